/*
 * Shows read-me HTML fetched from the server in a WebView. onCreate sets up a back button that
 * closes the screen and a feedback button that opens Feedback_Activity, configures the WebView,
 * then issues a GET request. The success listener writes each received item into the WebView.
 * getReadmeRequest opens a progress dialog, and both listeners close it.
 */
package com.dramevik.dramevik.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dramevik.dramevik.Network.CustomRequestJson;
import com.dramevik.dramevik.R;
import com.dramevik.dramevik.util.AppController;
import com.dramevik.dramevik.util.DialogBoxHelper;
import com.dramevik.dramevik.util.UrlConstant;

import java.io.UnsupportedEncodingException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReadMe_Activity extends Activity {
    ImageView back;
    Button feedback_edittext;
    WebView read_me_text;
    DialogBoxHelper dialogBoxHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.read_me_layout);

        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        read_me_text = findViewById(R.id.read_me_text);
        feedback_edittext = findViewById(R.id.feedback_edittext);

        feedback_edittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myIntent = new Intent(ReadMe_Activity.this, Feedback_Activity.class);
                startActivity(myIntent);
                // Finishing here keeps this screen out of the back stack, so leaving the feedback
                // screen does not return to it.
                finish();
            }
        });
        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        read_me_text.getSettings().setDisplayZoomControls(false);
        read_me_text.getSettings().setBuiltInZoomControls(true);

        read_me_text.setBackgroundColor(Color.TRANSPARENT);

        getReadmeRequest();
    }


    private Response.Listener<JSONObject> readmeResponse = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            Log.e("response_readme++", response.toString());
            dialogBoxHelper.hideProgressDialog();
            try {
                int status = response.getInt("status");
                if (status == 1) {
                    JSONArray jsonArray = response.getJSONArray("readme_text");
                    Log.e("jsonArray++", jsonArray.toString());
                    // Each loadDataWithBaseURL call replaces the whole page, so with several items
                    // only the last one stays visible.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jo = jsonArray.getJSONObject(i);

                        String readme_text = jo.getString("readme_text_name");
                        Log.e("readme_text++", readme_text.toString());
                        String html = "<font color='white'>"+readme_text;
                        // The inline style scales images down to the WebView width while keeping
                        // their aspect ratio. The white font tag suits the transparent background.
                        // With a null base URL, relative links in the HTML have nothing to resolve
                        // against.
                        read_me_text.loadDataWithBaseURL(null, "<style>img{display: inline;height: auto;max-width: 100%;}</style>" + html, "text/html", "UTF-8", null);
                    }
                } else {
                    Toast.makeText(ReadMe_Activity.this, response.getString("msg"), Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NullPointerException np) {
            }
        }
    };

    /**
     * Server errors with a JSON body show their "error" field, and malformed bodies give "server
     * error". A failure with no network response reaches the NullPointerException branch.
     */
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            dialogBoxHelper.hideProgressDialog();
            Log.d("response", error.toString());
            try {
                String responseBody = new String(error.networkResponse.data, "utf-8");
                JSONObject errObj = new JSONObject(responseBody);

                Toast.makeText(ReadMe_Activity.this, errObj.getString("error"), Toast.LENGTH_LONG).show();
            } catch (JSONException | UnsupportedEncodingException je) {
                Toast.makeText(ReadMe_Activity.this, "server error", Toast.LENGTH_LONG).show();

            }
            catch (NullPointerException np) {
                Toast.makeText(ReadMe_Activity.this, "error null pointer exception", Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * The GET request carries an empty parameter map; the dialog opened here is closed by
     * whichever listener answers.
     */
    private void getReadmeRequest() {
        dialogBoxHelper = new DialogBoxHelper(ReadMe_Activity.this);
        dialogBoxHelper.showProgressDialog();
        Map<String, String> jsonParams = new LinkedHashMap<String, String>();

        CustomRequestJson customRequestJson = new CustomRequestJson(ReadMe_Activity.this, Request.Method.GET, UrlConstant.README_API_URL, jsonParams,
                readmeResponse, errorListener);

        AppController.getInstance().addToRequestQueue(customRequestJson, "tag_req");
    }
}
