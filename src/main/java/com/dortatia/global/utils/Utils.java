package com.dortatia.global.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.tencent.open.utils.Global;

public class Utils {

    /**
     * Falls back to "en" when no language is stored or the stored value is empty.
     */
    public static String getLocal() {
        return TextUtils.isEmpty((String) SharedPreferencesUtil.getData("language", "")) ? "en" : (String) SharedPreferencesUtil.getData("language", "");

    }

    /**
     * Reuses the given dialog when one is passed, and returns the dialog shown, so that a caller
     * that passed null can dismiss the new one. The message is replaced on every call, and the
     * dialog cannot be cancelled by the user.
     */
    public static ProgressDialog showProgressDialog(ProgressDialog progressDialog, Context mContext, String text) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mContext);
        }
        progressDialog.setMessage(text);
        progressDialog.setCancelable(false);
        progressDialog.show();
        return progressDialog;
    }

    /**
     * Returns true only when a dialog was showing and got dismissed. A null or hidden dialog gives
     * false.
     */
    public static Boolean dismissProgressDialog(ProgressDialog progressDialog) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            return true;
        }
        return false;
    }

    /**
     * 获取当前客户端版本信息
     *
     * @param mcontext 上下文
     * @return 版本号
     */
    public static int getVersionCode(Context mcontext) {
        // Returns 0 when the package lookup fails.
        int versionCode = 0;
        PackageManager manager = mcontext.getPackageManager();
        try {
            // Looks the package up by Global.getPackageName(), not by the package name of
            // mcontext.
            PackageInfo info = manager.getPackageInfo(Global.getPackageName(), 0);
            // 当前版本的版本号
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }
}
