package com.dramevik.dramevik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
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

/**
 * The knowledge base: a list of documents; a tapped one opens in PdfViwer.
 */
public class KnowledgeBase extends BaseActivity {
    RecyclerView recyclerView;
    ImageView back;
    DialogBoxHelper dialogBoxHelper;
    private ArrayList<GeneralSettingModel> generalSettingModelArrayList;
    private Self_Diagnose_Adapter self_diagnose_adapter;

    private Response.Listener<JSONObject> KnowledgeBaseResponse = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            Log.d("response_knowledge++", response.toString());
            dialogBoxHelper.hideProgressDialog();
            try {
                if (response.getInt("status") == 1) {
                    JSONArray jsonArray = response.getJSONArray("knowledgebaselist");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        GeneralSettingModel generalSettingModel = new GeneralSettingModel();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        generalSettingModel.setSettingStepsid(jsonObject.getString("id"));
                        generalSettingModel.setSettingStepTitle(jsonObject.getString("title"));
                        generalSettingModel.setSettingStepsContent(jsonObject.getString("url"));
                        generalSettingModelArrayList.add(generalSettingModel);
                    }
                } else {
                    Toast.makeText(KnowledgeBase.this, response.getString("msg"), Toast.LENGTH_LONG).show();
                }
                self_diagnose_adapter.notifyDataSetChanged();
            } catch (Exception e) {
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
                String responseBody = new String(error.networkResponse.data, "utf-8");
                JSONObject jsonObject = new JSONObject(responseBody);
                Toast.makeText(KnowledgeBase.this, jsonObject.getString("error"), Toast.LENGTH_LONG).show();
            } catch (Exception e) {
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.knowledge_base_layout);
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(KnowledgeBase.this, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent = new Intent(KnowledgeBase.this, PdfViwer.class);
                intent.putExtra("url", generalSettingModelArrayList.get(position).getSettingStepsContent());
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        loadList();
    }

    private void loadList() {
        generalSettingModelArrayList = new ArrayList<GeneralSettingModel>();
        self_diagnose_adapter = new Self_Diagnose_Adapter(this, generalSettingModelArrayList);
        recyclerView.setAdapter(self_diagnose_adapter);
        if (isNetworkAvailable()) {
            getKnowledgeBaseRequest();
        } else {
            Toast.makeText(KnowledgeBase.this, getString(R.string.network_connection_eoor), Toast.LENGTH_LONG).show();
        }
    }

    private void getKnowledgeBaseRequest() {
        dialogBoxHelper = new DialogBoxHelper(KnowledgeBase.this);
        dialogBoxHelper.showProgressDialog();
        Map<String, String> params = new LinkedHashMap<>();
        AppController.getInstance().addToRequestQueue(new CustomRequestJson(KnowledgeBase.this, Request.Method.POST, UrlConstant.KNOWLEDGE_BASE, params, KnowledgeBaseResponse, errorListener), "tag_req");
    }
}
