/*
 * Shows one web page in the app's WebView and switches between a loading overlay, a tappable error
 * panel and the page itself. The URL comes from the launching intent. Before each load,
 * updateCookies rewrites the WebView cookie store for the URL's host from the app's HTTP cookie
 * jar. loadWeb then installs a chrome client that drives the progress bar and the toolbar title.
 * The custom WebView's finish, error and hide-loading callbacks hide the overlays after a short
 * delay on the main thread, and any delay still pending is dropped once the activity is destroyed.
 * EventBus events can open chat, send the user to login or close the screen.
 */
package com.dortatia.global.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dortatia.global.R;
import com.dortatia.global.base.BaseActivity;
import com.dortatia.global.bean.MessageEvent;
import com.dortatia.global.constant.EventCodeConstant;
import com.dortatia.global.net.java.DortatiaCookieJar;
import com.dortatia.global.utils.ChatUtils;
import com.dortatia.global.utils.SharedPreferencesUtil;
import com.dortatia.global.utils.UserSessionUtil;
import com.dortatia.global.utils.WifiUtil;
import com.dortatia.global.view.AdvancedWebView;
import com.dortatia.global.view.CommonWebView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommonWebviewActivity extends BaseActivity implements AdvancedWebView.Listener {

    @BindView(R.id.webview)
    CommonWebView webview;
    @BindView(R.id.loading_layout)
    View loading_layout;
    @BindView(R.id.net_error_panel)
    View net_error_panel;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.progressBar1)
    ProgressBar progressBar;
    private String url;
    private String title;

    @Override
    protected void initTitle() {
        // The toolbar's navigation icon simply closes this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        // The WebView is set up before the first load so its listener and callbacks exist when
        // loadWeb starts the page.
        initWebView();
        if (getIntent() != null) {
            url = getIntent().getStringExtra("url");
        }
        // A tap on the error panel retries with the same url field. If the intent had no url it
        // stays null, and loadWeb then does nothing.
        net_error_panel.setOnClickListener(v -> loadWeb(url));
        loadWeb(url);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The activity's resume is passed on to the WebView to keep it in step with the activity.
        webview.onResume();
    }


    private void loadWeb(String url) {
        // An empty or null url is ignored and both overlays keep their state. Cookies are synced
        // before loadUrl so they are already in the WebView store when the request goes out. A new
        // chrome client is set on every call, replacing the previous one.
        if (!TextUtils.isEmpty(url)) {
            loading_layout.setVisibility(View.VISIBLE);
            net_error_panel.setVisibility(View.GONE);
            updateCookies(url);
            webview.loadUrl(url);
            webview.setWebChromeClient(new WebChromeClient() {
                public void onProgressChanged(WebView view, int progress) {
                    // Only 100 hides the bar. Any lower value shows it at that value, so 40 fills
                    // 40 of the bar's default maximum of 100.
                    if (progress == 100) {
                        try {
                            if (progressBar != null)
                                progressBar.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            progressBar.setVisibility(View.VISIBLE);
                            progressBar.setProgress(progress);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onReceivedTitle(WebView view, String titles) {
                    // A title containing this fixed text is treated as a failed page and the error
                    // panel replaces the loading overlay. The title itself is shown only when
                    // WifiUtil reports no connection; otherwise the toolbar is cleared.
                    if (titles.contains("无法打开")) {
                        if (!WifiUtil.isConnected(CommonWebviewActivity.this)) {
                            toolbarTitle.setText(titles);
                        } else {
                            toolbarTitle.setText("");
                        }
                        loading_layout.setVisibility(View.GONE);
                        net_error_panel.setVisibility(View.VISIBLE);
                    } else {
                        try {
                            // Any other title is copied straight to the toolbar.
                            toolbarTitle.setText(titles);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            });
        }
    }

    private void initWebView() {
        // Registers this activity as the AdvancedWebView.Listener, so the onPage callbacks below
        // are fed by the WebView.
        webview.setListener(this, CommonWebviewActivity.this);
        // After a finished load, waits 100 ms and then, on the main thread, hides both overlays.
        // When WifiUtil reports no connection it shows the error panel and the intent's title
        // extra, which is an empty string when started through open. A non-empty WebView title
        // still overrides the toolbar afterwards. bindUntilEvent(DESTROY) drops the emission if
        // the activity dies during the delay, so views are not touched after teardown.
        webview.setLoadFinishCallback(() -> Observable.just(true).delay(100, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(it -> {
            loading_layout.setVisibility(View.GONE);
            net_error_panel.setVisibility(View.GONE);
            if (!WifiUtil.isConnected(CommonWebviewActivity.this)) {
                loading_layout.setVisibility(View.GONE);
                net_error_panel.setVisibility(View.VISIBLE);
                toolbarTitle.setText(getIntent().getStringExtra("title"));
            }
            if (!TextUtils.isEmpty(webview.getWebViewTitle()))
                toolbarTitle.setText(webview.getWebViewTitle() + "");
        }));
        // On a load error both overlays are hidden after 50 ms. The error panel itself is shown by
        // onPageError, not here.
        webview.setLoadErrorCallback(() -> Observable.just(true).delay(50, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(it -> {
            loading_layout.setVisibility(View.GONE);
            net_error_panel.setVisibility(View.GONE);
        }));
        // Same 50 ms delayed hiding of both overlays, triggered when the WebView asks for the
        // loading view to go away.
        webview.setHideLoadingView(() -> Observable.just(true).delay(50, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(it -> {
            loading_layout.setVisibility(View.GONE);
            net_error_panel.setVisibility(View.GONE);
        }));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_webview;
    }


    /**
     * The title extra is set to an empty string. The load-finish callback falls back to it when
     * there is no connection.
     */
    public static void open(Context context, String url) {
        Intent intent = new Intent(context, CommonWebviewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", "");
        context.startActivity(intent);
    }

    /**
     * 同步一下cookie            *  WebView访问Cookie
     */
    protected synchronized void updateCookies(String url) {
        // Clears every WebView cookie, for all hosts. It then copies the cookies DortatiaCookieJar
        // holds for this URL onto its host, plus fixed isapp, locale and v cookies.
        if (!TextUtils.isEmpty(url)) {

            // On API level 10 and lower the sync manager is created before CookieManager is used,
            // and it is flushed with sync() once all cookies are set.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
                CookieSyncManager.createInstance(getApplicationContext());
            }
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // These calls wipe cookies for every host, so cookies left by any earlier page are
            // gone before this load.
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            // If the url cannot be parsed, for example because it has no http or https scheme, the
            // method returns after the store is already cleared, and the page loads without
            // cookies.
            if (HttpUrl.parse(url) == null) {
                return;
            }
            String host = HttpUrl.parse(url).host();
            // The jar returns only the cookies matching this URL. Each is written as a bare
            // name=value, so domain, path and expiry are not copied and the WebView holds them as
            // session cookies on the host.
            List<Cookie> cookies = DortatiaCookieJar.getInstance().loadForRequest(HttpUrl.parse(url));
            for (Cookie cookie : cookies) {
                String tmpCookieStr = String.format("%s=%s", cookie.name(), cookie.value());
                Logger.e("key :" + cookie.name());
                cookieManager.setCookie(host, tmpCookieStr);
            }
            String isAppCookie = "isapp=1";
            cookieManager.setCookie(host, isAppCookie);

            String localString = "locale=";
            // The locale comes from the stored "language" preference, with "en" when it is empty.
            // A stored "fr" gives "locale=fr".
            if (TextUtils.isEmpty(SharedPreferencesUtil.getData("language", "").toString())) {
                cookieManager.setCookie(host, localString + "en");
            } else {
                cookieManager.setCookie(host, localString + SharedPreferencesUtil.getData("language", ""));
            }

            String vCookie = "v=10209";

            cookieManager.setCookie(host, vCookie);

            // Flushes the cookies written above on the same old API levels that created the sync
            // manager.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
                CookieSyncManager.getInstance().sync();
            }

            cookieManager.getCookie(host);
        }
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
    }

    @Override
    public void onPageFinished(String url, String urlTitle) {
        try {
            toolbarTitle.setText(urlTitle);
            loading_layout.setVisibility(View.GONE);
            net_error_panel.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageError(int errorCode, String description,
                            String failingUrl) {
        // The error panel is shown, and tapping it calls loadWeb again with the stored url.
        try {
            loading_layout.setVisibility(View.GONE);
            net_error_panel.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename,
                                    String mimeType, long contentLength, String contentDisposition,
                                    String userAgent) {
    }

    @Override
    public void onExternalPageRequest(String url) {

    }


    @Override
    protected void onDestroy() {
        // The WebView is destroyed after the base class tears down. The null check covers the case
        // where the view was never bound.
        super.onDestroy();
        if (webview != null)
            webview.destroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        switch (event.getCode()) {
            case EventCodeConstant.EVENT_IM_CHAT:
                if (!UserSessionUtil.isLogin()) {
                    startActivity(LoginActivity.class);
                } else {
                    ChatUtils.tranferIm("", toolbarTitle, this);
                }
                break;
            case EventCodeConstant.EVENT_CLOSE_WEBVIEW:
                finish();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Every activity result is passed on to the WebView after the base handling, so results of
        // requests the WebView started reach it.
        super.onActivityResult(requestCode, resultCode, intent);
        webview.onActivityResult(requestCode, resultCode, intent);
    }

}
