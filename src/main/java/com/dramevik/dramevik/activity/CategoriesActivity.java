/*
 * Lists product categories fetched from the server, lets the user search them by name, and opens a
 * filter screen for a tapped category. onCreate wires the views and, when online, sends a request
 * scoped to the stored language id. Submitting a search clears the list and sends the same request
 * with the typed name added. Both requests share categoriesResponse and errorListener. These fill
 * categorieList and hide the progress dialog held in dialogBoxHelper. Row taps read categorieList
 * by position, so its order must match what the adapter shows.
 */
package com.dramevik.dramevik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dramevik.dramevik.Model.CategorieListModel;
import com.dramevik.dramevik.Network.CustomRequestJson;
import com.dramevik.dramevik.R;
import com.dramevik.dramevik.adapter.CategorieAdapter;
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

/**
 * isNetworkAvailable, called before each request, comes from BaseActivity.
 */
public class CategoriesActivity extends  BaseActivity{
    private RecyclerView recyclerView;
    private CategorieAdapter categoriesAdapter;
    /**
     * The recycler's backing data. categoriesResponse appends to it, and the tap handler indexes
     * it by position, so entries keep the server's order.
     */
    ArrayList<CategorieListModel> categorieList;
    Toolbar toolbar;
    /**
     * Each request method replaces this with a new helper before showing its dialog. The shared
     * listeners hide whichever helper was stored last.
     */
    private DialogBoxHelper dialogBoxHelper;
    ImageButton imgBtnSearch;
    EditText editTxtSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categories);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView contactus = findViewById(R.id.contactus);
        // getSupportActionBar is non-null here only because setSupportActionBar ran just above.
        // These calls show the up arrow and logo and hide the title.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        editTxtSearch = findViewById(R.id.edittextSearch);
        imgBtnSearch = findViewById(R.id.btnSearchbar);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        categorieList = new ArrayList<>();
        categoriesAdapter = new CategorieAdapter(this, categorieList);
        recyclerView.setAdapter(categoriesAdapter);
        // Without a connection no request is sent, and the list stays empty until a search is
        // submitted while online.
        if (isNetworkAvailable()) {
            getProductCategoriesRequest();
        } else {
            Toast.makeText(this, getString(R.string.network_connection_eoor), Toast.LENGTH_LONG).show();
        }

        contactus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CategoriesActivity.this, ContactUsActivity.class);
                startActivity(intent);
            }
        });

        editTxtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed. Returning false for other actions
                // lets the field handle them itself.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (isNetworkAvailable()) {
                        // Clearing first is needed because categoriesResponse only appends.
                        // Without it, search results would be added after the rows already shown.
                        categorieList.clear();
                        categoriesAdapter.notifyDataSetChanged();

                        getSearchCategoriesList();

                    } else {
                        Toast.makeText(CategoriesActivity.this, getString(R.string.network_connection_eoor), Toast.LENGTH_LONG).show();
                    }
                    return true;
                }
                return false;
            }
        });



        editTxtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Example: typing "ab" gives length 2 and shows the clear button. Emptying the
                // field, including through that button, gives 0 and hides it.
                if(editable.length() > 0){
                    imgBtnSearch.setVisibility(View.VISIBLE);
                }else{
                    imgBtnSearch.setVisibility(View.GONE);
                }
            }
        });

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this,
                recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // position indexes categorieList directly, so it is valid only while the list
                // matches the rows on screen. The id and name are passed to CatFilterActivity as
                // extras.
                final CategorieListModel selance = categorieList.get(position);
                Intent intent = new Intent(CategoriesActivity.this,CatFilterActivity.class);
                intent.putExtra("Categorie_ID",selance.getCategoriesId());
                intent.putExtra("Categorie_Title", selance.getCatgorieName());
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));


        imgBtnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This only empties the field, which hides the button again through
                // afterTextChanged. The list keeps the last results and is not reloaded.
                editTxtSearch.setText("");
            }
        });


    }

    public void backClick(){
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
    }


    /**
     * Initial load: POSTs only the stored language id, and the rows arrive in categoriesResponse.
     */
    private void getProductCategoriesRequest() {
        dialogBoxHelper = new DialogBoxHelper(CategoriesActivity.this);
        dialogBoxHelper.showProgressDialog();
        SharedPreferenceManager sharedPreferenceManager = new SharedPreferenceManager(getApplicationContext());
        String languageId = sharedPreferenceManager.getLanguageId();
        Map<String, String> jsonValues = new LinkedHashMap<>();
        jsonValues.put("language",languageId);
        CustomRequestJson jsonObjectRequest = new CustomRequestJson(this, Request.Method.POST, UrlConstant.CATEGORIES_LIST_URL, jsonValues, categoriesResponse, errorListener);
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "tag_req");
    }
    /**
     * Handles both the initial and the search response. With status 1 it appends one model per
     * "categorylist" entry, taking its "name" and "id". Any other status shows the server's "msg"
     * as a toast.
     */
    private Response.Listener<JSONObject> categoriesResponse = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            Log.d("response", response.toString());
            dialogBoxHelper.hideProgressDialog();
            try {
                int status = response.getInt("status");
                if (status == 1) {

                    JSONArray jsonArray = response.getJSONArray("categorylist");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        CategorieListModel categorieListModel = new CategorieListModel();

                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                         categorieListModel.setCatgorieName(jsonObject.getString("name"));
                        categorieListModel.setCategoriesId(jsonObject.getString("id"));
                        categorieList.add(categorieListModel);
                    }
                } else {
                    String msg = response.getString("msg");
                    Toast.makeText(CategoriesActivity.this, msg, Toast.LENGTH_LONG).show();
                }
                // This runs on both branches. After a search that returns a status other than 1,
                // the cleared list is redrawn empty. A JSONException jumps past it, so the adapter
                // is not refreshed.
                categoriesAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };




    /**
     * Shared by both requests. The progress dialog is hidden before the error body is inspected.
     */
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            dialogBoxHelper.hideProgressDialog();
            Log.d("response", error.toString());

            try {
                // networkResponse is null when no HTTP response arrived, for example on a timeout.
                // Reading its data then throws NullPointerException, and the last catch shows a
                // generic toast. A body that is not JSON, or that lacks "error", lands in the
                // JSONException catch.
                String responseBody = new String(error.networkResponse.data, "utf-8");
                JSONObject jsonObject = new JSONObject(responseBody);
                Toast.makeText(CategoriesActivity.this, jsonObject.getString("error"), Toast.LENGTH_LONG).show();
            } catch (JSONException e) {
                Toast.makeText(CategoriesActivity.this, "server error", Toast.LENGTH_LONG).show();

            } catch (UnsupportedEncodingException errorr) {

            } catch (NullPointerException ec) {
                Toast.makeText(CategoriesActivity.this, "server error", Toast.LENGTH_LONG).show();
            }
        }
    };
    private void setupRecycler() {
        categoriesAdapter = new CategorieAdapter(this, categorieList);
        recyclerView.setAdapter(categoriesAdapter);
    }

    private void getSearchCategoriesList() {
        dialogBoxHelper = new DialogBoxHelper(CategoriesActivity.this);
        dialogBoxHelper.showProgressDialog();
        Map<String, String> jsonValues = new LinkedHashMap<>();
        jsonValues.put("language",new SharedPreferenceManager(getApplicationContext()).getLanguageId());
        // The typed text is sent untrimmed as "name", alongside the language, to the same URL as
        // the initial load. The response goes through the same listener.
        jsonValues.put("name",editTxtSearch.getText().toString());
        CustomRequestJson jsonObjectRequest = new CustomRequestJson(this, Request.Method.POST, UrlConstant.CATEGORIES_LIST_URL, jsonValues, categoriesResponse, errorListener);
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "tag_req");
    }


}
