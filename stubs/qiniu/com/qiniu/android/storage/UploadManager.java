// Stand-in for the Qiniu Android SDK's UploadManager (see README: why the served SDK is not used).
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Form upload of bytes under a key with an upload token, as a multipart POST (fields token, key
 * and file) to the address that the system property qiniu.upload_url names (Qiniu's upload host
 * otherwise). The handler is called on the main thread.
 */
public class UploadManager {

    private static final OkHttpClient client = new OkHttpClient();

    public void put(byte[] data, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", token)
                .addFormDataPart("file", key == null ? "?" : key, RequestBody.create(MediaType.parse("application/octet-stream"), data));
        if (key != null) {
            body.addFormDataPart("key", key);
        }
        Request request = new Request.Builder()
                .url(System.getProperty("qiniu.upload_url", "https://upload.qiniup.com"))
                .post(body.build())
                .build();
        new Thread(() -> {
            ResponseInfo info;
            JSONObject json = null;
            try (Response response = client.newCall(request).execute()) {
                String text = response.body().string();
                info = new ResponseInfo(response.code(), response.isSuccessful() ? null : text);
                json = response.isSuccessful() ? new JSONObject(text) : null;
            } catch (Exception e) {
                info = new ResponseInfo(-1, e.toString());
            }
            ResponseInfo result = info;
            JSONObject reply = json;
            new Handler(Looper.getMainLooper()).post(() -> handler.complete(key, result, reply));
        }).start();
    }
}
