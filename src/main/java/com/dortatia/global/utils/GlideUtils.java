package com.dortatia.global.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * Picture loading through Glide.
 */
public class GlideUtils {

    /**
     * A round picture from a URL.
     */
    public static void loadImgRoundImg(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    /**
     * A round picture from a local file.
     */
    public static void loadimgFileRoundImg(Context context, ImageView imageView, File file) {
        Glide.with(context).load(file).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    /**
     * A round picture from a URL (the profile screen's avatar).
     */
    public static void loadRoundImg(Context context, ImageView imageView, String url) {
        loadImgRoundImg(context, imageView, url);
    }

    public static void loadImg(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * A picture from a URL with its corners rounded by radius pixels.
     */
    public static void loadRoundCornerImg(Context context, ImageView imageView, String url, int radius) {
        Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(new RoundedCorners(radius))).into(imageView);
    }
}
