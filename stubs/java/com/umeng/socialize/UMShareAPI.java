// Stand-in for Umeng social SDK: third-party login without WeChat. getPlatformInfo reports onStart, then onComplete
// with the profile map set by setPlatformInfo (keys openid, unionid, screen_name, profile_image_url, gender), or
// onCancel when it was set to null. Default: a fixed test WeChat profile. Results arrive on the main looper.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private static Map<String, String> platformInfo = defaultInfo();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** The profile the next logins hear; null makes them cancelled. */
    public static synchronized void setPlatformInfo(Map<String, String> info) {
        platformInfo = info == null ? null : new HashMap<>(info);
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Map<String, String> info;
        synchronized (UMShareAPI.class) {
            info = platformInfo == null ? null : new HashMap<>(platformInfo);
        }
        handler.post(() -> {
            listener.onStart(platform);
            if (info == null) listener.onCancel(platform, UMAuthListener.ACTION_GET_PROFILE);
            else listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, info);
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static Map<String, String> defaultInfo() {
        Map<String, String> info = new HashMap<>();
        info.put("openid", "stub-wx-openid");
        info.put("unionid", "stub-wx-unionid");
        info.put("screen_name", "WeChat User");
        info.put("profile_image_url", "");
        info.put("gender", "1");
        return info;
    }
}
