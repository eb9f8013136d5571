/*
 * Launches the photo selection screen, keeping the configuration and result callback it uses in
 * static fields. init stores a default configuration. Each openMuti call may replace that
 * configuration, records the callback, and starts PhotoSelectActivity with the number of photos to
 * pick and, in one overload, a list of strings. The callback stays readable through getCallback,
 * and its interface reports results with a request code.
 */
package com.dortatia.global.core;

import android.content.Intent;
import android.os.Environment;
import android.widget.Toast;

import com.dortatia.global.activity.PhotoSelectActivity;
import com.dortatia.global.bean.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

public class PhotoFinal {

    public final static int REQUEST_CODE_CAMERA = 1000;// 拍照
    public final static int REQUEST_CODE_MUTI = 1001;// 批量

    /**
     * Shared by all callers. A non-null config passed to openMuti overwrites it, and the new value
     * stays for later calls.
     */
    private static FunctionConfig mCurrentFunctionConfig;
    private static OnHanlderResultCallback mCallback;

    // 初始化
    public static void init(FunctionConfig coreConfig) {
        mCurrentFunctionConfig = coreConfig;
    }

    public static FunctionConfig getFunctionConfig() {
        return mCurrentFunctionConfig;
    }

    public static OnHanlderResultCallback getCallback() {
        return mCallback;
    }

    /**
     * 批量选择图片
     *
     * @param size 选择图片的数量
     */
    public static void openMuti(FunctionConfig config, OnHanlderResultCallback callback, int size) {
        // With no config passed and none stored, there is no Context to launch from. The call then
        // reports failure with REQUEST_CODE_MUTI and returns.
        if (config == null && mCurrentFunctionConfig == null) {
            if (callback != null) {
                callback.onHanlderFailure(REQUEST_CODE_MUTI, "没有设置配置");
            }
            return;
        }
        // Stored before the storage check, so the previous callback is replaced even when no
        // launch happens, including by null.
        mCallback = callback;
        if (config != null) {
            mCurrentFunctionConfig = config;
        }
        // The screen opens only while external storage is mounted. Otherwise a short toast is
        // shown and the callback is not called.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(mCurrentFunctionConfig.getContext(), PhotoSelectActivity.class);
            intent.putExtra("photosize", size);
            // The stored Context may not be an Activity, and starting an Activity from a
            // non-Activity Context requires FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mCurrentFunctionConfig.getContext().startActivity(intent);
        } else {
            Toast.makeText(mCurrentFunctionConfig.getContext(), "没有SD卡", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 批量选择图片
     *
     * @param size 选择图片的数量
     */
    public static void openMuti(FunctionConfig config, OnHanlderResultCallback callback, int size, ArrayList<String> array) {
        if (config == null && mCurrentFunctionConfig == null) {
            if (callback != null) {
                callback.onHanlderFailure(REQUEST_CODE_MUTI, "没有设置配置");
            }
            return;
        }
        mCallback = callback;
        if (config != null) {
            mCurrentFunctionConfig = config;
        }
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(mCurrentFunctionConfig.getContext(), PhotoSelectActivity.class);
            intent.putExtra("photosize", size);
            intent.putStringArrayListExtra("array", array);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mCurrentFunctionConfig.getContext().startActivity(intent);
        } else {
            Toast.makeText(mCurrentFunctionConfig.getContext(), "没有SD卡", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 监听返回结果
     *
     */
    public interface OnHanlderResultCallback {
        /**
         * 选择结果:成功调用
         *
         * @param requestCode 请求码
         * @param resultList  选择返回
         */
        void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList);


        /**
         * 选择结果:错误调用
         *
         * @param requestCode 请求码
         * @param errorMsg    提示错误
         */
        void onHanlderFailure(int requestCode, String errorMsg);
    }

}
