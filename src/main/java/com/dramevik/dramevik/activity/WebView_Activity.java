package com.dramevik.dramevik.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramevik.dramevik.R;

/**
 * Shows the page at the extra "WebView_Url" under the title in the extra "Name".
 */
public class WebView_Activity extends BaseActivity {
    ImageView back;
    TextView title_text;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_layout);
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        title_text = findViewById(R.id.title_text);
        title_text.setText(getIntent().getStringExtra("Name"));

        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // links open inside this screen, not in a browser
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("WebView_Url"));
    }
}
