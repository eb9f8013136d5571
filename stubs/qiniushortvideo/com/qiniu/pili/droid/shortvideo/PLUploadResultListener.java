// Stand-in for the Qiniu short video SDK (com.qiniu.pili.droid.shortvideo) PLUploadResultListener.
package com.qiniu.pili.droid.shortvideo;

import org.json.JSONObject;

public interface PLUploadResultListener {

    /**
     * The upload host's reply, with the stored file's "key".
     */
    void onUploadVideoSuccess(JSONObject response);

    void onUploadVideoFailed(int statusCode, String error);
}
