/*
 * Reports whether external storage is mounted and builds an app folder path under the external
 * storage root.
 */
package com.dortatia.global.utils;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class StorageUtil {

    public static boolean isMounted(){
        return  Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static String getAppSdRootPath(String appDir){
        // A null or empty appDir falls back to the package name. The result always ends with a
        // separator, e.g. appDir "docs" gives the root path + "/docs/".
        if(TextUtils.isEmpty(appDir)){
            appDir = ApplicationContextHolder.getContext().getPackageName();
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator
                +appDir + File.separator;
    }
}
