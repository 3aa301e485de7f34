/*
 * Shows one step's sub-steps one at a time, loaded from the server for a step id passed in the
 * launching intent. onCreate reads the extras and sends a POST request; the success listener turns
 * each returned object into a GeneralSettingModel and renders position zero through setData. The
 * shared count field is the current position: Next and Previous move it and switch which
 * navigation buttons show, and setData redraws the title, HTML description, image and video button
 * for that index. Finish opens one of two screens, chosen by the type extra, and passes the
 * setting id on.
 */
package com.dramevik.dramevik.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dramevik.dramevik.Model.GeneralSettingModel;
import com.dramevik.dramevik.Network.CustomRequestJson;
import com.dramevik.dramevik.R;
import com.dramevik.dramevik.util.AppController;
import com.dramevik.dramevik.util.DialogBoxHelper;
import com.dramevik.dramevik.util.UrlConstant;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GenSettingSubStepsActivity extends BaseActivity {

    TextView subStepTitle;

    WebView descriptionWebView;
    ImageView subStepImageview;
    LinearLayout imageview_layout;

    Button btnNext,btnPre,btnFinish;
    ImageButton videofileimgbtn;
    LinearLayout subStepvideo_file_layout;
    LinearLayout buttonlayout;
    Toolbar toolbar;
    ImageView image_back;
    /**
     * Type picks which extra supplies step_ID ("0" reads genSetting_sub_step_ID, any other value
     * genSetting_sub_step_ID1) and later which screen Finish opens; SetingID is only forwarded by
     * Finish.
     */
    String step_ID,Type,SetingID;
    /**
     * Divider views for the title, description and image sections; setData makes each INVISIBLE
     * when its section is empty.
     */
    View viewSubStepTitle,viewContentwebview,viewimageview;

    /**
     * Filled in server order by the success listener; count indexes into it.
     */
    private ArrayList<GeneralSettingModel> generalSettingModelArrayList;

    private DialogBoxHelper dialogBoxHelper;
    ImageView subStepimageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gen_setting_sub_steps);
        toolbar = findViewById(R.id.MYtoolbar1);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The action bar's up arrow is off, so the image_back view below is the on-screen way out.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);

        image_back = findViewById(R.id.image_back);
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

        subStepTitle = findViewById(R.id.genSettingsubStepTitle);
        descriptionWebView = findViewById(R.id.genSettingsubStepContentwebview);
        videofileimgbtn = findViewById(R.id.genSettingsubStepVideoPlayBtn);
        subStepImageview = findViewById(R.id.genSettingsubStepimageview);
        imageview_layout = findViewById(R.id.genSettingimageview_layout);
        subStepvideo_file_layout = findViewById(R.id.genSetting_subStepvideo_file_layout);
        buttonlayout = findViewById(R.id.genSettingbuttonlayout);
        viewSubStepTitle = findViewById(R.id.viewgenSettingSubStepTitle);
        viewContentwebview = findViewById(R.id.viewgenSettingContentwebview);
        viewimageview = findViewById(R.id.viewgenSettingimageview);

        // Without this the WebView paints its own background under the white text that setData
        // writes into it.
        descriptionWebView.setBackgroundColor(Color.TRANSPARENT);

        btnNext = findViewById(R.id.genSettingbtnSubStepNext);
        btnPre = findViewById(R.id.genSettingbtnSubStepPre);
        btnFinish = findViewById(R.id.genSettingbtnSubStepFinish);

        try {

            Intent intent = getIntent();
            Type = intent.getStringExtra("type");
            // If the type extra is absent, equals throws and the catch below skips loadList, so no
            // request is sent and the list stays null.
            if (Type.equals("0")){
                step_ID = intent.getStringExtra("genSetting_sub_step_ID");
            }else {
                step_ID = intent.getStringExtra("genSetting_sub_step_ID1");
            }
            SetingID = intent.getStringExtra("Setting_ID");
            Log.e("genSettingTitle_name1==",step_ID);

            loadList(intent);

        } catch (NullPointerException e) {

            e.printStackTrace();
        }

        btnNext.setOnClickListener(new View.OnClickListener() {
            //For Next Button--
            @Override
            public void onClick(View v) {
                // With three sub-steps, count goes 0 to 1 (Next and Previous shown), then 1 to 2,
                // which equals size - 1, so Next is hidden and Finish appears.
                count++;
                if (count == generalSettingModelArrayList.size() - 1) {
                    btnNext.setVisibility(View.GONE);
                    btnFinish.setVisibility(View.VISIBLE);
                    btnPre.setVisibility(View.VISIBLE);


                } else {
                    btnNext.setVisibility(View.VISIBLE);
                    btnPre.setVisibility(View.VISIBLE);
                    btnFinish.setVisibility(View.GONE);
                }
                setData(count);

            }
        });

        btnPre.setOnClickListener(new View.OnClickListener() {
            //For previous button--
            @Override
            public void onClick(View v) {
                // Going back to 0 hides Previous with INVISIBLE rather than GONE, so the row keeps
                // its space.
                count--;

                if (count == 0) {
                    btnNext.setVisibility(View.VISIBLE);
                    btnPre.setVisibility(View.INVISIBLE);
                    btnFinish.setVisibility(View.GONE);

                }
                else {
                    btnNext.setVisibility(View.VISIBLE);
                    btnPre.setVisibility(View.VISIBLE);
                    btnFinish.setVisibility(View.GONE);

                }

                setData(count);


            }
        });
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen is not finished here, so it stays on the back stack under the opened
                // one.
                if (Type.equals("0")){

                    Intent intent = new Intent(GenSettingSubStepsActivity.this,GenSettingDetailsActivity.class);
                    intent.putExtra("Setting_ID",SetingID);
                    startActivity(intent);
                }else {

                    Intent intent = new Intent(GenSettingSubStepsActivity.this,GeneralSettingStepsActivity.class);
                    intent.putExtra("Setting_ID",SetingID);
                    startActivity(intent);

                }
            }
        });

    }
    private void loadList(Intent intent) {
            // The list must exist before the request so the success listener has something to add
            // to; with no network it stays empty and no buttons are set up.
            generalSettingModelArrayList = new ArrayList<>();
            if(isNetworkAvailable()){
                getSubStepListRequest();
            }else {
                Toast.makeText(this,getString(R.string.network_connection_eoor),Toast.LENGTH_LONG).show();
            }
    }

    private void getSubStepListRequest() {
        // The helper is created here and both listeners hide its dialog, so they rely on this call
        // having run first.
        dialogBoxHelper = new DialogBoxHelper(this);
        dialogBoxHelper.showProgressDialog();
        Map<String, String> param = new LinkedHashMap<String, String>();
        param.put("step_id", step_ID);
        String url = UrlConstant.GEN_SETTING_SUB_STEPS_URL;
        // Posts step_id as the only parameter; the two listeners declared below receive the
        // result.
        CustomRequestJson customRequest = new CustomRequestJson(GenSettingSubStepsActivity.this, Request.Method.POST, url, param, SubstepListResponse, errorListener);
        AppController.getInstance().addToRequestQueue(customRequest, "tag_req");

    }
    private Response.Listener<JSONObject> SubstepListResponse = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            Log.d("response", response.toString());
            dialogBoxHelper.hideProgressDialog();
            try {
                // Only status 1 is parsed; any other status shows the server's msg text and leaves
                // the list empty.
                int status = response.getInt("status");
                if (status == 1) {

                    JSONArray jsonArray = response.getJSONArray("settingsubsteps");
                    for (int i = 0; i < jsonArray.length(); i++) {

                        GeneralSettingModel generalSettingModel = new GeneralSettingModel();
                        JSONObject mainObj = jsonArray.getJSONObject(i);

                        // getString throws JSONException if any of these five keys is missing,
                        // which stops the loop, skips setData and skips the button setup below.
                        generalSettingModel.setGenSensubSteps_title(mainObj.getString("subtitle"));
                        generalSettingModel.setGenSensubstep_description(mainObj.getString("substep_description"));
                        generalSettingModel.setGenSensubSteps_subtitleimage(mainObj.getString("subtitleimage"));
                        generalSettingModel.setGenSensubSteps_video_url(mainObj.getString("video_url"));
                        generalSettingModel.setVideo_url_status(mainObj.getString("video_url_status"));

                        generalSettingModelArrayList.add(generalSettingModel);
                    }
                    // count is still 0 on the first load, so the first sub-step is shown.
                    setData(count);

                } else {
                    Toast.makeText(GenSettingSubStepsActivity.this, response.getString("msg"), Toast.LENGTH_LONG).show();
                }

                // Runs for failed statuses too: an empty or single-entry list hides the whole
                // button row, since there is nowhere to move.
                if (generalSettingModelArrayList.size()>1){
                    btnNext.setVisibility(View.VISIBLE);
                }else {
                    buttonlayout.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }catch (NullPointerException e){

            }
        }
    };
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            dialogBoxHelper.hideProgressDialog();
            Log.d("response", error.toString());
            try {
                // Reads the error body as UTF-8 JSON and shows its error field; no network
                // response, a body that is not JSON or a missing key all end in the generic toast.
                String responseBody = new String(error.networkResponse.data, "utf-8");
                JSONObject jsonObject = new JSONObject(responseBody);
                Toast.makeText(GenSettingSubStepsActivity.this, jsonObject.getString("error"), Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                Toast.makeText(GenSettingSubStepsActivity.this, "server error", Toast.LENGTH_LONG).show();

            }
        }
    };

    /**
     * Current position in generalSettingModelArrayList, shared by the buttons and the response
     * listener.
     */
    int count = 0;
    private void setData(int position) {

        try {
            // An out-of-range position throws here and the catch at the end leaves the previous
            // sub-step on screen.
            final GeneralSettingModel generalSettingModel = generalSettingModelArrayList.get(position);

            if (generalSettingModel.getGenSensubSteps_title().equals("")) {
                viewSubStepTitle.setVisibility(View.INVISIBLE);
            } else {
                viewSubStepTitle.setVisibility(View.VISIBLE);
            }

            // A JSON null reaches the model as the text "null" through getString, so it is blanked
            // here while the divider above stays visible.
            if (generalSettingModel.getGenSensubSteps_title().equals("null")) {
                subStepTitle.setText("");
            } else {
                subStepTitle.setText(generalSettingModel.getGenSensubSteps_title());
            }

            // Wrapping in a font tag colours the description white.
            String content = "<font color='white'>" + generalSettingModel.getGenSensubstep_description()+"";

            if (generalSettingModel.getGenSensubstep_description().equals("")) {
                viewContentwebview.setVisibility(View.INVISIBLE);
            } else {
                viewContentwebview.setVisibility(View.VISIBLE);
            }

            descriptionWebView.loadData(content, "text/html", null);

            String subStepImg = generalSettingModel.getGenSensubSteps_subtitleimage();

            String videolinkfile = generalSettingModel.getGenSensubSteps_video_url();

            String video_url_status = generalSettingModel.getVideo_url_status();

            if(subStepImg.equals("")){
                imageview_layout.setVisibility(View.INVISIBLE);
                viewimageview.setVisibility(View.INVISIBLE);
            }else {
                viewimageview.setVisibility(View.VISIBLE);
                imageview_layout.setVisibility(View.VISIBLE);
            }

            // The video button shows only when a link exists and its status is exactly "1".
            if(videolinkfile.equals("") || !video_url_status.equals("1")){
                subStepvideo_file_layout.setVisibility(View.INVISIBLE);
            }else {
                subStepvideo_file_layout.setVisibility(View.VISIBLE);

            }

            // a sub-step without a picture shows the placeholder (Picasso refuses an empty path)
            Picasso.with(this).load(subStepImg.trim().isEmpty() ? null : subStepImg).
                    placeholder(R.drawable.place_holder).
                    error(R.drawable.place_holder).into(subStepImageview);

            // Listeners are replaced on every setData call so they capture the model and link of
            // the sub-step now shown.
            subStepImageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callFullScreenImage(generalSettingModel.getGenSensubSteps_subtitleimage());
                }
            });

            videofileimgbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Skips "?v=" to take the video id from the stored link
                    int num = videolinkfile.indexOf("?");
                    String url = "http://www.youtube.com/watch?v="+videolinkfile.substring(num+3, videolinkfile.length());
                    Uri universalVideoUri = Uri.parse(url);
                    startVideo(GenSettingSubStepsActivity.this, universalVideoUri);

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void startVideo(Activity act, Uri universalVideoUri) {
        // The v query parameter of the rebuilt watch URL gives the id for the vnd.youtube form.
        String videoId = universalVideoUri.getQueryParameter("v");
        Intent videoClient;
        if (videoId != null) {
            videoClient = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId));
            PackageManager packageManager = act.getPackageManager();
            List<ResolveInfo> list = packageManager.queryIntentActivities(videoClient, PackageManager.MATCH_DEFAULT_ONLY);

            // No activity answers the vnd.youtube intent, so it falls back to opening the web URL
            // in whatever handles it.
            if (list.size() == 0) {
                videoClient = new Intent(Intent.ACTION_VIEW,  universalVideoUri);
            }

        } else {
            videoClient = new Intent(Intent.ACTION_VIEW, universalVideoUri);
        }
        act.startActivity(videoClient);
    }

    private void callFullScreenImage(String subStepImg) {
        // A fresh full-screen dialog is built on each tap and is closed only by its cross button.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Holo_Light_NoActionBar_Fullscreen);
        dialog.setContentView(R.layout.full_screen_image_slider);
        TouchImageView full_screen_img = dialog.findViewById(R.id.full_screen_img);
        ImageView imgCrossBtn = dialog.findViewById(R.id.imgCrossBtn);

        // Loads the same image path the sub-step uses, with the same placeholder for loading and
        // failure.
        Picasso.with(this).load(subStepImg).
                placeholder(R.drawable.place_holder).
                error(R.drawable.place_holder).into(full_screen_img);

        // Limits zoom on the full-screen image to four times.
        full_screen_img.setMaxZoom(4f);
        dialog.show();

        imgCrossBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back closes this screen directly, the same as the image_back view.
        finish();
    }
}
