// Stand-in for Umeng social SDK: third-party login without WeChat. getPlatformInfo reports onStart, then onComplete
// with a fixed test WeChat profile (keys openid, unionid, screen_name, profile_image_url, gender). Results arrive on
// the main looper.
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
    private static final Map<String, String> PLATFORM_INFO = defaultInfo();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        handler.post(() -> {
            listener.onStart(platform);
            listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, new HashMap<>(PLATFORM_INFO));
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
