/*
 * Shows web content in a WebView: either the page named by the URL extra or, when the FUWEBEN
 * extra is present, that HTML string loaded directly. The title comes from the TITLE extra or a
 * default, and is replaced by the page title each time a page finishes. When HUODONG_TIME is
 * present a ViewStub header is inflated and filled with the HUODONG_TITLE and HUODONG_TIME extras.
 * Pause, resume and destroy are forwarded to the WebView, and finish steps back through web
 * history before closing the screen.
 */
package xiang.ai.chen.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.LogUtils;
import com.example.x.click.BackClick;

import xiang.ai.chen.R;

public class WebViewActivity extends BaseActivity {

    public static final String TITLE = "TITLE";
    public static final String URL = "URL";
    public static String FUWEBEN = "FUWENBEN";
    public static String HUODONG_TITLE = "HUODONG_TITLE";
    public static String HUODONG_TIME = "HUODONG_TIME";
    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * Read from the URL extra in initView; it is used only when the FUWEBEN extra is absent.
     */
    private String url;
    private View huodongview;
    private TextView huodong_time;
    private TextView huodong_title;

    @Override
    protected void initView() {
        url = getIntent().getStringExtra(URL);
    }

    @Override
    protected int getLayooutid() {
        return R.layout.act_webview;
    }

    @Override
    protected void initListener() {
        if (getIntent().hasExtra(TITLE)) {
            setTitle(getIntent().getStringExtra(TITLE));
        } else {
            setTitle("网页");
        }
        getLeftTitleImage(R.mipmap.ic_arr_left_white, new BackClick(this));
        if (getIntent().hasExtra(HUODONG_TIME)) {
            // A ViewStub can be inflated only once and is removed from the hierarchy afterwards,
            // so the inflated view is kept and reused.
            if (EmptyUtils.isEmpty(huodongview)) {
                huodongview = ((ViewStub) findViewById(R.id.huodong_ViewStub)).inflate();
                huodong_title = huodongview.findViewById(R.id.huodong_title);
                huodong_time = huodongview.findViewById(R.id.huodong_time);
            }
            huodong_title.setText(getIntent().getStringExtra(HUODONG_TITLE));
            huodong_time.setText(getIntent().getStringExtra(HUODONG_TIME));
        }
    }

    @Override
    protected void initDate() {
        initWebview();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebview() {
        WebSettings settings = webView.getSettings();
        // JavaScript and automatic window opening are on, while file, file-URL and universal file
        // access are off.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setSupportMultipleWindows(true);
        // Every load bypasses the cache and fetches content anew.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Any exception from setting the plugin state is swallowed so the rest of the setup still
        // runs.
        try {
            settings.setPluginState(WebSettings.PluginState.ON);
        } catch (Exception e) {
        }
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
            }
        });
        webView.setWebViewClient(new WebViewClient() {


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.e("shouldOverrideUrlLoading:" + url);
                Uri.parse(url);
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // On a load error the page is replaced by the bundled error page from the app
                // assets.
                view.loadUrl("file:///android_asset/html/error.html");
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
                LogUtils.e("Started_url:" + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The progress bar shown in onPageStarted is hidden once loading ends.
                progressBar.setVisibility(View.GONE);
                LogUtils.e("end_url:" + url);
                // The page title replaces the screen title unless it is empty or contains
                // about:blank.
                if (!TextUtils.isEmpty(view.getTitle())&& !view.getTitle().contains("about:blank")){
                    setTitle(view.getTitle());
                }
            }
        });


        if (getIntent().hasExtra(FUWEBEN)) {
            // A null base URL makes the HTML load without a base address; this branch wins
            // whenever both extras are set.
            webView.loadDataWithBaseURL(null, getIntent().getStringExtra(FUWEBEN), "text/html", "UTF-8", null);
        } else {
            webView.loadUrl(url);
        }

    }


    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // The WebView is detached from its parent before destroy, as WebView requires.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }

            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();

            try {
                // Any Throwable from destroy is swallowed so activity teardown completes.
                webView.destroy();
            } catch (Throwable ex) {

            }
        }
    }

    @Override
    public void finish() {
        if (webView == null) {
            return;
        }
        // While the WebView has history, finish goes back one page instead of closing the
        // activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.finish();
        }
    }
}
