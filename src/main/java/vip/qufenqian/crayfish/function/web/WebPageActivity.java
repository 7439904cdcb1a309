package vip.qufenqian.crayfish.function.web;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import vip.qufenqian.crayfish.entities.common.MyWebConfig;
import vip.qufenqian.wifilink.R;

/**
 * The web page screen: the config's title over a WebView loading its url, with the status bar in
 * the config's colour. Opened by WebPageLauncher with the config as the "config" extra.
 */
public class WebPageActivity extends AppCompatActivity {

    public static final String EXTRA_CONFIG = "config";

    private WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyWebConfig config = (MyWebConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
        if (config == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_web_page);

        TextView titleTv = findViewById(R.id.webTitleTv);
        String title = config.getTitle();
        titleTv.setText(title);
        // Pages without a title (null or blank) show no title bar.
        titleTv.setVisibility(title == null || title.trim().isEmpty() ? View.GONE : View.VISIBLE);
        setStatusBarColor(config.getStatusBarColor());

        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this screen.
        webView.setWebViewClient(new WebViewClient());
        if (!TextUtils.isEmpty(config.getUrl())) {
            webView.loadUrl(config.getUrl());
        }
    }

    /**
     * A colour text such as "#f76a1a"; a missing or unreadable one leaves the bar as it is.
     */
    private void setStatusBarColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return;
        }
        try {
            getWindow().setStatusBarColor(Color.parseColor(color));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
