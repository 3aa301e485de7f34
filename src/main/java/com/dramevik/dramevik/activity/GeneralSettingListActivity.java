/*
 * Shows a settings menu whose rows come from the server, plus links to a read-me screen, a contact
 * screen and a configuration screen. actionBarSet runs from onCreate and again from onNewIntent.
 * It clears the list, then starts a fixed chain of GET requests: main categories, then the version
 * (started from the category reply), then advanced configuration (started from the version reply).
 * Tapping a row opens a dedicated screen for some positions and a document list for the rest. The
 * requests share one progress-dialog helper field and one error listener; a separate feedback
 * dialog posts a rating, text and the device id with its own error listener.
 */
package com.dramevik.dramevik.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dramevik.dramevik.Model.GeneralSettingModel;
import com.dramevik.dramevik.Network.CustomRequestJson;
import com.dramevik.dramevik.R;
import com.dramevik.dramevik.adapter.GeneralSettingAdapter;
import com.dramevik.dramevik.util.AppController;
import com.dramevik.dramevik.util.DialogBoxHelper;
import com.dramevik.dramevik.util.RecyclerTouchListener;
import com.dramevik.dramevik.util.SharedPreferenceManager;
import com.dramevik.dramevik.util.UrlConstant;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GeneralSettingListActivity extends BaseActivity {

    private RecyclerView recyclerView;
    /**
     * Menu rows: actionBarSet swaps in a fresh empty list, mainCategoryResponse appends to it, and
     * the row click handler reads it by position at tap time.
     */
    private ArrayList<GeneralSettingModel> dataModelArrayList;
    private GeneralSettingAdapter rvAdapter;
    /**
     * A new helper is created by each request that shows a progress dialog, so every listener
     * hides whichever dialog was opened most recently.
     */
    private DialogBoxHelper dialogBoxHelper;
    /**
     * Copied from the intent extras "settingkey" and "showconfigbtn" on each actionBarSet call.
     */
    private String settingkey,showConfigurationBtn;
    private Toolbar toolbar;
    private TextView version_code, read_me_text, version;
    private Button btnProdConfig;

    String advance_confo;
    /**
     * Filled from "morpho_manager_version" in the version reply and forwarded to
     * Document_List_Activity. It stays null until that reply arrives, so a row tapped earlier
     * passes a null extra.
     */
    String versions_code;
    String versionName, android_id;
    LinearLayout close;
    RatingBar ratingBar;
    EditText feedback_edittext;
    Button submit_button;
    /**
     * Text form of the last value the rating bar reported, e.g. 3.5 stars gives "3.5"; it is null
     * until the bar changes.
     */
    String RatingValue;
    /**
     * Kept in a field so the next actionBarSet call can remove this listener before attaching its
     * replacement.
     */
    private RecyclerTouchListener rowTouchListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_setting);

        // Records a screen_view event with these screen name and class parameters each time the
        // activity is created.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Home Page");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "GeneralSettingListActivity");
        mFirebaseAnalytics.logEvent("screen_view", bundle);

        // Read once here and later sent as the "deviceid" parameter of the feedback request.
        android_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.showOverflowMenu();
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        version_code = findViewById(R.id.version_code);
        try {
            // If lookup fails, either catch leaves the label with its layout text and versionName
            // stays null.
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            version_code.setText("App Version " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }

        read_me_text = findViewById(R.id.read_me_text);
        TextView contact_us = findViewById(R.id.txtSubscription);
        btnProdConfig = findViewById(R.id.btnProdConfig);
        version = findViewById(R.id.version);
        // Starts hidden; the shown code changes only its text, in the advanced-configuration
        // reply, and hides it again on the offline branch of actionBarSet.
        btnProdConfig.setVisibility(View.GONE);

        read_me_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GeneralSettingListActivity.this, ReadMe_Activity.class);
                startActivity(intent);
            }
        });

        final Intent intent = getIntent();


       contact_us.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View view) {
                                              Intent intent = new Intent(GeneralSettingListActivity.this, ContactUsActivity.class);
                                              startActivity(intent);
                                          }
                                      });


        recyclerView = findViewById(R.id.generalsettingrecycleview);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        // Turns off nested scrolling for the list, so it does not scroll on its own inside a
        // scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);

        btnProdConfig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GeneralSettingListActivity.this, CategoriesActivity.class);
                startActivity(intent);
            }
        });
        // Must run after recyclerView has its layout manager, because it detaches the adapter,
        // replaces the touch listener and may start the first request.
        actionBarSet(intent);

    }


    /**
     * Builds a fresh untitled, cancelable feedback dialog on every call and rebinds the close,
     * rating, text and submit fields to its views. The rating listener keeps RatingValue current,
     * submit posts the current values, and close dismisses the dialog.
     */
    private void showFeedbackDialog(){
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        dialog.setContentView(R.layout.feedback_dilog);
        dialog.setCancelable(true);
        close = dialog.findViewById(R.id.close);
        ratingBar = dialog.findViewById(R.id.ratingBar);
        feedback_edittext = dialog.findViewById(R.id.feedback_edittext);
        submit_button = dialog.findViewById(R.id.submit_button);
        submit_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends whatever rating and text are current at the moment of the tap; the dialog
                // stays open afterwards.
                sendFeedbackRequest();
            }
        });
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The float is stored as text, e.g. 4 stars becomes "4.0", and is sent unchanged
                // as the "rating" parameter.
                RatingValue = String.valueOf(rating);
                Log.e("Rating++", RatingValue);

            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Applies the extras of the given intent and reloads the menu, both on first creation and on
     * each new intent. With fromSplash true, neither the home icon nor the up arrow is shown; when
     * the extra is missing it defaults to false and both are shown.
     */
    private void actionBarSet(Intent intent) {

        settingkey = intent.getStringExtra("settingkey");
        showConfigurationBtn = intent.getStringExtra("showconfigbtn");
            Boolean fromSplash = intent.getBooleanExtra("fromSplash", false);
        if (fromSplash) {
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        } else {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
            dataModelArrayList = new ArrayList<>();
            // the old list's rows go with it; the reply shows the new ones
            recyclerView.setAdapter(null);
           // When offline, no request is made and the list stays empty with no adapter; the
           // configuration button is hidden and a toast explains why.
           if(isNetworkAvailable()) {
            getMainCategoryRequest();
        }else{
               btnProdConfig.setVisibility(View.GONE);
            Toast.makeText(this, getString(R.string.network_connection_eoor), Toast.LENGTH_LONG).show();
        }

        // a new intent replaces the row listener rather than adding a second one
        recyclerView.removeOnItemTouchListener(rowTouchListener);
        recyclerView.addOnItemTouchListener(rowTouchListener = new RecyclerTouchListener(this,
                recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {

                // Read from the list current at tap time, so after a reload the position maps to
                // the new rows.
                GeneralSettingModel model = dataModelArrayList.get(position);
                // Fixed list positions open dedicated screens; every other entry opens its document list
                if(position == 3){
                    Intent salf_diagnose_activity = new Intent(GeneralSettingListActivity.this, Salf_Diagnose_Activity.class);
                    startActivity(salf_diagnose_activity);
                }else if(position ==5){
                    Intent intent2 = new Intent(GeneralSettingListActivity.this, Feedback_Activity.class);
                    startActivity(intent2);

                }else if(position == 6){
                    Intent knowledge_base = new Intent(GeneralSettingListActivity.this, KnowledgeBase.class);
                    startActivity(knowledge_base);

                }else if(position == 7 ){
                    Intent training_program = new Intent(GeneralSettingListActivity.this, Traning_Program_Activity.class);
                    startActivity(training_program);
                }else {
                    Intent intent1 = new Intent(GeneralSettingListActivity.this, Document_List_Activity.class);
                    intent1.putExtra("Setting_ID", model.getSettingid());
                    // May be null if the version reply has not arrived or reported a status other
                    // than 1.
                    intent1.putExtra("versions_code", versions_code);
                    startActivity(intent1);
                }

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    /**
     * Second step of the chain, started only from mainCategoryResponse. It opens a progress dialog
     * through a new helper, replacing the dialogBoxHelper field.
     */
    private void getversion() {
        dialogBoxHelper = new DialogBoxHelper(this);
        dialogBoxHelper.showProgressDialog();

        Map<String, String> params = new LinkedHashMap();
        CustomRequestJson customRequest = new CustomRequestJson(GeneralSettingListActivity.this, Request.Method.GET, UrlConstant.GET_VERSION, params, versionResponse, errorListener);
        AppController.getInstance().addToRequestQueue(customRequest, "tag_req");
    }

    private Response.Listener<JSONObject> versionResponse = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            Log.d("response", response.toString());
            dialogBoxHelper.hideProgressDialog();
            // Started before the reply is parsed, so the configuration request is sent whatever
            // the status is, and even if parsing below fails.
            getAdvanceConfigurationRequest();
            try {

                // With status 1, the "additionalsettings" object must hold both
                // "morpho_manager_version" and "no_data_found"; a missing key lands in the catch
                // after any earlier steps have run.
                if (response.getInt("status") == 1) {
                    SharedPreferenceManager sharedPreferenceManager = new SharedPreferenceManager(GeneralSettingListActivity.this.getApplicationContext());
                    JSONObject jsonObject = response.getJSONObject("additionalsettings");
                    version.setText(jsonObject.getString("morpho_manager_version"));
                    // Stored in shared preferences through SharedPreferenceManager, outside this
                    // activity's own fields.
                    sharedPreferenceManager.setNo_data(jsonObject.getString("no_data_found"));
                    versions_code = jsonObject.getString("morpho_manager_version");

                } else {
                    Toast.makeText(GeneralSettingListActivity.this, response.getString("msg"), Toast.LENGTH_LONG).show();

                }

            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    };

    /**
     * First step of the chain. It opens a progress dialog; its reply starts getversion, whose
     * reply starts the configuration request.
     */
    private void getMainCategoryRequest() {
        dialogBoxHelper = new DialogBoxHelper(this);
        dialogBoxHelper.showProgressDialog();

        Map<String, String> params = new LinkedHashMap();
        CustomRequestJson customRequest = new CustomRequestJson(GeneralSettingListActivity.this, Request.Method.GET, UrlConstant.POST_Maincategory, params, mainCategoryResponse, errorListener);
        AppController.getInstance().addToRequestQueue(customRequest, "tag_req");
    }

    private Response.Listener<JSONObject> mainCategoryResponse = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            Log.d("response", response.toString());
            dialogBoxHelper.hideProgressDialog();
        // The version request is queued before parsing, so it is sent even if the category array
        // is missing.
        getversion();
            try {
                // Each element needs "name" and "id". A missing key throws JSONException, which
                // leaves any rows added so far in the list with no adapter attached.
                JSONArray jsonArrayGeneralSetting = response.getJSONArray("maincagegory");
                for (int i = 0; i < jsonArrayGeneralSetting.length(); i++) {
                    GeneralSettingModel model = new GeneralSettingModel();
                    JSONObject jsonObject = jsonArrayGeneralSetting.getJSONObject(i);
                    model.setSettingTitle(jsonObject.getString("name"));
                    model.setSettingid(jsonObject.getString("id"));
                    dataModelArrayList.add(model);
                }
                // A new adapter is created for every reply over the same list, replacing the null
                // adapter set in actionBarSet.
                rvAdapter = new GeneralSettingAdapter(GeneralSettingListActivity.this, dataModelArrayList);
                recyclerView.setAdapter(rvAdapter);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {

            }
        }
    };

    /**
     * Shared by the category, version and configuration requests. It hides the dialog of the most
     * recent helper; the configuration request opens none, so its failure hides the one from
     * getversion again.
     */
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            dialogBoxHelper.hideProgressDialog();
            Log.d("response", error.toString());
            try {
                // A failure that carries no network response makes this line throw
                // NullPointerException, giving the null-pointer toast. A body that is not JSON, or
                // that lacks "error", gives "server error". A body such as {"error":"x"} shows
                // "x".
                String body = new String(error.networkResponse.data, "utf-8");
                JSONObject jsonObject = new JSONObject(body);
                Toast.makeText(GeneralSettingListActivity.this, jsonObject.getString("error"), Toast.LENGTH_LONG).show();

            } catch (UnsupportedEncodingException e) {

            } catch (JSONException e) {
                Toast.makeText(GeneralSettingListActivity.this, "server error", Toast.LENGTH_LONG).show();

            } catch (NullPointerException e) {

                Toast.makeText(GeneralSettingListActivity.this, "error null pointer exception", Toast.LENGTH_LONG).show();

            }
        }
    };

    /**
     * Reloads the menu using the extras of the newly delivered intent instead of those the
     * activity was created with.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        actionBarSet(intent);
    }

    /**
     * Handles the third request. With status 1, it writes each configuration name onto the button
     * in turn.
     */
    private Response.Listener<JSONObject> advanceConfigurationResponse = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            Log.e("response_morpho", response.toString());

            try {
                if (response.getInt("status") == 1) {

                    JSONArray jsonArray = response.getJSONArray("configuration");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        // Each pass overwrites the text, so the last entry wins: names ["A","B"]
                        // leave "B" on the button.
                        advance_confo = jsonObject.getString("configuration_name");
                        btnProdConfig.setText(advance_confo);
                    }
                } else {
                    Toast.makeText(GeneralSettingListActivity.this, response.getString("msg"), Toast.LENGTH_LONG).show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {

            }
        }
    };


    /**
     * Sent with no parameters and no progress dialog; failures go to the shared errorListener.
     */
    private void getAdvanceConfigurationRequest() {

        final Map<String, String> params = new LinkedHashMap();
        CustomRequestJson customRequest = new CustomRequestJson(GeneralSettingListActivity.this, Request.Method.GET, UrlConstant.ADVANCE_CONFIGRATION_API_URL, params, advanceConfigurationResponse, errorListener);
        AppController.getInstance().addToRequestQueue(customRequest, "tag_req");
    }

    /**
     * Posts the rating, the feedback text and the device id, with a progress dialog from a new
     * helper. Its failures go to errorListener1.
     */
    private void sendFeedbackRequest() {

        dialogBoxHelper = new DialogBoxHelper(this);
        dialogBoxHelper.showProgressDialog();
        final Map<String, String> params = new LinkedHashMap();
        Log.e("android_id++", android_id);
        Log.e("RatingValue++", RatingValue);
        Log.e("feedback_edittext++", feedback_edittext.getText().toString());
        params.put("rating", RatingValue);
        params.put("text", feedback_edittext.getText().toString());
        params.put("deviceid", android_id);
        CustomRequestJson customRequest = new CustomRequestJson(GeneralSettingListActivity.this, Request.Method.POST, UrlConstant.FEEDBACK, params, feedbackResponse, errorListener1);
        AppController.getInstance().addToRequestQueue(customRequest, "tag_req");
    }

    /**
     * Both status branches show the server's "msg"; a reply without "msg" throws JSONException and
     * shows nothing. The feedback dialog is not dismissed here.
     */
    private Response.Listener<JSONObject> feedbackResponse = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            Log.e("response_readme++", response.toString());
            dialogBoxHelper.hideProgressDialog();
            try {
                if (response.getInt("status") == 1) {
                    Toast.makeText(GeneralSettingListActivity.this, response.getString("msg"), Toast.LENGTH_LONG).show();

                } else {
                    Toast.makeText(GeneralSettingListActivity.this, response.getString("msg"), Toast.LENGTH_LONG).show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {

            }
        }
    };

    /**
     * Handles feedback failures only, with the same body parsing and the same three outcomes as
     * errorListener.
     */
    Response.ErrorListener errorListener1 = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            dialogBoxHelper.hideProgressDialog();
            Log.d("response", error.toString());
            try {
                String body = new String(error.networkResponse.data, "utf-8");
                JSONObject jsonObject = new JSONObject(body);
                Toast.makeText(GeneralSettingListActivity.this, jsonObject.getString("error"), Toast.LENGTH_LONG).show();

            } catch (UnsupportedEncodingException e) {

            } catch (JSONException e) {
                Toast.makeText(GeneralSettingListActivity.this, "server error", Toast.LENGTH_LONG).show();

            } catch (NullPointerException e) {

                Toast.makeText(GeneralSettingListActivity.this, "error null pointer exception", Toast.LENGTH_LONG).show();

            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onRestart() {
        super.onRestart();

    }
}
