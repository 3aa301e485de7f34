/*
 * Lists the settings of one main category, fetched from the server, and routes each tapped row to
 * a screen chosen by its category and id. onCreate reads the "Setting_ID" and "versions_code"
 * extras. Category "3" also reveals a version label and a button into CategoriesActivity. loadList
 * binds an empty list to the adapter and, when online, requests the settings. The response fills
 * that list and only then attaches the tap listener, so rows cannot be opened before data arrives.
 */
package com.dramevik.dramevik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
import com.dramevik.dramevik.util.SharedPreferenceManager;
import com.dramevik.dramevik.util.UrlConstant;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Document_List_Activity extends BaseActivity {
    RecyclerView recyclerView;
    TextView title_text,title_head_text,version;
    private ArrayList<GeneralSettingModel> generalSettingModelArrayList;
    private Self_Diagnose_Adapter self_diagnose_adapter;
    DialogBoxHelper dialogBoxHelper;
    /**
     * Holds the "Setting_ID" extra and is sent as "maincategory". It must be present, because
     * onCreate calls equals on it.
     */
    String Catagory_Text;
    private Button btnProdConfig;
    ImageView back;
    /**
     * Shown in the version label, which is made visible only for category "3".
     */
    String versions_code;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.document_layout);
        back=findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title_text=findViewById(R.id.title_text);
        version=findViewById(R.id.version);
        title_text.setVisibility(View.GONE);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        Catagory_Text =getIntent().getStringExtra("Setting_ID");
        versions_code =getIntent().getStringExtra("versions_code");
        version.setText(versions_code);
        Log.e("Catagory_Text",Catagory_Text);
        btnProdConfig = findViewById(R.id.btnProdConfig);
        // Category "3" additionally shows the configuration button and the version label. Other
        // categories leave both as the layout defines them.
        if(Catagory_Text.equals("3")){
            btnProdConfig.setVisibility(View.VISIBLE);
            version.setVisibility(View.VISIBLE);
        }
        loadList();

    }

    private void loadList() {
        // Opens the product category list; the listener is set whether or not the button is
        // visible.
        btnProdConfig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Document_List_Activity.this, CategoriesActivity.class);
                startActivity(intent);
            }
        });
        // The adapter gets this list before the request, and the response adds to it and refreshes
        // the adapter.
        generalSettingModelArrayList = new ArrayList<>();
        self_diagnose_adapter = new Self_Diagnose_Adapter(this, generalSettingModelArrayList);
        recyclerView.setAdapter(self_diagnose_adapter);
        if (isNetworkAvailable()) {
            getGeneralSettingsRequest();
        } else {
            Toast.makeText(this, getString(R.string.network_connection_eoor), Toast.LENGTH_LONG).show();
        }

    }

    private void getGeneralSettingsRequest() {
        dialogBoxHelper = new DialogBoxHelper(Document_List_Activity.this);
        dialogBoxHelper.showProgressDialog();
        SharedPreferenceManager sharedPreferenceManager = new SharedPreferenceManager(getApplicationContext());
        String languageId = sharedPreferenceManager.getLanguageId();
        Map<String, String> jsonValues = new LinkedHashMap<>();
        jsonValues.put("language",languageId);
        // type is always "Product"; only the main category varies per screen.
        jsonValues.put("type","Product");
        jsonValues.put("maincategory",Catagory_Text);
        CustomRequestJson jsonObjectRequest = new CustomRequestJson(this, Request.Method.POST, UrlConstant.GENERALSETTING_URL, jsonValues, generalSettingsResponse, errorListener);
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "tag_req");
    }

    private Response.Listener<JSONObject> generalSettingsResponse = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            Log.d("response122", response.toString());
            dialogBoxHelper.hideProgressDialog();
            try {
                int status = response.getInt("status");
                if (status == 1) {
                    JSONArray jsonArray = response.getJSONArray("settings");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        GeneralSettingModel generalSettingModel = new GeneralSettingModel();

                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        generalSettingModel.setSettingStepsid(jsonObject.getString("id"));
                        generalSettingModel.setMain_category_id(jsonObject.getString("main_category_id"));
                        generalSettingModel.setSettingStepTitle(jsonObject.getString("title"));
                        generalSettingModelArrayList.add(generalSettingModel);
                    }
                } else {
                    String msg = response.getString("msg");
                    Toast.makeText(Document_List_Activity.this, msg, Toast.LENGTH_LONG).show();
                }
                // The tap listener is attached only once a response has been parsed. It is
                // attached even when status is not 1.
                recyclerView.addOnItemTouchListener(new RecyclerTouchListener(Document_List_Activity.this,
                        recyclerView, new RecyclerTouchListener.ClickListener() {
                    @Override
                    public void onClick(View view, final int position) {
                        // genSettingTitle holds the row's id, which is forwarded as "Setting_ID"
                        // in the last branch.
                        String genSettingTitle = generalSettingModelArrayList.get(position).getSettingStepsid();
                        Log.e("genSettingTitle_123",genSettingTitle);
                        // Routing by main_category_id. "4" opens Salf_Diagnose_Activity and closes
                        // this screen, and "5" picks a contact screen by row id. "6" opens
                        // Feedback_Activity, and any other value opens GenSettingDetailsActivity.
                        // Example: main category "2" with id "7" goes to details with Setting_ID
                        // "7".
                        if(generalSettingModelArrayList.get(position).getMain_category_id().equals("4")){
                            Intent intent = new Intent(Document_List_Activity.this, Salf_Diagnose_Activity.class);
                            startActivity(intent);
                            finish();
                        }else if(generalSettingModelArrayList.get(position).getMain_category_id().equals("5")){
                            if(generalSettingModelArrayList.get(position).getSettingStepsid().equals("1")){
                                Intent intent = new Intent(Document_List_Activity.this, ContactUsdetailActivity.class);
                                startActivity(intent);
                            }if(generalSettingModelArrayList.get(position).getSettingStepsid().equals("2")){
                                Intent intent = new Intent(Document_List_Activity.this, ContactUsActivity.class);
                                startActivity(intent);
                            }

                        }else if(generalSettingModelArrayList.get(position).getMain_category_id().equals("6")) {
                            Intent intent = new Intent(Document_List_Activity.this, Feedback_Activity.class);
                            startActivity(intent);
                        }else{
                            Intent intent = new Intent(Document_List_Activity.this, GenSettingDetailsActivity.class);
                            intent.putExtra("Setting_ID",genSettingTitle);
                            startActivity(intent);
                        }

                    }
                    @Override
                    public void onLongClick(View view, int position) {

                    }
                }));
                self_diagnose_adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Hides the dialog, then tries to show the server's "error" text.
     */
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            dialogBoxHelper.hideProgressDialog();
            Log.d("response123", error.toString());

            try {
                // A missing network response, a body that is not JSON or a missing "error" key all
                // fall into the single catch, which shows "server error".
                String responseBody = new String(error.networkResponse.data, "utf-8");
                JSONObject jsonObject = new JSONObject(responseBody);
                String message = jsonObject.getString("error");
                Toast.makeText(Document_List_Activity.this, message, Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                Toast.makeText(Document_List_Activity.this, "server error", Toast.LENGTH_LONG).show();

            }
        }
    };
}
