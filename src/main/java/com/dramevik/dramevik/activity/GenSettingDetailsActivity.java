/*
 * Shows one general setting, chosen by the "Setting_ID" intent extra, and routes the user on to
 * its step screens. onCreate fetches the details when isNetworkAvailable reports a connection.
 * settingDetailsResponse fills in the title and WebView, stores the file URL for the download
 * button and shows the steps button when the setting has steps. getSettingStepsRequest runs from
 * that button, or at once when the content is empty; it fetches the step list, starts one of two
 * step activities and finishes this one. The two requests share the dialogBoxHelper field, which
 * each request replaces, along with SetingID and the fields filled from responses.
 */
package com.dramevik.dramevik.activity;

import android.app.DownloadManager;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dramevik.dramevik.Model.GeneralSettingModel;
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

public class GenSettingDetailsActivity extends BaseActivity {
    private Toolbar toolbar;
    private DialogBoxHelper dialogBoxHelper;
    private TextView title;
    private WebView webView;
    private ImageButton imageButton;
    private Button insStep;
    /**
     * Setting ID taken from the intent, sent as "settingid" in the details request and as
     * "setting_id" in the steps request.
     */
    String SetingID;
    /**
     * File URL from the details response; it stays null until that response arrives.
     */
    private String file;
    private ConstraintLayout linearLayout;
    /**
     * Content, id and title of the last step read by GenSettingStepListResponse; Title and Json_id
     * decide and feed the next screen.
     */
    String Json_object, Json_id, Title;
    /**
     * Loop index of the steps parse, kept as a field.
     */
    int i;
    String genSettingTitle;
    ImageView image_back;
    View view_downloadfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gen_setting_details);
        toolbar = findViewById(R.id.MYtoolbar1);
        setSupportActionBar(toolbar);
        image_back = findViewById(R.id.image_back);
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GenSettingDetailsActivity.this.finish();
            }
        });

        title = findViewById(R.id.settingTitle);
        webView = findViewById(R.id.SettingWebview);
        imageButton = findViewById(R.id.Settingdownloadimgbtn);
        insStep = findViewById(R.id.btn_setting_installation_step);
        view_downloadfile=findViewById(R.id.view_downloadfile);
        linearLayout=findViewById(R.id.linearLayout);
        // Built-in zoom on with the on-screen buttons hidden leaves pinch-to-zoom only; the
        // transparent background lets the layout behind show through the white-text HTML.
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setBackgroundColor(Color.TRANSPARENT);
        SetingID = getIntent().getStringExtra("Setting_ID");
        // Without a connection only a toast appears; title, content and file stay unset.
        if(isNetworkAvailable()){
            getGenSettingDeatils();

        }
        else{
            Toast.makeText(this,getString(R.string.network_connection_eoor),Toast.LENGTH_LONG).show();

        }
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // no file yet (not loaded, or the request failed): nothing to download
                if (file == null || file.equals("")) {
                    return;
                }
                // DownloadManager fetches the URL in the background and, with this visibility
                // setting, shows a notification while running and after it completes.
                DownloadManager downloadmanager    = (DownloadManager) GenSettingDetailsActivity.this.getSystemService(GenSettingDetailsActivity.this.DOWNLOAD_SERVICE);
                final Uri uri  = Uri.parse(file);
                DownloadManager.Request request = new DownloadManager.Request(uri);
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                downloadmanager.enqueue(request);
            }
        });
        insStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Fetches the steps for the current SetingID; on success its response opens a step
                // screen and finishes this one.
                getSettingStepsRequest();
            }
        });

    }

    private void getGenSettingDeatils() {

        dialogBoxHelper = new DialogBoxHelper(GenSettingDetailsActivity.this);
        dialogBoxHelper.showProgressDialog();
        // The stored language ID is sent as the "language" parameter beside the setting ID.
        SharedPreferenceManager sharedPreferenceManager = new SharedPreferenceManager(getApplicationContext());

        String AcceptLanguage = sharedPreferenceManager.getLanguageId();

        Map<String, String> parameters = new LinkedHashMap<>();
        parameters.put("language", AcceptLanguage);
        parameters.put("settingid",SetingID);

        CustomRequestJson customRequestJson = new CustomRequestJson(GenSettingDetailsActivity.this, Request.Method.POST, UrlConstant.GENERALSETTING_Details_URL, parameters, settingDetailsResponse, errorListener);

        AppController.getInstance().addToRequestQueue(customRequestJson, "tag_req");
    }
    private Response.Listener<JSONObject> settingDetailsResponse = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {

            Log.d("response",response.toString());

            // Hides the dialog before parsing so it closes even when the JSON turns out to be
            // malformed.
            dialogBoxHelper.hideProgressDialog();
            try {

                if (response.getInt("status") == 1) {
                    JSONArray jsonArray = response.getJSONArray("settings");
                    // Only the first entry of "settings" is used; an empty array throws here and,
                    // through the catch below, leaves the screen without title or content.
                    JSONObject jsonObject = (JSONObject)jsonArray.get(0);
                    GeneralSettingModel generalSettingModel =new GeneralSettingModel();
                    file=jsonObject.getString("file");
                    generalSettingModel.setContent("<font color='white'>"+jsonObject.getString("content"));

                    generalSettingModel.setFile(jsonObject.getString("file"));
                    generalSettingModel.setTitle(jsonObject.getString("title"));
                    title.setText(jsonObject.getString("title"));
                    genSettingTitle=jsonObject.getString("title");
                    Log.e("content++",jsonObject.getString("content"));
                    // The white font tag is put in front of the server HTML so its text shows in
                    // white on the transparent WebView background.
                    String webviewdata="<font color='white'>"+jsonObject.getString("content");
                    Log.e("webviewdata1++",jsonObject.getString("content"));

                    // An empty file string hides linearLayout and view_downloadfile; file then
                    // stays "" so the download click also returns early.
                    if(file.equals("")) {
                        linearLayout.setVisibility(View.GONE);
                        view_downloadfile.setVisibility(View.GONE);
                    }

                    // The prepended style scales images to the WebView width, with height auto
                    // keeping their aspect ratio. With a null base URL the page loads as
                    // about:blank.
                    webView.loadDataWithBaseURL(null,"<style>img{display: inline;height: auto;max-width: 100%;}</style>"+ webviewdata, "text/html", "UTF-8", null);
                    // without own content the setting is shown through its steps
                    if (jsonObject.getString("content").equals(""))
                    {
                        getSettingStepsRequest();
                    }
                    // The steps button is only made visible here; any other "is_steps" value
                    // leaves it as the layout first set it.
                    if(jsonObject.getString("is_steps").equals("yes")){
                        insStep.setVisibility(View.VISIBLE);


                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    };

    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            dialogBoxHelper.hideProgressDialog();
            Log.d("response", error.toString());
            try {
                // One expression reads the body as UTF-8, parses it and shows its "error" field.
                // Any exception there, such as a null networkResponse for an error with no reply,
                // falls to "server error".
                Toast.makeText(GenSettingDetailsActivity.this, new JSONObject(new String(error.networkResponse.data, "utf-8")).getString("error"), Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                Toast.makeText(GenSettingDetailsActivity.this, "server error", Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * Only the stored ID changes here; the details already shown stay as they are, while a later
     * steps request sends the new ID.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SetingID = intent.getStringExtra("Setting_ID");
    }

    private void getSettingStepsRequest() {

        // Replaces the shared helper; when called from settingDetailsResponse, that response has
        // already hidden its own dialog.
        dialogBoxHelper = new DialogBoxHelper(GenSettingDetailsActivity.this);
        dialogBoxHelper.showProgressDialog();
        Map<String, String> parameters = new LinkedHashMap<>();
        parameters.put("setting_id", SetingID);


        CustomRequestJson customRequestJson = new CustomRequestJson(GenSettingDetailsActivity.this, Request.Method.POST, UrlConstant.GEN_SETTING_STEPS_URL, parameters, GenSettingStepListResponse, errorListener1);

        AppController.getInstance().addToRequestQueue(customRequestJson, "tag_req");
    }

    private Response.Listener<JSONObject> GenSettingStepListResponse = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {

            Log.d("response1111",response.toString());
            dialogBoxHelper.hideProgressDialog();

            try {
                if (response.getInt("status") == 1) {
                    // A missing "id", "title" or "content" key throws JSONException, and the outer
                    // catch then skips the navigation below.
                    JSONArray jsonArray = response.getJSONArray("settingsteps");


                    // keeps the values of the last step
                    for (i = 0; i < jsonArray.length(); i++) {
                        GeneralSettingModel item;
                        item = new GeneralSettingModel();
                        JSONObject jsonObject_detail = jsonArray.getJSONObject(i);
                        item.setSettingStepsid(jsonObject_detail.getString("id"));
                        item.setSettingStepTitle(jsonObject_detail.getString("title"));
                        item.setSettingStepsContent(jsonObject_detail.getString("content"));
                        Json_object = jsonObject_detail.getString("content");
                        Title = jsonObject_detail.getString("title");
                        Json_id = jsonObject_detail.getString("id");
                        Log.e("Json_object", Json_object);

                    }

                } else {
                    Toast.makeText(GenSettingDetailsActivity.this, response.getString("msg"), Toast.LENGTH_LONG).show();
                }
                // Example: steps titled "Unboxing" then "Opening of Box" leave Title as "Opening
                // of Box", so the sub-step screen opens with the last step's id. Any other last
                // title opens the full step list with the setting's title.
                if(Title.equals("Opening of Box")){
                    Intent intent = new Intent(GenSettingDetailsActivity.this,GenSettingSubStepsActivity.class);
                    intent.putExtra("genSetting_sub_step_ID",Json_id);
                    intent.putExtra("type","0");
                    intent.putExtra("Setting_ID",SetingID);
                    startActivity(intent);
                    // Calling finish() after startActivity removes this screen, so going back from
                    // the step screen skips it.
                    finish();
                }
                else {
                    Intent intent = new Intent(GenSettingDetailsActivity.this, GeneralSettingStepsActivity.class);
                    intent.putExtra("Setting_ID",SetingID);
                    intent.putExtra("genSettingTitle",genSettingTitle);

                    startActivity(intent);
                    finish();
                }


            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    };
    Response.ErrorListener errorListener1 = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            dialogBoxHelper.hideProgressDialog();
            Log.d("response", error.toString());
            try {
                // Same parsing as errorListener but written in separate steps: any failure,
                // including a null networkResponse, shows "server error".
                String data = new String(error.networkResponse.data, "utf-8");
                JSONObject object = new JSONObject(data);
                String message = object.getString("error");
                Toast.makeText(GenSettingDetailsActivity.this, message, Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                Toast.makeText(GenSettingDetailsActivity.this, "server error", Toast.LENGTH_LONG).show();
            }
        }
    };

    @Override
    public  void onBackPressed() {
        // Closes the screen directly, the same as the toolbar's back arrow.
        finish();
    }
}
