/*
 * Shows a list of diagnosis categories fetched from the server, and opens the self-diagnosis
 * wizard for whichever row the user taps. loadList binds an adapter to an empty list first. It
 * then POSTs to DIAGNOSCATEGORIES, and categoriesResponse fills that same list in place before
 * notifying the adapter. A progress dialog is shown just before the request and hidden by
 * whichever listener fires. A tap passes the row's id to Self_Diagnose_View_Pager under the key
 * "Cat_Id" and closes this screen.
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

import org.json.JSONArray;
import org.json.JSONObject;

public class Salf_Diagnose_Activity extends BaseActivity {
    RecyclerView recyclerView;
    /**
     * Shared by the adapter and categoriesResponse: the response appends to this exact object, so
     * the adapter sees new rows once notified.
     */
    private ArrayList<GeneralSettingModel> generalSettingModelArrayList;
    private Self_Diagnose_Adapter self_diagnose_adapter;
    ImageView back;
    DialogBoxHelper dialogBoxHelper;
    TextView title_text, title_head_text;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.salf_diagnose_layout );

        back = findViewById( R.id.back );
        back.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        } );
        title_text = findViewById( R.id.title_text );
        // The title text view is hidden on this screen.
        title_text.setVisibility( View.GONE );
        recyclerView = findViewById( R.id.recyclerView );
        recyclerView.setLayoutManager( new LinearLayoutManager( getApplicationContext() ) );
        loadList();
    }

    private void loadList() {

        // A fresh empty list and adapter are created before any request, so the list shows nothing
        // until the response arrives.
        generalSettingModelArrayList = new ArrayList<>();

        self_diagnose_adapter = new Self_Diagnose_Adapter( Salf_Diagnose_Activity.this, generalSettingModelArrayList );
        recyclerView.setAdapter( self_diagnose_adapter );

        // When offline no request is sent and no dialog is created; only the toast appears and the
        // list stays empty.
        if (isNetworkAvailable()) {
            getCategoriesRequest();

        } else {
            Toast.makeText( this, getString( R.string.network_connection_eoor ), Toast.LENGTH_LONG ).show();
        }

    }

    private Response.Listener<JSONObject> categoriesResponse = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            Log.d( "response122", response.toString() );
            dialogBoxHelper.hideProgressDialog();
            try {

                // A status of 1 means success; any other value shows the server's "msg" text
                // instead of rows.
                if (response.getInt( "status" ) == 1) {

                    JSONArray jsonArray = response.getJSONArray( "categorylist" );
                    for (int i = 0; i < jsonArray.length(); i++) {
                        GeneralSettingModel gsmRef = new GeneralSettingModel();
                        JSONObject jsonObject = jsonArray.getJSONObject( i );
                        // The server's "id" becomes the model's step id and "name" becomes its
                        // title, one model per array entry in server order.
                        gsmRef.setSettingStepsid( jsonObject.getString( "id" ) );
                        gsmRef.setSettingStepTitle( jsonObject.getString( "name" ) );
                        generalSettingModelArrayList.add( gsmRef );
                    }
                } else {
                    Toast.makeText( Salf_Diagnose_Activity.this, response.getString( "msg" ), Toast.LENGTH_LONG ).show();
                }

                // The touch listener is added after parsing whatever the status. A tapped position
                // indexes straight into the list, so rows and list entries must stay in the same
                // order.
                recyclerView.addOnItemTouchListener( new RecyclerTouchListener( Salf_Diagnose_Activity.this, recyclerView, new RecyclerTouchListener.ClickListener() {
                    @Override
                    public void onClick(View view, final int position) {
                        GeneralSettingModel gsmRef = generalSettingModelArrayList.get( position );
                        String genSettingTitle = gsmRef.getSettingStepsid();
                        Log.e( "genSettingTitle_123", genSettingTitle );
                        Intent intent = new Intent( Salf_Diagnose_Activity.this, Self_Diagnose_View_Pager.class );
                        // The pager screen reads this key in its onCreate and sends it to the
                        // server as "catid".
                        intent.putExtra("Cat_Id", genSettingTitle);
                        startActivity( intent );
                        // finish() removes this list from the back stack, so going back from the
                        // wizard skips it.
                        finish();
                    }

                    @Override
                    public void onLongClick(View view, int position) {
                    }
                } ) );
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
            Log.d( "response123", error.toString() );
            try {

                // For failures with no HTTP response, such as no connection or a timeout,
                // networkResponse is null. The resulting exception falls to the catch, which shows
                // "server error".
                String responseBody = new String( error.networkResponse.data, "utf-8" );
                JSONObject jsonObject = new JSONObject( responseBody );
                Toast.makeText( Salf_Diagnose_Activity.this, jsonObject.getString( "error" ), Toast.LENGTH_LONG ).show();
            } catch (Exception e) {
                Toast.makeText( Salf_Diagnose_Activity.this, "server error", Toast.LENGTH_LONG ).show();

            }

        }
    };

    private void getCategoriesRequest() {
        // Created here rather than in onCreate, so both listeners depend on this method having run
        // before they hide the dialog.
        dialogBoxHelper = new DialogBoxHelper( Salf_Diagnose_Activity.this );
        dialogBoxHelper.showProgressDialog();
        // The category request sends an empty parameter map.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();

        AppController.getInstance().
                addToRequestQueue( new CustomRequestJson( this, Request.Method.POST,
                        UrlConstant.DIAGNOSCATEGORIES, params, categoriesResponse, errorListener ), "tag_req" );
    }


}
