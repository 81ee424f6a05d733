/*
 * Hosts a full-screen WebView that opens an http(s) payment page passed as the "url" intent extra,
 * and hands each navigation to the Alipay PayTask interceptor. onCreate checks the extra, builds
 * the layout, turns on JavaScript, cookies and DOM storage, then loads the page. PayWebViewClient
 * then routes every later link. Back walks the WebView history before closing, and onDestroy
 * releases the WebView.
 */
package com.zenrivan.android.pay;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.solbelio.android.R;
import com.zenrivan.android.ui.base.BaseActivity;

/**
 * H5页面
 */
public class H5PayDemoActivity extends BaseActivity {

    /**
     * Created in onCreate and set to null in onDestroy after it is destroyed.
     */
    public WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle;
        // A missing or unreadable extras bundle ends the activity before any view is built.
        try {
            bundle = getIntent().getExtras();
        } catch (Exception e) {
            finish();
            return;
        }
        if (bundle == null) {
            finish();
            return;
        }
        String url;
        try {
            url = bundle.getString("url");
        } catch (Exception e) {
            finish();
            return;
        }
        // An empty or missing URL shows an error dialog that closes the activity on confirm. Setup
        // below still runs, but nothing is loaded because the http(s) check fails for null and
        // empty values.
        if (TextUtils.isEmpty(url)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.error)
                    .setMessage(R.string.error_missing_h5_pay_url)
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            H5PayDemoActivity.this.finish();
                        }
                    }).show();
        }
        // The no-title feature has to be requested before setContentView, which follows.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout contentView = new LinearLayout(getApplicationContext());
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentView.setOrientation(LinearLayout.VERTICAL);
        setContentView(contentView, linearParams);

        // The WebView is built with the application context, and weight 1 on the shared params
        // lets it fill the vertical LinearLayout.
        webView = new WebView(getApplicationContext());
        linearParams.weight = 1;
        webView.setVisibility(View.VISIBLE);
        contentView.addView(webView, linearParams);

        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);

        // Third-party cookies are enabled per WebView, so this call needs the WebView created
        // above.
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        ws.setDomStorageEnabled(true);

        webView.setVerticalScrollbarOverlay(true);
        webView.setWebViewClient(new PayWebViewClient());
        // 非 http(s) 链接不加载
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            webView.loadUrl(url);
        }

        // Remote WebView debugging is switched on only when the app is built debuggable.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    /**
     * Takes over every navigation. Returning true stops the WebView from loading the URL itself,
     * so pages load only through the explicit loadUrl calls below.
     */
    public class PayWebViewClient extends WebViewClient {

        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            // The "http" prefix already covers "https"; any other scheme is swallowed without
            // being loaded.
            boolean isInter = url.startsWith("http") || url.startsWith("https");
            // 非 http(s) 链接不加载
            if (!isInter) {
                return true;
            }
            PayTask task = new PayTask(H5PayDemoActivity.this);
            // If the SDK intercepts the URL, the page is not loaded here. The callback later loads
            // the return URL it reports, posted to the UI thread because WebView calls belong on
            // the main thread.
            boolean isIntercepted = task.payInterceptorWithUrl(url, true, new H5PayCallback() {
                public void onPayResult(final H5PayResultModel result) {
                    final String url = result.getReturnUrl();
                    if (!TextUtils.isEmpty(url)) {
                        H5PayDemoActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                view.loadUrl(url);
                            }
                        });
                    }

                }
            });
            if (!isIntercepted) {
                view.loadUrl(url);
            }
            return true;
        }
    }

    public void finish() {
        super.finish();
    }

    /**
     * Goes back through the WebView history first, and closes the activity only when there is no
     * earlier page.
     */
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        finish();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    /**
     * removeAllViews runs before destroy, and any Throwable from destroy is ignored. The field is
     * then nulled so the destroyed WebView is not reused.
     */
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.removeAllViews();
            try {
                webView.destroy();
            } catch (Throwable ex) {
            }
            webView = null;
        }
    }
}
