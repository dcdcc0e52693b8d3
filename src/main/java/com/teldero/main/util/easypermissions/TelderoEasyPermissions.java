/*
 * Checks runtime permissions with ContextCompat, asks for them from an activity or a support
 * fragment, and sorts the system's answer into granted and denied lists. Both requestPermissions
 * overloads follow one pattern: if any permission in the set wants a rationale, a dialog with the
 * rationale text comes first and the system request runs only on OK; otherwise the request goes
 * out at once. The activity or fragment must pass its own onRequestPermissionsResult arguments to
 * onRequestPermissionsResult here, with the same request code, for any callback to run.
 */
package com.teldero.main.util.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限：检查、申请（需要时先说明原因）并把结果分成已授予/被拒绝交给回调。
 */
public class TelderoEasyPermissions {

    /**
     * onRequestPermissionsResult passes over any receiver that does not implement this interface.
     */
    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    /**
     * True only when every listed permission is granted; an empty perms array gives true because
     * the loop never runs.
     */
    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity, String rationale, int requestCode, String... perms) {
        boolean explain = false;
        for (String perm : perms) {
            // The OR keeps the flag set once any one permission wants a rationale, so a single
            // such permission shows the dialog for the whole set.
            explain |= ActivityCompat.shouldShowRequestPermissionRationale(activity, perm);
        }
        if (explain) {
            // Cancel only closes the dialog and sends no request, so no result for this request
            // code comes back.
            new AlertDialog.Builder(activity).setMessage(rationale)
                    .setPositiveButton(android.R.string.ok, (d, w) -> ActivityCompat.requestPermissions(activity, perms, requestCode))
                    .setNegativeButton(android.R.string.cancel, null).show();
        } else {
            ActivityCompat.requestPermissions(activity, perms, requestCode);
        }
    }

    public static void requestPermissions(Fragment fragment, String rationale, int requestCode, String... perms) {
        boolean explain = false;
        for (String perm : perms) {
            explain |= fragment.shouldShowRequestPermissionRationale(perm);
        }
        // A fragment with no context cannot build the dialog, so it then requests directly without
        // the rationale.
        if (explain && fragment.getContext() != null) {
            new AlertDialog.Builder(fragment.getContext()).setMessage(rationale)
                    .setPositiveButton(android.R.string.ok, (d, w) -> fragment.requestPermissions(perms, requestCode))
                    .setNegativeButton(android.R.string.cancel, null).show();
        } else {
            fragment.requestPermissions(perms, requestCode);
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // Pairs permissions[i] with grantResults[i]; for example {CAMERA, STORAGE} with {GRANTED,
        // DENIED} gives granted [CAMERA] and denied [STORAGE]. Empty arrays leave both lists
        // empty.
        for (int i = 0; i < permissions.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        for (Object receiver : receivers) {
            if (receiver instanceof PermissionCallbacks) {
                // Each callback runs only for a non-empty list, so a receiver may get both calls,
                // granted first, or neither.
                if (!granted.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
                }
                if (!denied.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
                }
            }
        }
    }
}
