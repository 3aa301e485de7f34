/*
 * Fetches the online training programs with a POST request, lists their titles with
 * Self_Diagnose_Adapter, and opens the tapped program's url in WebView_Activity. loadList creates
 * and attaches the list and adapter before the request. The success listener appends parsed items
 * to that list and then notifies the adapter. The tap handler is registered inside the response
 * listener, so rows respond to taps only after a response has been handled without an exception.
 */
package com.dramevik.dramevik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dramevik.dramevik.Model.GeneralSettingModel;
import com.dramevik.dramevik.Network.CustomRequestJson;
import com.dramevik.dramevik.R;
import com.dramevik.dramevik.adapter.Self_Diagnose_Adapter;
import com.dramevik.dramevik.util.AppController;
import com.dramevik.dramevik.util.DialogBoxHelper;
import com.dramevik.dramevik.util.RecyclerTouchListener;
import com.dramevik.dramevik.util.UrlConstant;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Online_Traning_Activity extends BaseActivity{
    RecyclerView recyclerView;
    ImageView  back;
    TextView title_text, title_head_text;
    DialogBoxHelper dialogBoxHelper;
    /**
     * Row positions from the tap handler index this list. Each item keeps an id, a title and a
     * url.
     */
    private ArrayList<GeneralSettingModel> generalSettingModelArrayList;
    private Self_Diagnose_Adapter self_diagnose_adapter;


    private Response.Listener<JSONObject> onlineTrainingResponse = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            Log.d("response122", response.toString());
            // dialogBoxHelper is set by getOnlineTrainingRequest before queueing, so it exists
            // when either listener runs.
            dialogBoxHelper.hideProgressDialog();
            try {
                int status = response.getInt("status");
                if (status == 1) {
                    // Each entry needs id, title and url strings. The url is kept in the
                    // settings-step content field, which is what a tap reads back.
                    JSONArray jsonArray = response.getJSONArray("onlinetrlist");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        GeneralSettingModel generalSettingModel = new GeneralSettingModel();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        generalSettingModel.setSettingStepsid(jsonObject.getString("id"));
                        generalSettingModel.setSettingStepTitle(jsonObject.getString("title"));
                        generalSettingModel.setSettingStepsContent(jsonObject.getString("url"));
                        generalSettingModelArrayList.add(generalSettingModel);
                    }
                } else {

                    Toast.makeText(Online_Traning_Activity.this, response.getString("msg"), Toast.LENGTH_LONG).show();
                }
                // Registered after the status check, so it is added whether items were parsed or
                // the server returned a status other than 1.
                recyclerView.addOnItemTouchListener(new RecyclerTouchListener(Online_Traning_Activity.this, recyclerView, new RecyclerTouchListener.ClickListener() {
                    @Override
                    public void onClick(View view, final int position) {

                        // Holds the program url from getSettingStepsContent, not a title.
                        String genSettingTitle = generalSettingModelArrayList.get(position).getSettingStepsContent();

                        Log.e("URL", genSettingTitle);

                        Intent goToItemListActivity = new Intent(Online_Traning_Activity.this, WebView_Activity.class);
                        goToItemListActivity.putExtra("WebView_Url", genSettingTitle);
                        goToItemListActivity.putExtra("Type", "0");
                        goToItemListActivity.putExtra("Name","Download link will atteched");
                        // This list is not finished, so Back from the web view returns here.
                        startActivity(goToItemListActivity);

                    }
                    @Override
                    public void onLongClick(View view, int position) {

                    }
                }));

                // Lets the adapter built in loadList redraw with the appended rows.
                self_diagnose_adapter.notifyDataSetChanged();
            } catch (Exception e) {
                // Any exception is only logged, which includes a missing JSON key. Rows parsed
                // before it stay in the list, but the adapter is not notified and no tap handler
                // is added.
                e.printStackTrace();
            }
        }
    };


    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            dialogBoxHelper.hideProgressDialog();
            Log.d("response123", error.toString());
            try {
                // networkResponse is null when no HTTP response arrived. The resulting exception,
                // like a body without an error field, ends in the generic server error toast.
                String responseBody = new String(error.networkResponse.data, "utf-8");
                JSONObject jsonObject = new JSONObject(responseBody);
                Toast.makeText(Online_Traning_Activity.this, jsonObject.getString("error"), Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                Toast.makeText(Online_Traning_Activity.this, "server error", Toast.LENGTH_LONG).show();
            }
        }
    };




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.online_traning_program_layout);
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        loadList();

    }

    private void loadList() {
        // Created fresh before the request, so the response listener always appends to a list
        // whose adapter is already attached.
        generalSettingModelArrayList=new ArrayList<GeneralSettingModel>();
        self_diagnose_adapter= new Self_Diagnose_Adapter(this, generalSettingModelArrayList);
        recyclerView.setAdapter(self_diagnose_adapter);
        // Without a network only a toast appears, and the list stays empty and cannot be tapped.
        if (isNetworkAvailable()) {
            getOnlineTrainingRequest();
        } else {
            Toast.makeText(Online_Traning_Activity.this, getString(R.string.network_connection_eoor), Toast.LENGTH_LONG).show();
        }
    }

    private void getOnlineTrainingRequest() {
        dialogBoxHelper = new DialogBoxHelper(Online_Traning_Activity.this);
        dialogBoxHelper.showProgressDialog();
        Map<String, String> params = new LinkedHashMap<>();
        // Sends a POST with an empty parameter map. The reply reaches onlineTrainingResponse or
        // errorListener.
        AppController.getInstance().addToRequestQueue(new CustomRequestJson(Online_Traning_Activity.this, Request.Method.POST, UrlConstant.ONLINE_TRAINING, params, onlineTrainingResponse, errorListener), "tag_req");

    }

}
