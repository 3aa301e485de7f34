/*
 * Probes the URL passed in the "url" extra with a background OkHttp GET and uses the response
 * content type to pick one of two views. A PDF is shown in the WebView through the Google Drive
 * embedded viewer. Anything else is handed to the AndExoPlayerView as a media source, and a failed
 * probe shows a toast. The isLoaded flag is shared between onPageStarted and onPageFinished to
 * reload a page that finished without having started. Both back paths release the player, and
 * onDestroy tears down the WebView.
 */
package com.dramevik.dramevik.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dramevik.dramevik.R;
import com.potyvideo.library.AndExoPlayerView;

import java.util.HashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PdfViwer extends AppCompatActivity {
    private WebView webView;
    private String url;
    private ProgressBar progressBar;
    private AndExoPlayerView andExoPlayerView;

    private boolean isLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_viwer);
        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops playback before the activity closes.
                andExoPlayerView.releasePlayer();
                finish();
            }
        });
        webView = findViewById(R.id.pdfWebview);
        andExoPlayerView = findViewById(R.id.andExoPlayerView);
        progressBar = findViewById(R.id.progressBar);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowContentAccess(true);
        // A null or malformed value makes the request builder throw inside doInBackground, so the
        // task yields null and the "page not found" path runs.
        url = getIntent().getStringExtra("url");
        // onPostExecute is delivered on the main looper and cannot run before onCreate returns, so
        // the WebViewClient below is always attached before any loadUrl happens.
        new RequestTask().execute(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true keeps the WebView on the current page; links the page tries to
                // follow are never loaded.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Marks that a start was seen, so the onPageFinished that follows does not reload.
                isLoaded = true;
                progressBar.setVisibility(View.GONE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // A finish with no preceding start reloads the same URL, and the flag is then
                // reset so each later finish needs its own start.
                if (!isLoaded) {
                    view.loadUrl(url);
                }
                isLoaded = false;
                super.onPageFinished(view, url);
            }
        });

    }

    @Override
    public void onBackPressed() {
        andExoPlayerView.releasePlayer();
        super.onBackPressed();
    }

    /**
     * Runs the content-type probe off the main thread, and its result decides which view
     * onPostExecute shows.
     */
    class RequestTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... uri) {
            OkHttpClient httpClient = new OkHttpClient();
            String contentType = null;
            try {
                Request request = new Request.Builder()
                        .url(uri[0])
                        .build();
                Response response = httpClient.newCall(request).execute();
                response.body().close();
                // Any failure here, such as a network error or a missing body or media type, is
                // caught below and leaves contentType null.
                contentType = response.body().contentType().toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return contentType;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);
            if (result != null) {
                // A substring match, so "application/pdf" and any other type containing "pdf" both
                // take the viewer path.
                if (result.contains("pdf")) {
                    webView.setVisibility(View.VISIBLE);
                    andExoPlayerView.setVisibility(View.GONE);
                    Handler hd = new Handler(Looper.getMainLooper());
                    hd.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            webView.loadUrl("https://drive.google.com/viewerng/viewer?embedded=true&url=" + Uri.encode(url));
                        }
                    }, 100);
                } else {
                    webView.setVisibility(View.GONE);
                    andExoPlayerView.setVisibility(View.VISIBLE);
                    HashMap < String, String > headers = new HashMap < > ();
                    headers.put("Dramevik", "Player");
                    // The same URL is played with one extra request header added.
                    andExoPlayerView.setSource(url,headers);
                }
            } else {
                Toast.makeText(PdfViwer.this, "page not found", Toast.LENGTH_SHORT).show();
                // Only steps back when the WebView has history; otherwise the toast is the only
                // feedback.
                if (webView.canGoBack()) {
                    webView.goBack();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Nulling the field after destroy lets this block run at most once.
        if (webView != null) {
            webView.clearHistory();
            webView.clearCache(true);
            webView.clearView();
            webView.destroy();
            webView = null;
        }

        super.onDestroy();
    }
}
