/*
 * Shows one product's details. The Product_ID from the intent is posted with the saved language
 * code, and the response fills the text fields and two HTML WebViews. The guide-download and video
 * sections are revealed only when their links are non-empty, and their buttons are wired to those
 * links. The installation-step button opens ProductStepActivity with the id and the product_name
 * captured from the response. The progress dialog is created in getProductListRequest and hidden
 * by both listeners, so the listeners rely on that request having been made first.
 */
package com.dramevik.dramevik.activity;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dramevik.dramevik.Network.CustomRequestJson;
import com.dramevik.dramevik.R;
import com.dramevik.dramevik.util.AppController;
import com.dramevik.dramevik.util.DialogBoxHelper;
import com.dramevik.dramevik.util.SharedPreferenceManager;
import com.dramevik.dramevik.util.UrlConstant;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductListDetailActivity extends BaseActivity {
    TextView productname,productcartype,productBit,productDooCon,productTem,prodauthenticationmode;
    /**
     * Set only by a successful response; until then the installation button passes null as the
     * name.
     */
    String product_name;
    WebView prodOverview,prodsetting;
    private String Product_ID;
    Toolbar toolbar;
    ImageButton imageButtonDownfile,btnplayvideo;
    Button btnInstallationStep;
    private DialogBoxHelper dialogBoxHelper;
    DownloadManager downloadManager;
    private LinearLayout video_guide_layout,youtube_layout, top_layout;
    View youtubdividerline, video_guide_dividerline;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list_detail);

        toolbar= findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Assumes setSupportActionBar above installed the toolbar, since getSupportActionBar() is
        // dereferenced directly.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView txtContactus = findViewById(R.id.txtContactus);
        productname=findViewById(R.id.txtProdName);
        productcartype=findViewById(R.id.txtProdCardtype);
        productBit=findViewById(R.id.txtProdBits);
        productDooCon=findViewById(R.id.txtProddoorController);
        productTem=findViewById(R.id.txtProdTemplete);
        prodauthenticationmode =findViewById(R.id.txtProdauthenticationmode);
        prodOverview=findViewById(R.id.webviewProdOverview);
        prodsetting=findViewById(R.id.webviewProdSetting);
        imageButtonDownfile=findViewById(R.id.imageBtnProdfile);
        btnplayvideo=findViewById(R.id.btnProdPlayVideo);
        top_layout=findViewById(R.id.top_layout);
        btnInstallationStep = findViewById(R.id.btn_installation_step);
        youtubdividerline = findViewById(R.id.youtubdividerline);
        video_guide_dividerline = findViewById(R.id.video_guide_dividerline);
        video_guide_layout = findViewById(R.id.video_guide_layout);
        youtube_layout = findViewById(R.id.youtube_layout);
        prodOverview.getSettings().setBuiltInZoomControls(true);
        prodOverview.getSettings().setDisplayZoomControls(false);

        prodsetting.getSettings().setBuiltInZoomControls(true);
        prodsetting.getSettings().setDisplayZoomControls(false);

        prodOverview.setBackgroundColor(Color.TRANSPARENT);
        prodsetting.setBackgroundColor(Color.TRANSPARENT);

        /* ContactUs click */
        txtContactus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent x=new Intent(ProductListDetailActivity.this,ContactUsActivity.class);
                startActivity(x);
            }
        });


        Intent ReqIntent = getIntent();
        Product_ID = ReqIntent.getStringExtra("Product_ID");
        // Without a network the request is never queued, so no listener runs and the dialog helper
        // is never created.
        if (isNetworkAvailable()){
            getProductListRequest();
        }
        else {
            Toast.makeText(ProductListDetailActivity.this, getString(R.string.network_connection_eoor), Toast.LENGTH_LONG).show();
        }
        // Reads Product_ID and product_name at click time, so later changes to either field are
        // what gets passed.
        btnInstallationStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(ProductListDetailActivity.this, ProductStepActivity.class);
                intent.putExtra("Product_ID", Product_ID);
                intent.putExtra("product_name", product_name);
                startActivity(intent);

            }
        });

    }
    /**
     * Handles the details reply: status 1 fills the screen from the first productdetails entry,
     * and any other status hides the content and shows the server's "msg".
     */
    private Response.Listener<JSONObject> ProductListDetailsResponse = new Response.Listener<JSONObject>() {

        @Override
        public void onResponse(JSONObject response) {
            Log.d("response_Complete", response.toString());

            // Hidden before parsing, so a parse failure below still leaves no spinner.
            dialogBoxHelper.hideProgressDialog();
            try {
                if (response.getInt("status")==1){
                    top_layout.setVisibility(View.VISIBLE);
                    btnInstallationStep.setVisibility(View.VISIBLE);

                    JSONArray jsonArray = response.getJSONArray("productdetails");

                    // Only the first element is used; an empty array throws, and the catch at the
                    // end skips every later step, leaving the views unfilled.
                    JSONObject jsonObject = jsonArray.getJSONObject(0);

                    productname.setText(jsonObject.getString("product_name"));
                    product_name = jsonObject.getString("product_name");
                    productcartype.setText(jsonObject.getString("cardtype"));
                    productBit.setText(jsonObject.getString("product_bit"));
                    productDooCon.setText(jsonObject.getString("doorcontroller"));
                    productTem.setText(jsonObject.getString("product_template"));
                    prodauthenticationmode.setText(jsonObject.getString("user_authentication"));
                    // for overview


                    String prodOverviewTxt="<font color='white'>"+jsonObject.getString("product_overview");

                    // With a null base URL, relative links in the HTML have no origin to resolve
                    // against. The inline style scales images down to the view width.
                    prodOverview.loadDataWithBaseURL(null,"<style>img{display: inline;height: auto;max-width: 100%;}</style>" + prodOverviewTxt,
                            "text/html", "UTF-8", null);
                    // for prodsetting

                    String prodsettingTxt="<font color='black'>"+jsonObject.getString("product_setting");

                    prodsetting.loadDataWithBaseURL(null,"<style>img{display: inline;height: auto;max-width: 100%;}</style>" + prodsettingTxt,
                            "text/html", "UTF-8", null);


                    // getString throws if either key is absent, which aborts the rest of this
                    // block through the outer catch.
                    final String guidefile=jsonObject.getString("attachment");
                    final String videolinkfile=jsonObject.getString("video_link");

                    Log.d("prodOverview",prodsettingTxt);

                    // Sections are only ever shown here, never hidden, so an empty link leaves
                    // them in whatever state the layout defines.
                    if (!guidefile.equals("")){
                        video_guide_dividerline.setVisibility(View.VISIBLE);
                        video_guide_layout.setVisibility(View.VISIBLE);
                    }

                    if (!videolinkfile.equals("")){
                        youtubdividerline.setVisibility(View.VISIBLE);
                        youtube_layout.setVisibility(View.VISIBLE);
                    }

                    imageButtonDownfile.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Each tap queues a new download of the attachment URL with a visible
                            // notification.
                            downloadManager = (DownloadManager)  getSystemService(Context.DOWNLOAD_SERVICE);
                            Uri uri = Uri.parse(guidefile);

                            DownloadManager.Request request = new DownloadManager.Request(uri);
                            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                            downloadManager.enqueue(request);

                        }
                    });

                    btnplayvideo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int start =videolinkfile.indexOf("?");
                            Uri uri = Uri.parse("http://www.youtube.com/watch?v="+videolinkfile.substring(start+3,videolinkfile.length()));
                            startVideo(ProductListDetailActivity.this,uri);
                        }
                    });


                }else {
                    // Non-success status hides both the content block and the step button.
                    btnInstallationStep.setVisibility(View.INVISIBLE);
                    top_layout.setVisibility(View.INVISIBLE);
                    Toast.makeText(ProductListDetailActivity.this, response.getString("msg"), Toast.LENGTH_LONG).show();
                }



            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    };
    /**
     * Hides the progress dialog and tries to read the error body as JSON. A toast appears only
     * when that read fails, for example when networkResponse is null and the NullPointerException
     * is caught.
     */
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            dialogBoxHelper.hideProgressDialog();
            Log.d("response", error.toString());
            String responseBody;

            try {
                responseBody = new String(error.networkResponse.data, "utf-8");
                JSONObject jsonObject = new JSONObject(responseBody);

            } catch (Exception e) {
                Toast.makeText(ProductListDetailActivity.this, "server error", Toast.LENGTH_LONG).show();
            }
        }
    };
    /**
     * Creates the dialog helper that both listeners later hide, then posts language and product_id
     * through the shared request queue.
     */
    private void getProductListRequest() {
        dialogBoxHelper = new DialogBoxHelper(this);
        //showProgressDialog
        dialogBoxHelper.showProgressDialog();
        // Shared Preferences Code
        SharedPreferenceManager sPrefManager=new SharedPreferenceManager(getApplicationContext());
        String languageCode=sPrefManager.getLanguageId();
        Map<String, String> jsonParams = new LinkedHashMap<>();
        jsonParams.put("language",languageCode);
        jsonParams.put("product_id",Product_ID);
        // Uses POST to the product-details endpoint, with ProductListDetailsResponse and
        // errorListener as the callbacks.
        CustomRequestJson jsonObjectRequest = new CustomRequestJson(this, Request.Method.POST, UrlConstant.PRODUCTLISTDetails_URL,jsonParams,
                ProductListDetailsResponse, errorListener);

        // Access the RequestQueue through your singleton class.
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "tag_req");
    }

    /**
     * Prefers the YouTube app via a vnd.youtube URI built from the "v" parameter, and falls back
     * to a plain ACTION_VIEW of the web URL.
     */
    private void startVideo(Activity act,Uri video_url){
        Intent videoClient;
        String video_id = video_url.getQueryParameter("v");
        if (video_id != null) {
            videoClient = new Intent(Intent.ACTION_VIEW,Uri.parse("vnd.youtube:" + video_id));
            // MATCH_DEFAULT_ONLY limits the check to activities that accept an implicit
            // ACTION_VIEW, the same way startActivity resolves it.
            if (act.getPackageManager().queryIntentActivities(videoClient, PackageManager.MATCH_DEFAULT_ONLY).size() == 0)
            {//incase youtube is not installed will open video in browser
                videoClient = new Intent(Intent.ACTION_VIEW,video_url);
            }
        } else {//if this is not a youtube URL then play in an external video player
            videoClient  = new Intent(Intent.ACTION_VIEW,video_url);
        }
        act.startActivity(videoClient);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the stored id changes; no new request is made, so the installation button will
        // carry this id while the screen still shows the earlier product.
        Product_ID = intent.getStringExtra("Product_ID");
    }
}
