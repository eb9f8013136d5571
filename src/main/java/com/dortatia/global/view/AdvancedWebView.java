/*
 * Sets up a WebView with JavaScript and DOM storage turned on. A download listener and a
 * WebViewClient pass page start, page finish with its title, load errors and download requests on
 * to one Listener. Finish and error go through protected methods that subclasses override, as
 * CommonWebView does. Each event is dropped while no Listener is set.
 */
package com.dortatia.global.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A WebView that reports its pages to a Listener: start, finish with the page title, errors of the
 * main page, downloads and links to other hosts.
 */
public class AdvancedWebView extends WebView {

    public interface Listener {
        void onPageStarted(String url, Bitmap favicon);

        void onPageFinished(String url, String title);

        void onPageError(int errorCode, String description, String failingUrl);

        void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent);

        void onExternalPageRequest(String url);
    }

    protected Listener mListener;

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        // The suggested file name is the URL's last path segment, e.g. a URL ending in
        // /files/report.pdf gives "report.pdf".
        setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> {
            if (mListener != null) {
                mListener.onDownloadRequested(url, Uri.parse(url).getLastPathSegment(), mimeType, contentLength, contentDisposition, userAgent);
            }
        });
        // Replacing the client routes page events here, so another setWebViewClient would stop
        // these callbacks.
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (mListener != null) {
                    mListener.onPageStarted(url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The title is read from the view when loading finishes, and passed through the
                // overridable hook rather than straight to the Listener.
                AdvancedWebView.this.onPageFinished(url, view.getTitle());
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Called for the main page only (newer systems forward its errors here).
                AdvancedWebView.this.onPageError(errorCode, description, failingUrl);
            }
        });
    }

    /**
     * The listener replaces any previous one; passing null stops the callbacks.
     */
    public void setListener(Activity activity, Listener listener) {
        mListener = listener;
    }

    /**
     * Subclasses can override this to filter or extend the finished-page callback before calling
     * super.
     */
    protected void onPageFinished(String url, String title) {
        if (mListener != null) {
            mListener.onPageFinished(url, title);
        }
    }

    /**
     * Subclasses can override this to record a failure, as CommonWebView does to skip the next
     * finish.
     */
    protected void onPageError(int errorCode, String description, String failingUrl) {
        if (mListener != null) {
            mListener.onPageError(errorCode, description, failingUrl);
        }
    }

    /**
     * This view starts no activity of its own (no file chooser), so no result is for it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }
}
