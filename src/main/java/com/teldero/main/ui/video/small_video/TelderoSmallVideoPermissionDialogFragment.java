/*
 * Bottom dialog with a single-choice list for a small video's viewing permission. The type maps to
 * the list position as type minus one in both directions. setCurrentPermissionType and onInit
 * check position type - 1, and a tap reports position + 1 to the callback, then closes the dialog.
 */
package com.teldero.main.ui.video.small_video;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.ui.base.TelderoBaseBottomDialogFragment;

/**
 * Who may watch a small video: 1 public, 2 private. The choice goes back through
 * PermissionConfirmCallback.
 */
public class TelderoSmallVideoPermissionDialogFragment extends TelderoBaseBottomDialogFragment {

    public interface PermissionConfirmCallback {
        void onPermissionConfirm(int permissionType);
    }

    /**
     * Defaults to 1, the first row, when the caller sets nothing.
     */
    private int currentPermissionType = 1;
    private PermissionConfirmCallback callback;
    private ListView listView;

    public void setCurrentPermissionType(int permissionType) {
        this.currentPermissionType = permissionType;
        // Before the view exists the value is only stored, and onInit applies it later.
        if (listView != null) {
            listView.setItemChecked(permissionType - 1, true);
        }
    }

    public void setOnPermissionConfirmCallback(PermissionConfirmCallback callback) {
        this.callback = callback;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.teldero_dialog_live_list;
    }

    @Override
    protected void onFindView(View view) {
        ((TextView) view.findViewById(R.id.textViewDialogTitle)).setText(R.string.live_video_permission_title);
        listView = view.findViewById(R.id.listViewDialog);
    }

    @Override
    protected void onInit() {
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice,
                new String[]{getString(R.string.live_video_permission_public), getString(R.string.live_video_permission_private)}));
        listView.setItemChecked(currentPermissionType - 1, true);
        listView.setOnItemClickListener((parent, v, position, id) -> {
            if (callback != null) {
                // Example: tapping the second row, position 1, reports 2.
                callback.onPermissionConfirm(position + 1);
            }
            // Dismisses even when there is no callback, so a tap always closes the dialog.
            dismiss();
        });
    }
}
