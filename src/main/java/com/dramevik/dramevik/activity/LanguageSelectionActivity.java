/*
 * Loads the available languages from the server with a GET request, shows them in a two-column
 * grid, and stores the chosen language id through SharedPreferenceManager before opening
 * GeneralSettingListActivity and closing itself. The languagelists list is shared state:
 * languageResponse appends parsed entries to it, and both the grid tap handler and the OK button
 * read ids from it, the button always taking the first entry. The progress dialog is shown in
 * getLanguageRequest and hidden by whichever of the two Volley listeners fires, so
 * getLanguageRequest must run before either listener.
 */
package com.dramevik.dramevik.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dramevik.dramevik.Model.LanguageModel;
import com.dramevik.dramevik.Network.CustomRequestJson;
import com.dramevik.dramevik.R;
import com.dramevik.dramevik.adapter.LanguageSelectionAdaptor;
import com.dramevik.dramevik.util.AppController;
import com.dramevik.dramevik.util.DialogBoxHelper;
import com.dramevik.dramevik.util.RecyclerTouchListener;
import com.dramevik.dramevik.util.SharedPreferenceManager;
import com.dramevik.dramevik.util.SpacesItemDecoration;
import com.dramevik.dramevik.util.UrlConstant;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LanguageSelectionActivity extends BaseActivity {
    Button ok_button;
    private RecyclerView language_recy;
    /**
     * Filled only by languageResponse, so it stays empty if the network is down, the request fails
     * or the server returns a status other than 1.
     */
    private ArrayList<LanguageModel> languagelists;
    TextView txt_content;
    SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "MyPrefs";
    public static final String saveSelectLanguage = "languageKey";

    /**
     * Assigned in getLanguageRequest. Both listeners dereference it, and they can only fire after
     * that method has queued the request.
     */
    private DialogBoxHelper dialogBoxHelper;

    private Response.Listener<JSONObject> languageResponse = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            Log.d("response", response.toString());

            dialogBoxHelper.hideProgressDialog();
            try {

                // A status of 1 means the body carries a languagelist array. Any other value is
                // reported to the user through the msg field.
                int status = response.getInt("status");
                if (status == 1) {
                    JSONArray jsonArray = response.getJSONArray("languagelist");
                    // Each array entry must have name, id and flag strings, and flag is stored as
                    // the model's url. A missing key throws JSONException and stops parsing: the
                    // entries read so far stay in the list, but no adapter is set.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        LanguageModel languageModel = new LanguageModel();
                        languageModel.setName(jsonObject.getString("name"));
                        languageModel.setId(jsonObject.getString("id"));
                        languageModel.setUrl(jsonObject.getString("flag"));
                        languagelists.add(languageModel);
                    }
                    // The adapter is built over the filled list only here, on a successful
                    // response, because none is attached in onCreate.
                    LanguageSelectionAdaptor languageSelectionAdaptor = new LanguageSelectionAdaptor(LanguageSelectionActivity.this, languagelists);
                    language_recy.setAdapter(languageSelectionAdaptor);

                } else {
                    Toast.makeText(LanguageSelectionActivity.this, response.getString("msg"), Toast.LENGTH_LONG).show();


                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            dialogBoxHelper.hideProgressDialog();
            Log.d("response", error.toString());
            try {
                // networkResponse is null when no HTTP response arrived. The resulting
                // NullPointerException, like a body that is not JSON or lacks an error field,
                // falls through to the generic server error toast.
                String responseBody = new String(error.networkResponse.data, "utf-8");
                JSONObject jsonObject = new JSONObject(responseBody);
                Toast.makeText(LanguageSelectionActivity.this, jsonObject.getString("error"), Toast.LENGTH_LONG).show();
            } catch (JSONException | UnsupportedEncodingException | NullPointerException e) {
                Toast.makeText(LanguageSelectionActivity.this, "server error", Toast.LENGTH_LONG).show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.language_selection_activity_new);
        txt_content = findViewById(R.id.txt_content);
        ok_button = findViewById(R.id.ok_button);
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // no language came from the server: there is none to take
                if (languagelists.isEmpty()) {
                    return;
                }
                // The OK button takes the first language in server order, so a list of [en, de]
                // saves the id of en.
                String languageID = languagelists.get(0).getId();
                SharedPreferenceManager sharedPreferenceManager = new SharedPreferenceManager(getApplicationContext());
                sharedPreferenceManager.setlanguageId(languageID);

                Intent intent = new Intent(LanguageSelectionActivity.this, GeneralSettingListActivity.class);
                // These extras match the grid tap handler, so both paths open the settings list in
                // the same mode with fromSplash false.
                intent.putExtra("settingkey", "product");
                intent.putExtra("showconfigbtn", "1");
                intent.putExtra("fromSplash", false);
                startActivity(intent);
                // finish removes this screen, so Back from the settings list does not return to
                // language selection.
                finish();

            }
        });

        language_recy = findViewById(R.id.language_recy);
        // The grid has two columns, so five languages fill three rows and the last row holds one
        // item.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        language_recy.setLayoutManager(mLayoutManager);
        language_recy.setHasFixedSize(true);
        int spacing = getResources().getDimensionPixelSize(R.dimen.spacing);

        language_recy.addItemDecoration(new SpacesItemDecoration(spacing));

        language_recy.addOnItemTouchListener(new RecyclerTouchListener(this, language_recy, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // The position reported by RecyclerTouchListener is used directly as an index into
                // languagelists.
                String languageID = languagelists.get(position).getId();
                SharedPreferenceManager sharedPreferenceManager = new SharedPreferenceManager(getApplicationContext());
                sharedPreferenceManager.setlanguageId(languageID);

                Intent intent = new Intent(LanguageSelectionActivity.this, GeneralSettingListActivity.class);
                intent.putExtra("settingkey", "product");
                intent.putExtra("showconfigbtn", "1");
                intent.putExtra("fromSplash", false);
                startActivity(intent);
                finish();

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // Created before the request is queued, so languageResponse has a list to append to. The
        // touch handlers set above only read it when a tap happens, after onCreate has finished.
        languagelists = new ArrayList<>();

        // Without a network the request is never sent, no adapter is set and the grid stays empty.
        if (isNetworkAvailable()) {
            getLanguageRequest();
        } else {
            Toast.makeText(LanguageSelectionActivity.this, getString(R.string.network_connection_eoor), Toast.LENGTH_LONG).show();
        }

        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
    }

    private void getLanguageRequest() {
        dialogBoxHelper = new DialogBoxHelper(LanguageSelectionActivity.this);
        dialogBoxHelper.showProgressDialog();

        Map<String, String> params = new LinkedHashMap<>();

        // Sends a GET with an empty parameter map. The reply reaches languageResponse or
        // errorListener.
        AppController.getInstance().addToRequestQueue(new CustomRequestJson
                (LanguageSelectionActivity.this, Request.Method.GET, UrlConstant.LANGUAGE_URL, params, languageResponse, errorListener), "tag_save_address_req");
    }

}
