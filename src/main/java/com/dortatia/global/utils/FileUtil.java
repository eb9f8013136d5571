package com.dortatia.global.utils;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * The content URIs (the manifest's FileProvider) by which the camera and the crop screen reach the
 * app's picture files.
 */
public class FileUtil {

    /**
     * The file as the crop screen reads it.
     */
    public static Uri getContentUriFromFile(Context context, File file) {
        return getOriginalUriFromFile(context, file);
    }

    /**
     * The file as the camera writes it.
     */
    public static Uri getOriginalUriFromFile(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
