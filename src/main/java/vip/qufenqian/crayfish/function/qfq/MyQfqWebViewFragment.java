package vip.qufenqian.crayfish.function.qfq;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import network.HostConfig;

import vip.qfq.component.base.QfqBaseFragment2;
import vip.qufenqian.wifilink.R;

/**
 * The netflow web tab: a WebView showing the server's netflow page. MainActivity calls its
 * javascript (getAppUsagePermission) through getWebView().
 */
public class MyQfqWebViewFragment extends QfqBaseFragment2 {

    private WebView webView;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_my_qfq_web_view;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        webView = (WebView) findViewById(R.id.netflowWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside the tab.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(HostConfig.getBaseUrl() + "netflow");
    }

    /**
     * Null before the view is created and after it is destroyed.
     */
    public WebView getWebView() {
        return webView;
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
