/*
 * Lists a product's installation steps. The product id and the device's ANDROID_ID are posted, and
 * each returned step becomes a ProductModel. A step is flagged complete when its id matches one in
 * the steps read from DatabaseHandler at creation. Tapping a row opens ProductSubStepActivity with
 * the step id, a shifted position and an isLast flag. A later intent carrying stepPosition marks
 * that row complete, stores it through db.addMark and refreshes the list. productModelArrayList is
 * the single list shared by the adapter, the touch listener, the response listener and
 * onNewIntent.
 */
package com.dramevik.dramevik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dramevik.dramevik.Model.ProductModel;
import com.dramevik.dramevik.Network.CustomRequestJson;
import com.dramevik.dramevik.R;
import com.dramevik.dramevik.adapter.ProductStepAdapter;
import com.dramevik.dramevik.sqlite.DatabaseHandler;
import com.dramevik.dramevik.util.AppController;
import com.dramevik.dramevik.util.DialogBoxHelper;
import com.dramevik.dramevik.util.RecyclerTouchListener;
import com.dramevik.dramevik.util.UrlConstant;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductStepActivity extends BaseActivity {

    private ArrayList<ProductModel> productModelArrayList;
    private RecyclerView recyclerView;
    private ProductStepAdapter rvAdapter;
    private DialogBoxHelper dialogBoxHelper;
    Toolbar toolbar;
    TextView txtviewproductname,txtneedhelp;
    String Product_ID;
    String product_name;
    /**
     * Step count from the last successful response; zero until then, so no row counts as last
     * before data arrives.
     */
    int stepLength;
    int stepPosition;
    ImageButton imgCrossBtn;
    DatabaseHandler db;
    List<ProductModel> productModelsList;
    String android_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_product_step);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        android_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        Log.e("android_id++", android_id);

        TextView txtneedhelp = findViewById(R.id.txtContactus);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        txtviewproductname = findViewById(R.id.txtviewproductname);
        recyclerView = findViewById(R.id.product_step_recyclerview);

        Intent intent = getIntent();
        Product_ID = intent.getStringExtra("Product_ID");
        product_name = intent.getStringExtra("product_name");
        txtviewproductname.setText(product_name);
        db = new DatabaseHandler(this);
        // Read once here; the response compares step ids against this snapshot, not the live
        // table.
        productModelsList = db.getAllSteps();


        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        loadList(intent);

        /* ContactUs click */
        txtneedhelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent x=new Intent(ProductStepActivity.this,ContactUsActivity.class);
                startActivity(x);
            }
        });
    }

    private void loadList(final Intent intent) {
        // The adapter keeps this exact list instance, and the response appends into it before
        // calling notifyDataSetChanged, so the field must not be reassigned afterwards.
        productModelArrayList = new ArrayList<>();
        rvAdapter = new ProductStepAdapter(this, productModelArrayList);
        recyclerView.setAdapter(rvAdapter);
        if (isNetworkAvailable()) {
            getProductStepListRequest();}
        else
        { Toast.makeText(ProductStepActivity.this,getString(R.string.network_connection_eoor), Toast.LENGTH_LONG).show();}

        // Each call adds another touch listener, so calling loadList more than once would open one
        // activity per listener on a tap.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                ProductModel selectedStepModel = productModelArrayList.get(position);


                Intent intent = new Intent(ProductStepActivity.this, ProductSubStepActivity.class);

                intent.putExtra("Product_step_ID", selectedStepModel.getStepID());


                // With 5 steps, tapping position 4 gives 5 == 4 + 1, so only the final row sends
                // isLast.
                if(stepLength==position+1)
                    intent.putExtra("isLast",true);

                // Row 0 sends 2, row 1 sends 3, and so on.
                intent.putExtra("position",position+2);
                startActivity(intent);


            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));

    }



    /**
     * On status 1, converts each productsteps entry into a model and appends it; otherwise it
     * shows the server's "msg". The adapter is refreshed in both cases.
     */
    private Response.Listener<JSONObject> productStepsResponse = new Response.Listener<JSONObject>() {



        @Override
        public void onResponse(JSONObject response) {
            Log.d("response", response.toString());
            dialogBoxHelper.hideProgressDialog();
            try {

                if (response.getInt("status") == 1) {

                    JSONArray jsonArray = response.getJSONArray("productsteps");
                    stepLength = jsonArray.length();
                    for (int i = 0; i < jsonArray.length(); i++) {

                        ProductModel productModel = new ProductModel();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        productModel.setStepID(jsonObject.getString("id"));
                        productModel.setStepTitle(jsonObject.getString("product_title"));
                        productModel.setStepDescription(jsonObject.getString("description"));

                        // Scans the whole saved list for every step, and any match flags the step
                        // complete.
                        for (int j=0;j<productModelsList.size();j++){
                            if (productModelsList.get(j).getStepID().equals(jsonObject.getString("id")))
                              productModel.setComplete(true);

                        }
                        productModelArrayList.add(productModel);

                    }

                } else {
                    Toast.makeText(ProductStepActivity.this, response.getString("msg"), Toast.LENGTH_LONG).show();
                }
                rvAdapter.notifyDataSetChanged();


            } catch (JSONException e) {
                // A JSON error midway leaves the steps added so far in the list, but skips
                // notifyDataSetChanged, so they stay unseen until something else refreshes the
                // adapter.
                e.printStackTrace();
            }
            catch (NullPointerException e){
                // do nothing
            }
        }


    };


    /**
     * Shows the "error" field from a JSON error body. An unparseable body shows "server error",
     * and a missing networkResponse, as on a timeout, shows the null pointer message.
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
                Toast.makeText(ProductStepActivity.this, jsonObject.getString("error"), Toast.LENGTH_LONG).show();

            } catch (JSONException | UnsupportedEncodingException e) {
                Toast.makeText(ProductStepActivity.this, "server error", Toast.LENGTH_LONG).show();
            }catch (NullPointerException e){
                Toast.makeText(ProductStepActivity.this,"error null pointer exception",Toast.LENGTH_LONG).show();
            }
        }
    };



    /**
     * Creates the dialog helper that both listeners hide, then posts product_id and device_id
     * through the shared queue.
     */
    private void getProductStepListRequest() {

        dialogBoxHelper = new DialogBoxHelper(this);
        //showProgressDialog
        dialogBoxHelper.showProgressDialog();
        // Shared Preferences Code
        Map<String, String> jsonParams = new LinkedHashMap<>();
        jsonParams.put("product_id", Product_ID);
        jsonParams.put("device_id", android_id);
        CustomRequestJson jsonObjectRequest = new CustomRequestJson(this, Request.Method.POST, UrlConstant.PRODUCT_STEP_URL, jsonParams,
                productStepsResponse, errorListener);

        // Access the RequestQueue through your singleton class.
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "tag_req");
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Defaults to 0 when the extra is missing, so such an intent marks the first row.
        stepPosition = intent.getIntExtra("stepPosition",0);

        // Requires the list to already hold that index; if the response has not arrived, get
        // throws IndexOutOfBoundsException.
        ProductModel model = productModelArrayList.get(stepPosition);

        model.setComplete(true);
        productModelArrayList.set(stepPosition,model);

        // Stores the step id and its completion flag in the local database.
        db.addMark(new ProductModel(model.getStepID(),model.getComplete()));

        rvAdapter.notifyDataSetChanged();

    }


}
