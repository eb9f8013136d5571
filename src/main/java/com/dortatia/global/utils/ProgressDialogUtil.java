/*
 * Supplies a shared instance that builds indeterminate, non-cancellable progress dialogs. Each
 * dialog is returned unshown, so the caller shows and later dismisses it.
 */
package com.dortatia.global.utils;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressDialogUtil {

    private static ProgressDialogUtil ourInstance = new ProgressDialogUtil();

    public static ProgressDialogUtil getInstance() {
        return ourInstance;
    }

    public ProgressDialog progressDialog(Context context, String title) {
        ProgressDialog mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setIndeterminate(true);
        // Concatenating "" turns a null title into the text "null" instead of passing null.
        mProgressDialog.setMessage(title + "");
        mProgressDialog.setCancelable(false);
        return mProgressDialog;

    }
}
