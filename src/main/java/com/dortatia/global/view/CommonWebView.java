package com.dortatia.global.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.dortatia.global.bean.MessageEvent;
import com.dortatia.global.constant.EventCodeConstant;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's web view: besides the Listener it calls back when a page has finished loading, when it
 * failed, and keeps the title of the last finished page. Its pages reach the app through the
 * "dortatia" JavaScript object (PageBridge).
 */
public class CommonWebView extends AdvancedWebView {

    public interface Callback {
        void call();
    }

    private Callback loadFinishCallback;
    private Callback loadErrorCallback;
    private Callback hideLoadingView;
    private String webViewTitle;
    private boolean pageError;

    /** What a page asks of the app: its chat, or to close the page (CommonWebviewActivity.onEvent). */
    public static class PageBridge {

        @JavascriptInterface
        public void chat() {
            EventBus.getDefault().post(new MessageEvent(EventCodeConstant.EVENT_IM_CHAT, ""));
        }

        @JavascriptInterface
        public void close() {
            EventBus.getDefault().post(new MessageEvent(EventCodeConstant.EVENT_CLOSE_WEBVIEW, ""));
        }
    }

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addJavascriptInterface(new PageBridge(), "dortatia");
    }

    public void setLoadFinishCallback(Callback loadFinishCallback) {
        this.loadFinishCallback = loadFinishCallback;
    }

    public void setLoadErrorCallback(Callback loadErrorCallback) {
        this.loadErrorCallback = loadErrorCallback;
    }

    public void setHideLoadingView(Callback hideLoadingView) {
        this.hideLoadingView = hideLoadingView;
    }

    public String getWebViewTitle() {
        return webViewTitle;
    }

    @Override
    public void loadUrl(String url) {
        pageError = false;
        super.loadUrl(url);
    }

    @Override
    protected void onPageFinished(String url, String title) {
        // A failed page finishes too: its error panel stays, and its title is not kept.
        if (pageError) {
            return;
        }
        webViewTitle = title;
        super.onPageFinished(url, title);
        if (hideLoadingView != null) {
            hideLoadingView.call();
        }
        if (loadFinishCallback != null) {
            loadFinishCallback.call();
        }
    }

    @Override
    protected void onPageError(int errorCode, String description, String failingUrl) {
        pageError = true;
        super.onPageError(errorCode, description, failingUrl);
    }
}
