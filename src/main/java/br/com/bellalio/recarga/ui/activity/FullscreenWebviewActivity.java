package br.com.bellalio.recarga.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.ui.activity.base.BaseActivity;
import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Shows a web page, such as the terms of use, over the whole screen. Back closes it.
 */
public class FullscreenWebviewActivity extends BaseActivity {

    private static final String ARGS_URL = "ARGS_URL";

    @BindView(R.id.fullscreen_webview)
    WebView mWebview;

    public static void startInstance(final Context context, final String url) {
        Intent intent = new Intent(context, FullscreenWebviewActivity.class);
        intent.putExtra(ARGS_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_webview);
        ButterKnife.bind(this);

        // Links open here too, not in the browser.
        mWebview.setWebViewClient(new WebViewClient());
        mWebview.loadUrl(getIntent().getStringExtra(ARGS_URL));
    }
}
