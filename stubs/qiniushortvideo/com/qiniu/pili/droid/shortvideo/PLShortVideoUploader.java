// Stand-in for the Qiniu short video SDK (com.qiniu.pili.droid.shortvideo) PLShortVideoUploader.
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import org.json.JSONObject;

/**
 * Uploads a video file under a key with an upload token: a multipart POST (fields token, key and
 * file) to the address that the system property qiniu.upload_url names (Qiniu's upload host
 * otherwise). Progress and the result reach the listeners on the main thread.
 */
public class PLShortVideoUploader {

    private final OkHttpClient client;
    private final Handler main = new Handler(Looper.getMainLooper());
    private PLUploadProgressListener progressListener;
    private PLUploadResultListener resultListener;

    /**
     * Only the setting's two timeouts are read, in seconds, and the context is unused. The whole
     * file goes up in a single form request, without the SDK's chunked, resumable upload.
     */
    public PLShortVideoUploader(Context context, PLUploadSetting setting) {
        client = new OkHttpClient.Builder()
                .connectTimeout(setting.connectTimeout, TimeUnit.SECONDS)
                .readTimeout(setting.responseTimeout, TimeUnit.SECONDS)
                .build();
    }

    public void setUploadProgressListener(PLUploadProgressListener listener) {
        this.progressListener = listener;
    }

    public void setUploadResultListener(PLUploadResultListener listener) {
        this.resultListener = listener;
    }

    public void startUpload(String filePath, String key, String token) {
        File file = new File(filePath == null ? "" : filePath);
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", token == null ? "" : token)
                .addFormDataPart("key", key)
                .addFormDataPart("file", key, new FileBody(file, key))
                .build();
        Request request = new Request.Builder()
                .url(System.getProperty("qiniu.upload_url", "https://upload.qiniup.com"))
                .post(body)
                .build();
        new Thread(() -> {
            int status;
            String text;
            try (Response response = client.newCall(request).execute()) {
                status = response.code();
                text = response.body().string();
            } catch (IOException e) {
                status = -1;
                text = e.toString();
            }
            int code = status;
            String reply = text;
            main.post(() -> {
                if (resultListener == null) {
                    return;
                }
                JSONObject json = null;
                try {
                    json = code == 200 ? new JSONObject(reply) : null;
                } catch (Exception ignored) {
                }
                if (json != null) {
                    resultListener.onUploadVideoSuccess(json);
                } else {
                    resultListener.onUploadVideoFailed(code, reply);
                }
            });
        }).start();
    }

    /** The file's bytes, telling the progress listener as they are sent. */
    private class FileBody extends RequestBody {

        private final File file;
        private final String name;

        FileBody(File file, String name) {
            this.file = file;
            this.name = name;
        }

        @Override
        public MediaType contentType() {
            return MediaType.parse("video/mp4");
        }

        @Override
        public long contentLength() {
            return file.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long total = Math.max(1, file.length());
            long sent = 0;
            try (Source source = Okio.source(file)) {
                for (long n; (n = source.read(sink.buffer(), 8192)) != -1; ) {
                    sink.flush();
                    sent += n;
                    double percent = (double) sent / total;
                    main.post(() -> {
                        if (progressListener != null) {
                            progressListener.onUploadProgress(name, percent);
                        }
                    });
                }
            }
        }
    }
}
