package com.dortatia.global.utils;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Where the camera writes a picture when the app has no file of its own for it.
 */
public class ImageUtils {

    /**
     * The last place made by createImagePathUri, read back when the camera returns.
     */
    public static Uri imageUriFromCamera;

    /**
     * A new, empty picture in the device's media store.
     */
    public static Uri createImagePathUri(Context context) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
}
