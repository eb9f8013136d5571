/*
 * Stores the logged-in user's data in shared preferences, clears it, and reads it back.
 * saveUserInfo writes the id, icon, contact fields, dortatia_alc and the is_login flag, and keeps
 * the app-wide token in step. delUserInfo blanks those keys plus code and country and resets the
 * token. Each getter reads one key, with "" or false as the default.
 */
package com.dortatia.global.utils;

import android.text.TextUtils;

import com.dortatia.global.base.App;
import com.dortatia.global.bean.UserBean;

/**
 * 用户Session管理
 */
public class UserSessionUtil {

    /**
     * Passport info must be non-null. The id is stored as a string by concatenation, e.g. 42
     * becomes "42". The token is written only when non-empty, so a response without one keeps the
     * previously stored token.
     */
    public static void saveUserInfo(UserBean user) {
        SharedPreferencesUtil.putData("userid", "" + user.getPassport_info().getId());
        SharedPreferencesUtil.putData("icon", user.getPassport_info().getIcon());
        if (!TextUtils.isEmpty(user.getAccess_token())) {
            SharedPreferencesUtil.putData("userToken", user.getAccess_token());
            App.getInstance().setUserToken(user.getAccess_token());
        }
        SharedPreferencesUtil.putData("mobile", user.getPassport_info().getMobile());
        SharedPreferencesUtil.putData("email", user.getPassport_info().getEmail());
        SharedPreferencesUtil.putData("dortatia_alc", user.getDortatia_alc());
        SharedPreferencesUtil.putData("is_login", true);
    }


    /**
     * Keys are set to blank values rather than removed, so the getters return "" afterwards. code
     * and country are cleared here even though saveUserInfo never sets them.
     */
    public static void delUserInfo() {
        SharedPreferencesUtil.putData("userid", "");
        SharedPreferencesUtil.putData("icon", "");
        SharedPreferencesUtil.putData("userToken", "");
        SharedPreferencesUtil.putData("mobile", "");
        SharedPreferencesUtil.putData("email", "");
        SharedPreferencesUtil.putData("code", "");
        SharedPreferencesUtil.putData("country", "");

        SharedPreferencesUtil.putData("dortatia_alc", "");
        App.getInstance().setUserToken("");

        SharedPreferencesUtil.putData("is_login", false);
    }

    /**
     * 是否登录
     *
     * @return
     */
    public static boolean isLogin() {
        // The cast needs a Boolean under is_login, which both saveUserInfo and delUserInfo write.
        return (Boolean) SharedPreferencesUtil.getData("is_login", false);
    }


    /**
     * 获取当前用户ID
     *
     * @return
     */
    public static String getUserId() {
        return (String) SharedPreferencesUtil.getData("userid", "");
    }


    /**
     * 获取当前用户头像地址
     *
     * @return
     */
    public static String getUserIcon() {
        return (String) SharedPreferencesUtil.getData("icon", "");
    }

    /**
     * 获取当前用户昵称
     *
     * @return
     */
    public static String getUserName() {
        // Reads userName, a key this class never writes; with no stored value it returns "".
        return (String) SharedPreferencesUtil.getData("userName", "");
    }

    /**
     * 获取当前用户邮箱
     *
     * @return
     */
    public static String getEmail() {
        return (String) SharedPreferencesUtil.getData("email", "");
    }

    /**
     * 获取当前国家
     *
     * @return
     */
    public static String getCountry() {
        return (String) SharedPreferencesUtil.getData("country", "");
    }

    /**
     * 获取当前国家code
     *
     * @return
     */
    public static String getCode() {
        return (String) SharedPreferencesUtil.getData("code", "");
    }
    /**
     * 获取手机号
     *
     * @return
     */
    public static String getMobile() {
        return (String) SharedPreferencesUtil.getData("mobile", "");
    }

}
