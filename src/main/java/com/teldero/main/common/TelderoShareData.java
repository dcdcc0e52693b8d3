/*
 * Persists small app values in SharedPreferences, mostly as one private preferences file per value
 * whose file name and key are the same string. Objects such as the user info, last login account
 * and WChat login data are stored as Gson JSON, with an empty string standing for none. saveString
 * and getString instead share one common file. Every write uses commit, which writes synchronously
 * on the calling thread, and all access goes through the application context whatever Context a
 * caller passes.
 */
package com.teldero.main.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.teldero.main.application.TelderoMyApplication;
import com.teldero.main.entity.user.TelderoUserAccount;
import com.teldero.main.entity.user.TelderoUserLoginEntity;
import com.teldero.main.entity.user.TelderoWChatDataEntity;
import com.google.gson.Gson;

public class TelderoShareData {

    @Deprecated
    public static SharedPreferences makeSharedPreferences(Context context, String name) {
        return makeSharedPreferences(name);
    }

    public static SharedPreferences makeSharedPreferences(String name) {
        Context context = TelderoMyApplication.getApplication();
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Unlike the typed savers, plain keys all share the KEY_COMMON file, so different callers must
     * use different keys.
     */
    public static void saveString(String key, String value) {
        SharedPreferences sp = makeSharedPreferences(KEY_COMMON);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getString(String key, String defaultValue) {
        SharedPreferences sp = makeSharedPreferences(KEY_COMMON);
        return sp.getString(key, defaultValue);
    }

    /**
     * A non-null bean is saved as JSON, and its token also goes to the separate token file. null
     * writes an empty string and leaves the stored token unchanged.
     */
    public static void saveUserInfo(Context context, TelderoUserLoginEntity.DataBean.UserInfo bean) {
        SharedPreferences sp = makeSharedPreferences(context, DATA_SHARE_USER_INFO);
        SharedPreferences.Editor editor = sp.edit();
        String result = "";
        if (bean != null) {
            result = new Gson().toJson(bean);
            saveUserToken(context, bean.getToken());
        }
        editor.putString(DATA_SHARE_USER_INFO, result);
        editor.commit();
    }

    /**
     * A missing or empty record, or any Throwable while reading or parsing, yields a new empty
     * UserInfo instead of null.
     */
    public static TelderoUserLoginEntity.DataBean.UserInfo getUserInfo(Context c) {
        SharedPreferences sp;
        Context context = c == null ? TelderoMyApplication.getApplication() : c;
        String result;
        try {
            sp = makeSharedPreferences(context, DATA_SHARE_USER_INFO);
            result = sp.getString(DATA_SHARE_USER_INFO, "");
            if (!TelderoTools.isEmpty(result)) {
                return new Gson().fromJson(result, TelderoUserLoginEntity.DataBean.UserInfo.class);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return new TelderoUserLoginEntity.DataBean.UserInfo();
    }

    public static TelderoUserLoginEntity.DataBean.UserInfo getUserInfo() {
        return getUserInfo(TelderoMyApplication.getApplication());
    }

    public static void saveUserToken(Context context, String token) {
        SharedPreferences sp;
        SharedPreferences.Editor editor;
        sp = makeSharedPreferences(context, USER_TOKEN);
        editor = sp.edit();
        editor.putString(USER_TOKEN, token);
        editor.commit();
    }

    /**
     * Returns an empty string both when no token is stored and when reading throws.
     */
    public static String getUserToken(Context context) {
        SharedPreferences sp;
        String token = "";
        try {
            sp = makeSharedPreferences(context, USER_TOKEN);
            token = sp.getString(USER_TOKEN, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return token;
    }

    public static void saveCurrentEvnironment(Context context, int id) {
        SharedPreferences sp = makeSharedPreferences(context, DATA_SHARE_ENVIRONMENT);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(DATA_SHARE_ENVIRONMENT, id);
        editor.commit();
    }

    /**
     * Defaults to 0 when no environment id has been saved.
     */
    public static int getCurrentEvnironment(Context context) {
        SharedPreferences sp = makeSharedPreferences(context, DATA_SHARE_ENVIRONMENT);
        return sp.getInt(DATA_SHARE_ENVIRONMENT, 0);
    }

    public static void saveLastLoginAccount(Context context, TelderoUserAccount account) {
        SharedPreferences sp = makeSharedPreferences(context, DATA_SHARE_USER_ACCOUNT);
        SharedPreferences.Editor editor = sp.edit();
        String result = "";
        if (account != null) {
            result = new Gson().toJson(account);
        }
        editor.putString(DATA_SHARE_USER_ACCOUNT, result);
        editor.commit();
    }

    /**
     * Returns null when nothing or an empty string is stored. Unlike getUserInfo, a parse error is
     * not caught here.
     */
    public static TelderoUserAccount getLastLoginAccount(Context context) {
        SharedPreferences sp = makeSharedPreferences(context, DATA_SHARE_USER_ACCOUNT);
        String result = sp.getString(DATA_SHARE_USER_ACCOUNT, "");
        if (!TelderoTools.isEmpty(result)) {
            return new Gson().fromJson(result, TelderoUserAccount.class);
        } else {
            return null;
        }
    }

    public static void saveWChatLoginMsg(Context context, TelderoWChatDataEntity bean) {
        SharedPreferences sp = makeSharedPreferences(context, DATA_SHARE_WCHAT_MSG);
        SharedPreferences.Editor editor = sp.edit();
        String result = "";
        if (bean != null) {
            result = new Gson().toJson(bean);
        }
        editor.putString(DATA_SHARE_WCHAT_MSG, result);
        editor.commit();
    }

    /**
     * Same contract as getLastLoginAccount: null when there is no record, and parse errors
     * propagate.
     */
    public static TelderoWChatDataEntity getWChatLoginMsg(Context context) {
        SharedPreferences sp = makeSharedPreferences(context, DATA_SHARE_WCHAT_MSG);
        String result = sp.getString(DATA_SHARE_WCHAT_MSG, "");
        if (!TelderoTools.isEmpty(result)) {
            return new Gson().fromJson(result, TelderoWChatDataEntity.class);
        } else {
            return null;
        }
    }

    public static void saveVersionStateMsg(Context context, String result) {
        SharedPreferences sp = makeSharedPreferences(context, VERSION_STATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(VERSION_STATE, result);
        editor.commit();
    }

    /**
     * Returns an empty string when no version state has been saved; the no-argument overload reads
     * through the application context.
     */
    public static String getVersionState(Context context) {
        SharedPreferences sp = makeSharedPreferences(context, VERSION_STATE);
        return sp.getString(VERSION_STATE, "");
    }

    public static String getVersionState() {
        return getVersionState(TelderoMyApplication.getApplication());
    }

    public static void saveMobileregMsg(Context context, String result) {
        SharedPreferences sp = makeSharedPreferences(context, MOBILE_REG);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(MOBILE_REG, result);
        editor.commit();
    }

    /**
     * Returns an empty string when nothing has been saved.
     */
    public static String getMobilereg(Context context) {
        SharedPreferences sp = makeSharedPreferences(context, MOBILE_REG);
        return sp.getString(MOBILE_REG, "");
    }

    public static void saveUserAgreementLinkMsg(Context context, String result) {
        SharedPreferences sp = makeSharedPreferences(context, USER_AGRENNMENT_LINK);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(USER_AGRENNMENT_LINK, result);
        editor.commit();
    }

    /**
     * An empty or missing stored link falls back to the built-in default held in
     * user_agreement_link.
     */
    public static String getUserAgreementLink(Context context) {
        SharedPreferences sp = makeSharedPreferences(context, USER_AGRENNMENT_LINK);
        String result = sp.getString(USER_AGRENNMENT_LINK, "");
        if (TelderoTools.isEmpty(result)) {
            return user_agreement_link;
        }
        return result;
    }

    public static void saveElasticFrameTime(Context context, long time) {
        SharedPreferences sp = makeSharedPreferences(context, "ELASTIC_FRAME_TIME");
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong("ELASTIC_FRAME_TIME", time);
        editor.commit();
    }

    /**
     * When no time has been saved, the default is the current time, so a first read reports the
     * moment of the call. For example, after saving 1000 a read returns 1000, but on a fresh
     * install it returns System.currentTimeMillis().
     */
    public static long getElasticFrameTime(Context context) {
        SharedPreferences sp = makeSharedPreferences(context, "ELASTIC_FRAME_TIME");
        return sp.getLong("ELASTIC_FRAME_TIME", System.currentTimeMillis());
    }


    /**
     * Each name below is both the preferences file name and the key inside it, except KEY_COMMON,
     * which names the shared file used by saveString and getString.
     */
    private static final String DATA_SHARE_USER_INFO = "DATA_SHARE_USERINFO";
    private static final String USER_TOKEN = "USER_TOKEN";
    private static final String DATA_SHARE_USER_ACCOUNT = "DATA_SHARE_USER_ACCOUNT";
    private static final String DATA_SHARE_ENVIRONMENT = "DATA_SHARE_ENVIRONMENT";
    private static final String DATA_SHARE_WCHAT_MSG = "DATA_SHARE_WCHAT_MSG";
    private static final String VERSION_STATE = "VERSION_STATE";
    private static final String MOBILE_REG = "MOBILE_REG";
    private static final String USER_AGRENNMENT_LINK = "USER_AGRENNMENT_LINK";
    private static String user_agreement_link = "https://app.example/protocol";
    private static final String KEY_COMMON = "key_common";
    private static final String ELASTIC_FRAME_TIME = "ELASTIC_FRAME_TIME";

}
