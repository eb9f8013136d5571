package com.dortatia.global.core;

import android.content.Context;

import java.util.ArrayList;

/**
 * The settings of one photo picker request (see PhotoFinal).
 */
public class FunctionConfig {

    private final int maxSize;
    private final ArrayList<String> selected;
    private final Context context;
    private final String takePhotoFolder;

    private FunctionConfig(Builder builder) {
        maxSize = builder.maxSize;
        selected = builder.selected;
        context = builder.context;
        takePhotoFolder = builder.takePhotoFolder;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public ArrayList<String> getSelected() {
        return selected;
    }

    public Context getContext() {
        return context;
    }

    public String getTakePhotoFolder() {
        return takePhotoFolder;
    }

    public static class Builder {
        private int maxSize = 1;
        private ArrayList<String> selected = new ArrayList<>();
        private Context context;
        private String takePhotoFolder;

        public Builder setMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public Builder setSelected(ArrayList<String> selected) {
            this.selected = selected;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setTakePhotoFolder(String takePhotoFolder) {
            this.takePhotoFolder = takePhotoFolder;
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig(this);
        }
    }
}
