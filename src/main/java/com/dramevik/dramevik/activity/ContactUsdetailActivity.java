/*
 * Shows contact guidance text fetched from the server inside a WebView, under fixed "Contact Us"
 * headings. onCreate sets the headings and zoom controls, then sends a GET with no parameters.
 * contactDetailsResponse renders the returned description as HTML, and errorListener turns
 * failures into toasts. Both listeners hide the progress dialog that ContactUsRequest stores in
 * dialogBoxHelper before sending.
 */
package com.dramevik.dramevik.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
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

public class ContactUsdetailActivity extends Activity {
    ImageView back;
    WebView webView;
    DialogBoxHelper dialogBoxHelper;
    TextView title_text,title_head_text;
    Button feedback_edittext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the read-me layout. Its feedback button is hidden below because this screen only
        // displays text.
        setContentView(R.layout.read_me_layout);
        back=findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        webView=findViewById(R.id.read_me_text);
        title_text=findViewById(R.id.title_text);
        title_text.setText("Contact Us");
        title_head_text=findViewById(R.id.title_head_text);
        title_head_text.setText("Before contacting support");
        // Both settings are needed for on-screen zoom buttons to appear alongside pinch zoom.
        webView.getSettings().setDisplayZoomControls(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // A transparent background lets the layout's own background show behind the white text
        // injected into the HTML.
        webView.setBackgroundColor(Color.TRANSPARENT);
        ContactUsRequest();

        feedback_edittext=findViewById(R.id.feedback_edittext);
        feedback_edittext.setVisibility(View.GONE);
    }

    private void ContactUsRequest() {
        dialogBoxHelper = new DialogBoxHelper(ContactUsdetailActivity.this);
        dialogBoxHelper.showProgressDialog();
        Map<String, String> jsonValues = new LinkedHashMap<>();
        // The empty map means the GET carries no parameters.
        CustomRequestJson jsonObjectRequest = new CustomRequestJson(this, Request.Method.GET, UrlConstant.CONTACT_DETAILS_API_URL, jsonValues, contactDetailsResponse, errorListener);
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "tag_req");
    }

    private Response.Listener<JSONObject> contactDetailsResponse = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            Log.e("response_readme++", response.toString());
            dialogBoxHelper.hideProgressDialog();
            try {
                int status = response.getInt("status");
                if (status == 1) {
                    JSONArray jsonArray = response.getJSONArray("contactdetails");
                    Log.e("jsonArray++", jsonArray.toString());
                    // Each pass reloads the whole WebView. With several entries, only the last
                    // description stays visible.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String title =jsonObject.getString("title");
                        String readme_text= jsonObject.getString("description");

                        // The font tag is never closed, so white applies to the entire
                        // description.
                        String text = "<font color='white'>" + readme_text;
                        Log.e("readme_text++", readme_text.toString());
                        // The style rule keeps embedded images inline and no wider than the view.
                        // A null base URL gives relative links in the description nothing to
                        // resolve against.
                        webView.loadDataWithBaseURL(null, "<style>img{display: inline;height: auto;max-width: 100%;}</style>"+ text ,"text/html","UTF-8",null);
                    }

                }  else {
                    String msg = response.getString("msg");
                    Toast.makeText(ContactUsdetailActivity.this, msg, Toast.LENGTH_LONG).show();
                }

            } catch (JSONException e) {
                e.printStackTrace();

            } catch (NullPointerException e) {
            }

        }
    };

    /**
     * The dialog is hidden first so it never stays up after a failure.
     */
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            dialogBoxHelper.hideProgressDialog();
            Log.d("response", error.toString());

            try {
                // With no HTTP response, networkResponse is null and the NullPointerException
                // catch shows its own message. A body that is not JSON, or that lacks "error",
                // gives "server error".
                String responseBody = new String(error.networkResponse.data, "utf-8");
                JSONObject jsonObject = new JSONObject(responseBody);
                String message = jsonObject.getString("error");
                Toast.makeText(ContactUsdetailActivity.this, message, Toast.LENGTH_LONG).show();
            } catch (JSONException e) {
                Toast.makeText(ContactUsdetailActivity.this, "server error", Toast.LENGTH_LONG).show();

            } catch (UnsupportedEncodingException er) {
            } catch (NullPointerException e) {
                Toast.makeText(ContactUsdetailActivity.this, "error null pointer exception", Toast.LENGTH_LONG).show();
            }

        }
    };
}
