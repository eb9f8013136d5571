package com.dortatia.global.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * Shrinks pictures before they are uploaded.
 */
public class BitmapUtils {

    /**
     * Decodes the file scaled down so that its longer side is about size pixels.
     */
    public static Bitmap createThumbnail(String path, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longer = Math.max(options.outWidth, options.outHeight);
        options.inSampleSize = Math.max(1, longer / size);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Re-encodes the picture as JPEG, lowering the quality until it is under 100 kB.
     */
    public static Bitmap compressImage(Bitmap image) {
        byte[] bytes = toJpeg(image, 100);
        for (int quality = 90; bytes.length > 100 * 1024 && quality > 10; quality -= 10) {
            bytes = toJpeg(image, quality);
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static byte[] convertIconToByte(Bitmap bitmap) {
        return toJpeg(bitmap, 100);
    }

    /**
     * A video's cover frame: scaled down to at most 720 pixels on its longer side, then
     * re-encoded as compressImage does.
     */
    public static Bitmap compressVideoImage(Bitmap image) {
        int longer = Math.max(image.getWidth(), image.getHeight());
        if (longer > 720) {
            image = Bitmap.createScaledBitmap(image, image.getWidth() * 720 / longer, image.getHeight() * 720 / longer, true);
        }
        return compressImage(image);
    }

    public static byte[] convertVideoIconToByte(Bitmap bitmap) {
        return convertIconToByte(bitmap);
    }

    private static byte[] toJpeg(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }
}
