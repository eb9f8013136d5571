// Stand-in for the Qiniu short video SDK (com.qiniu.pili.droid.shortvideo) PLUploadProgressListener.
package com.qiniu.pili.droid.shortvideo;

public interface PLUploadProgressListener {

    /**
     * percent is the share of the file sent so far, from 0 to 1.
     */
    void onUploadProgress(String fileName, double percent);
}
