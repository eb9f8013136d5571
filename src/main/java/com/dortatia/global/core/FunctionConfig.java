package com.dortatia.global.core;

import android.content.Context;

import java.util.ArrayList;

/**
 * The settings of one photo picker request (see PhotoFinal). The picker reads the largest number
 * of pictures and the context; the selection and the camera folder that callers pass are not read.
 */
public class FunctionConfig {

    private final int maxSize;
    private final Context context;

    private FunctionConfig(Builder builder) {
        maxSize = builder.maxSize;
        context = builder.context;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public Context getContext() {
        return context;
    }

    public static class Builder {
        private int maxSize = 1;
        private Context context;

        public Builder setMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public Builder setSelected(ArrayList<String> selected) {
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setTakePhotoFolder(String takePhotoFolder) {
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig(this);
        }
    }
}
