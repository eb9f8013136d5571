// Stand-in for the Qiniu Android SDK's ResponseInfo (see README: why the served SDK is not used).
package com.qiniu.android.http;

/**
 * The outcome of one upload: the HTTP status (-1 when the server could not be reached).
 */
public class ResponseInfo {

    public final int statusCode;
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    @Override
    public String toString() {
        return "{statusCode:" + statusCode + ", error:" + error + "}";
    }
}
