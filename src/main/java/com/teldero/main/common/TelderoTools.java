/*
 * Static helpers used across the app's screens: text and number checks and formatting, sizing
 * views from a 750 px design width, sharing through the Umeng SDK, starting the service chat,
 * converting Baidu locations, and handling dialogs, permissions, clipboard and animation. Most
 * methods stand alone, with a few small chains: doShareWork checks installation through
 * checkApkExist, startConsultService falls back to showPhoneDialog and runs its card image through
 * formatImageUrl, and both resize methods end in setViewSize. The only mutable state is the two
 * last-click times, which every caller shares. DRAFT_SHARES fixes which stored index means which
 * platform.
 */
package com.teldero.main.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.m7.imkfsdk.KfStartHelper;
import com.m7.imkfsdk.chat.model.CardInfo;
import com.teldero.main.entity.mine.TelderoServiceCardExtraBean;
import com.teldero.main.manager.TelderoToast;
import com.teldero.main.util.map.TelderoGps;
import com.teldero.main.util.map.TelderoPositionUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Pattern;

/**
 * 通用工具
 */
public class TelderoTools {

    /** Sizes handed to resizeImageSize / resizeBannerHeight are in pixels of a 750 px wide design. */
    private static final float DESIGN_WIDTH = 750f;
    /**
     * Position in this array is the index that convertDraftShare stores in drafts, so new
     * platforms belong at the end; moving or removing one would make saved drafts point at another
     * platform.
     */
    private static final SHARE_MEDIA[] DRAFT_SHARES = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
            SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA};
    /**
     * Shared by every caller of isFastDoubleClick; it starts at 0, so the first call never counts
     * as fast.
     */
    private static long lastClickTime;
    /**
     * A separate clock for isFastDoubleClick2, so the two checks never reset each other.
     */
    private static long lastClickTime2;

    public static boolean isEmpty(String str) {
        // Trimming makes whitespace-only text count as empty; the null test comes first, so trim
        // never runs on null.
        return str == null || str.trim().length() == 0;
    }

    public static void showToast(Context context, String msg) {
        TelderoToast.showText(context, msg);
    }

    public static void showToast(Context context, int resId) {
        // A null context is skipped because getString needs it to resolve the resource id.
        if (context != null) {
            TelderoToast.showText(context, context.getString(resId));
        }
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 rounds positive values to the nearest pixel: at density 3, 10.2 dp gives 30.6
        // + 0.5 = 31.1, truncated to 31.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    public static Message getMessageData(int what, Object obj) {
        Message message = Message.obtain();
        message.what = what;
        message.obj = obj;
        return message;
    }

    /** Protocol-relative addresses ("//host/..") get "http:"; null becomes "". */
    public static String formatImageUrl(String url) {
        if (isEmpty(url)) {
            return "";
        }
        url = url.trim();
        return url.startsWith("//") ? "http:" + url : url;
    }

    /** True when the previous call was less than 500 ms ago. */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        boolean fast = time - lastClickTime < 500;
        // The time is saved even when the click counts as fast, so a run of taps each under 500 ms
        // apart stays blocked until a 500 ms pause.
        lastClickTime = time;
        return fast;
    }

    /** Same as isFastDoubleClick with its own clock and a 1 s window. */
    public static boolean isFastDoubleClick2() {
        long time = System.currentTimeMillis();
        boolean fast = time - lastClickTime2 < 1000;
        lastClickTime2 = time;
        return fast;
    }

    /**
     * Sizes one of `columns` equal cells: the screen width less the side margins and the gaps between
     * cells (all in design pixels) is shared out, and the height keeps the width:height ratio.
     */
    public static void resizeImageSize(Context context, View view, float width, float height, float marginLeft,
                                       float marginRight, float spacing, int columns) {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        float scale = screenWidth / DESIGN_WIDTH;
        // With a 1080 px screen (scale 1.44), margins 20 and 20, spacing 10 and 2 columns: (20 +
        // 20 + 10) × 1.44 = 72, and (1080 − 72) / 2 = 504 px per cell; columns must be at least 1.
        int cellWidth = (int) ((screenWidth - (marginLeft + marginRight + spacing * (columns - 1)) * scale) / columns);
        // The height is worked out in float before truncation: a 400 by 300 design on a 504 px
        // cell gives 378.
        setViewSize(view, cellWidth, (int) (cellWidth * height / width));
    }

    /** A full-width banner less the side margins (design pixels), keeping width:height. */
    public static void resizeBannerHeight(Context context, View view, int width, int height, int left, int right) {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // The margin sum is scaled by screenWidth / 750: on a 1080 px screen, margins 30 and 30
        // give 60 × 1080 / 750 = 86.4, so the banner is 993 px wide after truncation.
        int bannerWidth = (int) (screenWidth - (left + right) * screenWidth / DESIGN_WIDTH);
        // Integer division truncates the height (993 × 300 / 690 = 431); a zero design width
        // yields height 0 instead of dividing by zero.
        setViewSize(view, bannerWidth, width == 0 ? 0 : bannerWidth * height / width);
    }

    private static void setViewSize(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view with no layout params gets a plain set; both sizes are then assigned either way.
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        }
        params.width = width;
        params.height = height;
        // Setting the params back is what requests a new layout; changing their fields alone would
        // not.
        view.setLayoutParams(params);
    }

    public static void doShareWork(Activity activity, String title, String description, String icon, String url,
                                   SHARE_MEDIA media, UMShareListener listener, String packageName) {
        // A null platform returns without calling the listener.
        if (media == null) {
            return;
        }
        // Every platform but Sina needs its app installed, checked through packageName, and an
        // empty name fails that check; Sina skips it.
        if (media != SHARE_MEDIA.SINA && !checkApkExist(activity, packageName)) {
            showToast(activity, "您还没有安装该应用哦");
            return;
        }
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(description);
        if (!isEmpty(icon)) {
            web.setThumb(new UMImage(activity, icon));
        }
        new ShareAction(activity).setPlatform(media).withMedia(web).setCallback(listener).share();
    }

    /** Indents the first line by indent dp, leaving room for a tag drawn over the start of the text. */
    public static void indentTextViewContent(float indent, float textSize, TextView textView, String content) {
        if (content == null) {
            content = "";
        }
        SpannableString spannable = new SpannableString(content);
        // Only the first line is indented (the rest have margin 0), with the indent converted from
        // dp; the span covers the whole text and is inclusive at both ends.
        spannable.setSpan(new LeadingMarginSpan.Standard(dip2px(textView.getContext(), indent), 0), 0,
                content.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(spannable);
    }

    /** Resource id 0 leaves that side empty. */
    public static void setCompoundDrawables(Context context, TextView textView, int left, int top, int right, int bottom) {
        textView.setCompoundDrawables(getBoundDrawable(context, left), getBoundDrawable(context, top),
                getBoundDrawable(context, right), getBoundDrawable(context, bottom));
    }

    private static Drawable getBoundDrawable(Context context, int resId) {
        if (resId == 0) {
            return null;
        }
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable != null) {
            // setCompoundDrawables draws with each drawable's own bounds, so without these
            // intrinsic bounds the icon would have zero size and not show.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        return drawable;
    }

    /** Chinese mobile numbers: 11 digits starting with 1. */
    public static boolean checkMobile(String mobile) {
        // The number is trimmed before matching, so surrounding spaces pass; a leading +86 or any
        // other length fails.
        return mobile != null && Pattern.matches("^1\\d{10}$", mobile.trim());
    }

    /** Passwords are 6 to 16 characters. */
    public static boolean checkPassword(String password) {
        // Length is counted in chars without trimming, so spaces count toward the 6 to 16 range.
        return password != null && password.length() >= 6 && password.length() <= 16;
    }

    /** Treats an address part as blank when it is empty or holds a "0" id. */
    public static boolean isEmailId(String src) {
        // Null short-circuits through isEmpty before trim runs; " 0 " also counts as blank.
        return isEmpty(src) || "0".equals(src.trim());
    }

    /** Formats a span of milliseconds (in UTC, so it reads as a duration) with the given pattern. */
    public static String convertMilliSecondToTimeZone(long millis, String pattern) {
        // A new formatter on each call means no SimpleDateFormat instance, which is not
        // thread-safe, is shared.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        // In UTC, 3,725,000 ms with "HH:mm:ss" reads 01:02:05; spans of a day or more wrap the
        // hour field back to 00.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    /** 13812345678 becomes 138****5678; shorter or masked numbers are returned as they are. */
    public static String formatPhoneNumber(String phone) {
        // Only exactly 11 characters are masked, keeping the first three and the last four; null
        // becomes an empty string.
        if (phone == null || phone.length() != 11) {
            return phone == null ? "" : phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    public static void startConsultService(Activity activity, boolean closed, String groupName, String skillGroup,
                                           String kfMobile, String thumb, String title, String content,
                                           String content2, String url, String nickname, String uid, int type,
                                           TelderoServiceCardExtraBean extra) {
        // When online service is closed the chat SDK is never started: the service phone is
        // offered instead, or a toast appears if none is set.
        if (closed) {
            if (isEmpty(kfMobile)) {
                showToast(activity, "客服暂未开通");
            } else {
                showPhoneDialog(activity, kfMobile, null);
            }
            return;
        }
        KfStartHelper helper = new KfStartHelper(activity);
        // The thumbnail goes through formatImageUrl so protocol-relative addresses get a scheme.
        helper.setCard(new CardInfo(formatImageUrl(thumb), title, content, content2, url));
        helper.initSdkChat(skillGroup, nickname, uid);
    }

    public static BDLocation bd09_To_Gps84(BDLocation location) {
        // Null input yields an empty location rather than null, so callers can read it without a
        // check.
        if (location == null) {
            return new BDLocation();
        }
        // Working on a copy leaves the caller's location untouched; only latitude and longitude
        // are replaced with the converted values.
        BDLocation result = new BDLocation(location);
        TelderoGps gps = TelderoPositionUtil.bd09_To_Gps84(location.getLatitude(), location.getLongitude());
        result.setLatitude(gps.getWgLat());
        result.setLongitude(gps.getWgLon());
        return result;
    }

    public static void updateMediaFile(Context context, String path) {
        // The scan-file broadcast asks the media scanner to index the path so a saved file shows
        // up in galleries.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
    }

    public static void deleteFile(File file) {
        // Null or missing files are ignored.
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    /** Asks whether to call the number; the listener hears when the dialog closes. */
    public static void showPhoneDialog(Activity activity, String phone, DialogInterface.OnDismissListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(phone)
                .setPositiveButton("呼叫", (d, which) -> {
                    // ACTION_DIAL only opens the dialer with the number filled in, so no call
                    // permission is needed and the user still places the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                })
                .setNegativeButton("取消", null)
                .create();
        // The listener may be null, as startConsultService passes it; otherwise it fires however
        // the dialog closes, by either button or by cancelling.
        dialog.setOnDismissListener(listener);
        dialog.show();
    }

    /** "12.5" becomes "12.50"; text that is not a number becomes "0.00". */
    public static String setTwoDecimal(String value) {
        try {
            // BigDecimal parses the exact text and rounds half up, so "1.005" gives "1.01";
            // toPlainString turns "1E+3" into "1000.00" rather than exponent form.
            return new BigDecimal(value.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (RuntimeException e) {
            return "0.00";
        }
    }

    /** Fits the video into the view keeping its ratio; the map holds "width" and "height". */
    public static Map<String, Integer> getVideoViewSize(int videoWidth, int videoHeight, int viewWidth, int viewHeight) {
        Map<String, Integer> size = new HashMap<>();
        int width = viewWidth;
        int height = viewHeight;
        // A non-positive video size leaves the view size unchanged.
        if (videoWidth > 0 && videoHeight > 0) {
            // Comparing aspect ratios picks the limiting side: a 1920x1080 video in a 1080x1920
            // view is wider (1.78 > 0.56), so width stays 1080 and height becomes 1080 × 1080 /
            // 1920 = 607.
            if ((float) videoWidth / videoHeight > (float) viewWidth / viewHeight) {
                height = viewWidth * videoHeight / videoWidth;
            } else {
                width = viewHeight * videoWidth / videoHeight;
            }
        }
        size.put("width", width);
        size.put("height", height);
        return size;
    }

    public static Bitmap getVideoScreenshot(Activity activity, View playerLayout, TextureView textureView, int width, int height) {
        // No view or a non-positive size returns null without touching the view.
        if (textureView == null || width <= 0 || height <= 0) {
            return null;
        }
        return textureView.getBitmap(width, height);
    }

    public static int getIntValue(String value, int defaultValue) {
        try {
            // Trimmed text is parsed, so " 42 " gives 42, while "12.5", numbers beyond int range
            // and null fall back to the default.
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    /** Seconds as mm:ss, or HH:mm:ss from one hour up. */
    public static String formatPlayTime(int seconds) {
        // Example: 3725 s gives hour 1, minute 125 / 60 = 2, second 5, shown as 01:02:05; 125 s
        // shows as 02:05.
        int hour = seconds / 3600;
        int minute = seconds % 3600 / 60;
        int second = seconds % 60;
        return hour > 0 ? String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, minute, second)
                : String.format(Locale.getDefault(), "%02d:%02d", minute, second);
    }

    /** Drafts keep the share target as an index: -1 for none. */
    public static int convertDraftShare(SHARE_MEDIA media) {
        // Identity comparison works because SHARE_MEDIA values are enum constants; null or an
        // unlisted platform gives -1.
        for (int i = 0; i < DRAFT_SHARES.length; i++) {
            if (DRAFT_SHARES[i] == media) {
                return i;
            }
        }
        return -1;
    }

    public static SHARE_MEDIA convertDraftShare(int index) {
        // Out-of-range indices, including the -1 stored for none, map back to null.
        return index >= 0 && index < DRAFT_SHARES.length ? DRAFT_SHARES[index] : null;
    }

    public static boolean checkApkExist(Context context, String packageName) {
        if (isEmpty(packageName)) {
            return false;
        }
        try {
            // Any package the manager does not know throws here and counts as not installed.
            context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void doCopy(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /** From Android 6 on, asks for the permission when it is not granted yet. */
    public static void checkPermissionAbove23(Context context, String permission, int requestCode) {
        // Below Android 6 nothing is asked, and a non-Activity context cannot ask, so both return
        // at once; the user's answer arrives in the activity's onRequestPermissionsResult with
        // requestCode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context instanceof Activity
                && ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, requestCode);
        }
    }

    /** Opens this app's page in the system settings. */
    public static void startPermissionSetting(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /** Turns the view round once every 5 seconds, without end (the music disc). */
    public static void speedAnimation5000(Context context, View view) {
        // Pivots at 0.5 of the view's own width and height turn it about its centre.
        RotateAnimation rotate = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(5000);
        rotate.setRepeatCount(Animation.INFINITE);
        // A linear interpolator keeps the speed even across each lap; startAnimation replaces any
        // animation already on the view.
        rotate.setInterpolator(new LinearInterpolator());
        view.startAnimation(rotate);
    }
}
