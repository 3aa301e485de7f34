/*
 * Lists the steps of one setting, chosen by the Setting_ID extra, and opens a sub-step screen when
 * a step is tapped. onCreate reads the extras, shows the title, and calls loadList. loadList binds
 * an adapter over an empty list first and then posts setting_id. The reply appends to that same
 * list and notifies the adapter, so the adapter and the list stay one object pair for the
 * activity's life. The back arrow and the back key both simply finish the activity.
 */
package com.dramevik.dramevik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dramevik.dramevik.Model.GeneralSettingModel;
import com.dramevik.dramevik.Network.CustomRequestJson;
import com.dramevik.dramevik.R;
import com.dramevik.dramevik.adapter.GenSettingStepsAdapter;
import com.dramevik.dramevik.util.AppController;
import com.dramevik.dramevik.util.DialogBoxHelper;
import com.dramevik.dramevik.util.RecyclerTouchListener;
import com.dramevik.dramevik.util.UrlConstant;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GeneralSettingStepsActivity extends BaseActivity {


    private RecyclerView recyclerView;
    private DialogBoxHelper dialogBoxHelper;
    private ArrayList<GeneralSettingModel> generalSettingModelArrayList;
    private GenSettingStepsAdapter genSettingStepsAdapter;
    ImageButton imgCrossBtn;
    /**
     * Both come from intent extras: Setting_ID is sent as "setting_id" and forwarded to the
     * sub-step screen, and genSettingTitle_name is shown as the screen title.
     */
    String Setting_ID, genSettingTitle_name;
    Toolbar toolbar;
    TextView txtviewsettingname, txtneedhelp;
    ImageView image_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_general_setting_steps);

        toolbar = findViewById(R.id.MYtoolbar1);
        setSupportActionBar(toolbar);

        TextView txtSubscription = findViewById(R.id.txtSubscription);
        txtviewsettingname = findViewById(R.id.txtviewGenSettingname);
        recyclerView = findViewById(R.id.genSetting_step_recyclerview);

        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

         // Declared outside the try so that loadList still receives the intent after the extras
         // are read.
         Intent intent = null;
        // If either extra is missing, its field stays null; any NullPointerException raised while
        // reading or logging is caught, so onCreate carries on with that field null.
        try {
            intent = getIntent();
            Setting_ID = intent.getStringExtra("Setting_ID");
            genSettingTitle_name = intent.getStringExtra("genSettingTitle");

            Log.e("Setting_ID",Setting_ID);
            Log.e("genSettingTitle_name",genSettingTitle_name);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        image_back = findViewById(R.id.image_back);
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        txtviewsettingname.setText(genSettingTitle_name);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);

        loadList(intent);

        txtSubscription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GeneralSettingStepsActivity.this, ContactUsActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Creates a fresh list and adapter, binds them before any request, then loads only when the
     * network is available. When offline, a toast is shown and the list stays empty.
     */
    private void loadList(Intent intent) {

        generalSettingModelArrayList = new ArrayList<>();
        // The adapter holds this same list object, so the reply only has to append rows and call
        // notifyDataSetChanged.
        genSettingStepsAdapter = new GenSettingStepsAdapter(this, generalSettingModelArrayList);
        recyclerView.setAdapter(genSettingStepsAdapter);

        if(isNetworkAvailable()) {
            getSettingStepsRequest();
        }else{
            Toast.makeText(this, getString(R.string.network_connection_eoor), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Posts setting_id with a progress dialog from a new helper; success goes to
     * GenSettingStepListResponse and failure to errorListener.
     */
    private void getSettingStepsRequest() {
        dialogBoxHelper = new DialogBoxHelper(this);
        dialogBoxHelper.showProgressDialog();

        final Map<String, String> params = new LinkedHashMap();
        params.put("setting_id", Setting_ID);

        CustomRequestJson customRequestJson = new CustomRequestJson(GeneralSettingStepsActivity.this, Request.Method.POST, UrlConstant.GEN_SETTING_STEPS_URL, params, GenSettingStepListResponse, errorListener);
        AppController.getInstance().addToRequestQueue(customRequestJson, "tag_req");
    }

    /**
     * Fills the list from "settingsteps" when status is 1, or shows the server's "msg" otherwise.
     * It then attaches the row click handler and refreshes the adapter.
     */
    private Response.Listener<JSONObject> GenSettingStepListResponse = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            Log.d("response122", response.toString());
            dialogBoxHelper.hideProgressDialog();
            try {
                if (response.getInt("status") == 1) {
                    JSONArray jsonArraySetting = response.getJSONArray("settingsteps");
                    for (int i = 0; i < jsonArraySetting.length(); i++) {
                        GeneralSettingModel model = new GeneralSettingModel();
                        JSONObject jsonObject = jsonArraySetting.getJSONObject(i);
                        // Each element needs "id", "title" and "content". A missing key jumps to
                        // the catch, which skips both the click handler and the adapter refresh
                        // while leaving earlier rows in the list.
                        model.setSettingStepsid(jsonObject.getString("id"));
                        model.setSettingStepTitle(jsonObject.getString("title"));
                        model.setSettingStepsContent(jsonObject.getString("content"));
                        generalSettingModelArrayList.add(model);
                    }
                } else {
                    Toast.makeText(GeneralSettingStepsActivity.this, response.getString("msg"), Toast.LENGTH_LONG).show();
                }
                // Attached after every reply that parses, including a status other than 1; each
                // such reply adds one more listener.
                recyclerView.addOnItemTouchListener(new RecyclerTouchListener(GeneralSettingStepsActivity.this,
                        recyclerView, new RecyclerTouchListener.ClickListener() {
                    @Override
                    public void onClick(View view, final int position) {
                        // The value passed on is the step's id, taken from the row at the tapped
                        // position.
                        final String genSettingTitle = generalSettingModelArrayList.get(position).getSettingStepsid();
                        Log.e("genSettingTitle_123", genSettingTitle);
                        Intent intent = new Intent(GeneralSettingStepsActivity.this, GenSettingSubStepsActivity.class);
                        intent.putExtra("genSetting_sub_step_ID1", genSettingTitle);
                        // The sub-step screen always receives type "1" from here, alongside the
                        // step id and the parent Setting_ID.
                        intent.putExtra("type", "1");
                        intent.putExtra("Setting_ID", Setting_ID);
                        startActivity(intent);
                    }

                    @Override
                    public void onLongClick(View view, int position) {

                    }
                }));
                // Runs after the loop, so all new rows appear in a single refresh.
                genSettingStepsAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Any failure shows "server error", including one with no network response or a body that is
     * not JSON. Only a JSON body with an "error" field shows that text.
     */
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            dialogBoxHelper.hideProgressDialog();
            Log.d("response123", error.toString());
            try {
                String body = new String(error.networkResponse.data, "utf-8");
                JSONObject jsonObject = new JSONObject(body);
                Toast.makeText(GeneralSettingStepsActivity.this, jsonObject.getString("error"), Toast.LENGTH_LONG).show();

            } catch (Exception e) {
                Toast.makeText(GeneralSettingStepsActivity.this, "server error", Toast.LENGTH_LONG).show();

            }
        }
    };

    /**
     * Closes this screen directly, the same as the back arrow.
     */
    @Override
    public void onBackPressed() {
        finish();
    }



}
