/*
 * Shows a scrollable list of sales contacts fetched from the server in one request. onCreate wires
 * the back button and the list view, then loadList binds an empty list to the adapter and, when a
 * network is available, getContactListRequest sends a POST with an empty parameter map through the
 * app-wide request queue. The success listener fills the shared list from the "salescontact" array
 * and tells the adapter to redraw. The error listener turns the server's error body into a toast.
 * Both listeners hide the progress dialog that is created when the request is sent.
 */
package com.dramevik.dramevik.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dramevik.dramevik.Model.ContactListModel;
import com.dramevik.dramevik.Network.CustomRequestJson;
import com.dramevik.dramevik.R;
import com.dramevik.dramevik.adapter.ContactListAdapter;
import com.dramevik.dramevik.util.AppController;
import com.dramevik.dramevik.util.DialogBoxHelper;
import com.dramevik.dramevik.util.RecyclerTouchListener;
import com.dramevik.dramevik.util.UrlConstant;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactUsActivity extends BaseActivity {
    /**
     * Shared between the adapter and the success listener. Rows are appended to this same instance
     * in place, so the adapter must hold it for notifyDataSetChanged to show them.
     */
    private ArrayList<ContactListModel> contactListModelArrayList;
    private RecyclerView recyclerView;
    private ContactListAdapter rvAdapter;
    ImageView back;
    WebView webView;
    TextView title_text, title_head_text;
    Button feedback_edittext;
    /**
     * Created only in getContactListRequest, so it stays null when no request is sent.
     */
    DialogBoxHelper dialogBoxHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.salse_presales_layout);

        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recyclerView = findViewById(R.id.contactListRecyclerview);
        // Rows are stacked vertically in a single column.
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        loadList();

    }

    private void loadList() {
        // A fresh list and adapter are built on each call, so earlier rows are dropped rather than
        // duplicated.
        contactListModelArrayList = new ArrayList<ContactListModel>();
        rvAdapter = new ContactListAdapter(ContactUsActivity.this, contactListModelArrayList);
        recyclerView.setAdapter(rvAdapter);

        // Without a network no request is made, the list stays empty and only a toast reports it.
        if (isNetworkAvailable()) {
            getContactListRequest();
        } else
            Toast.makeText(this, getString(R.string.network_connection_eoor), Toast.LENGTH_LONG).show();

        //  Initialize recycler view item click
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView,
                new RecyclerTouchListener.ClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                    }

                    @Override
                    public void onLongClick(View view, int position) {
                    }
                }));
    }

    /**
     * Assigned when the activity is constructed, before onCreate runs, so it already exists when
     * getContactListRequest passes it to the request.
     */
    private Response.Listener<JSONObject> ContactListResponse = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            Log.d("response", response.toString());
            dialogBoxHelper.hideProgressDialog();
            try {
                int status = response.getInt("status");
                // Any status other than 1 shows the server's "msg" text, and the list is then
                // refreshed unchanged.
                if (status == 1) {
                    JSONArray jsonArray = response.getJSONArray("salescontact");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ContactListModel contactListModel = new ContactListModel();
                        JSONObject jo = jsonArray.getJSONObject(i);
                        // Each getString throws JSONException if its key is missing. That ends the
                        // loop and skips the refresh, so rows already added stay in the list but
                        // are not yet displayed.
                        contactListModel.setCountry_name(jo.getString("country_name"));
                        contactListModel.setToll_free_no(jo.getString("toll_free_no"));
                        contactListModel.setEmail_id(jo.getString("email_id"));
                        contactListModel.setCountry_flag(jo.getString("country_flag"));
                        contactListModelArrayList.add(contactListModel);
                    }
                } else {
                    Toast.makeText(ContactUsActivity.this, response.getString("msg"), Toast.LENGTH_LONG).show();
                }
                rvAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NullPointerException np) {
            }
        }
    };

    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            dialogBoxHelper.hideProgressDialog();
            Log.d("response", error.toString());
            try {
                // networkResponse is null when no reply arrived, for example on a timeout, and
                // that case lands in the NullPointerException branch below.
                String responseBody = new String(error.networkResponse.data, "utf-8");
                JSONObject errObj = new JSONObject(responseBody);

                // The body is read as a JSON object with an "error" string; any other body gives
                // the generic "server error" toast.
                Toast.makeText(ContactUsActivity.this, errObj.getString("error"), Toast.LENGTH_LONG).show();
            } catch (JSONException | UnsupportedEncodingException je) {
                Toast.makeText(ContactUsActivity.this, "server error", Toast.LENGTH_LONG).show();

            }
            catch (NullPointerException np) {
                Toast.makeText(ContactUsActivity.this, "error null pointer exception", Toast.LENGTH_LONG).show();
            }
        }
    };

    private void getContactListRequest() {
        dialogBoxHelper = new DialogBoxHelper(ContactUsActivity.this);
        dialogBoxHelper.showProgressDialog();
        // The request is sent with this map empty, so it carries no parameters.
        Map<String, String> jsonParams = new LinkedHashMap<String, String>();
        CustomRequestJson customRequestJson = new CustomRequestJson(ContactUsActivity.this, Request.Method.POST, UrlConstant.SALES_CONTACT, jsonParams,
                ContactListResponse, errorListener);

        // "tag_req" is the tag the request is filed under in the shared queue.
        AppController.getInstance().addToRequestQueue(customRequestJson, "tag_req");
    }

    public void backClick() {

    }
}
