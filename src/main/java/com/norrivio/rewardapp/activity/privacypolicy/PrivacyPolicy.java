/*
 * Shows the privacy policy page in a WebView inside the shared activity base, with a toolbar back
 * arrow and an agree button that both close the screen. initData sets the title, shows an ad,
 * shows the spinner and starts loading the page. When the page finishes loading, the spinner is
 * hidden and the agree button is made visible.
 */
package com.norrivio.rewardapp.activity.privacypolicy;

import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import com.norrivio.rewardapp.R;
import com.norrivio.rewardapp.activity.BaseActivity;
import com.norrivio.rewardapp.utils.AppUtils;

public class PrivacyPolicy extends BaseActivity {
    Button agreeButton;
    WebView webView;
    ProgressBar progressBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy_policy;
    }

    @Override
    protected void initData() {
        setToolbarTitle(getString(R.string.title_privacy_policy));
        setHomeEnabled(true);
        AppUtils.showAd(this);
        agreeButton = (Button) findViewById(R.id.agree);
        webView = (WebView) findViewById(R.id.webview);
        progressBar = (ProgressBar) findViewById(R.id.prgbar);
        progressBar.setVisibility(View.VISIBLE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.loadUrl(getString(R.string.url_Privacy_policy));
        // The client is attached after loadUrl has been called. Each time a page finishes, it
        // shows the agree button and hides the spinner.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                agreeButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        });

        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts as true so that the home arrow is reported as handled after finishing; any other
        // id takes the base class's answer.
        boolean ret = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }

        return ret;
    }
}
