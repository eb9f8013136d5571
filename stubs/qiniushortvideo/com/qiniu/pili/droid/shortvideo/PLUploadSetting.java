// Stand-in for the Qiniu short video SDK (com.qiniu.pili.droid.shortvideo) PLUploadSetting.
package com.qiniu.pili.droid.shortvideo;

/**
 * The uploader's settings. Timeouts are in seconds. This stand-in always sends the file in one
 * request, so the chunk size and the threshold above which chunks would be used are only kept.
 */
public class PLUploadSetting {

    int chunkSize;
    int putThreshhold;
    int connectTimeout = 10;
    int responseTimeout = 60;

    public PLUploadSetting setChunkSize(int chunkSize) {
        this.chunkSize = chunkSize;
        return this;
    }

    public PLUploadSetting setPutThreshhold(int putThreshhold) {
        this.putThreshhold = putThreshhold;
        return this;
    }

    public PLUploadSetting setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    public PLUploadSetting setResponseTimeout(int responseTimeout) {
        this.responseTimeout = responseTimeout;
        return this;
    }
}
