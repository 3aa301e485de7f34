/*
 * Collects a star rating and optional text, and posts them together with the device's Android ID
 * to the feedback endpoint. onCreate wires up the back arrow, the submit button and the rating
 * listener. Submit runs validateData and calls sendFeedbackRequest only if it passes. The rating
 * lives in the RatingValue string, which the listener writes and the validator and request builder
 * read. sendFeedbackRequest creates the progress dialog that the two Volley listeners later hide,
 * so it must run before either callback.
 */
package com.dramevik.dramevik.activity;

import android.app.Activity;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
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

import org.json.JSONException;
import org.json.JSONObject;

public class Feedback_Activity extends Activity {
    ImageView back;
    RatingBar ratingBar;
    /**
     * Holds the rating as text, in the form sent as the "rating" parameter; onCreate overwrites
     * this starting value before any click can read it.
     */
    String RatingValue = "1";
    EditText feedback_edittext;
    Button submit_button;
    DialogBoxHelper dialogBoxHelper;
    String android_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_layout);
        // Settings.Secure.ANDROID_ID is a device identifier string; it is logged and later sent as
        // the "deviceid" parameter.
        android_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        Log.e("android_id++",android_id);
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Feedback_Activity.this.finish();
            }
        });
        ratingBar = findViewById(R.id.ratingBar);
        feedback_edittext = findViewById(R.id.feedback_edittext);
        submit_button = findViewById(R.id.submit_button);
        submit_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (validateData()) {
                    sendFeedbackRequest();
                }
            }
        });
        // "0" marks that the user has not picked a rating yet
        RatingValue = "0";
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // Stores the float as text, e.g. 3.5 stars gives "3.5", which validateData parses
                // back into a number.
                RatingValue = String.valueOf(v);
                Log.e("Rating++", RatingValue);
            }
        });

    }
    private void sendFeedbackRequest() {

        dialogBoxHelper = new DialogBoxHelper(Feedback_Activity.this);
        dialogBoxHelper.showProgressDialog();
        // LinkedHashMap keeps the parameters in insertion order: rating, text, deviceid. Empty
        // feedback text is sent as an empty string.
        Map<String, String> parameters = new LinkedHashMap<>();
        parameters.put("rating", RatingValue);
        parameters.put("text", feedback_edittext.getText().toString());
        parameters.put("deviceid", android_id);
        CustomRequestJson customRequestJson = new CustomRequestJson(Feedback_Activity.this, Request.Method.POST, UrlConstant.FEEDBACK,
                parameters, feedbackResponse, errorListener);

        // Volley delivers the result on the main thread to either feedbackResponse or
        // errorListener.
        AppController.getInstance().addToRequestQueue(customRequestJson, "tag_req");
    }
    private Response.Listener<JSONObject> feedbackResponse = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {

            Log.e("response_readme++",response.toString());
            dialogBoxHelper.hideProgressDialog();

            try {
                // Only status 1 counts as success; any other status shows the server's "msg" text
                // and keeps the screen open so the user can submit again.
                if (response.getInt("status") == 1) {
                    Toast.makeText(Feedback_Activity.this, "Feedback Submitted Successfully", Toast.LENGTH_SHORT).show();
                    feedback_edittext.getText().clear();
                    finish();
                }
                else
                {
                    Toast.makeText(Feedback_Activity.this, response.getString("msg"), Toast.LENGTH_SHORT).show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }catch (NullPointerException e){

            }


        }
    };


    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            dialogBoxHelper.hideProgressDialog();
            Log.d("response", error.toString());
            try {
                // The error body is read as UTF-8 JSON and its "error" field is shown. A body that
                // is not JSON or lacks that field falls to the "server error" toast. An error with
                // no network response leaves networkResponse null and lands in the
                // NullPointerException branch.
                String data = new String(error.networkResponse.data, "utf-8");
                JSONObject object = new JSONObject(data);
                String message = object.getString("error");
                Toast.makeText(Feedback_Activity.this, message, Toast.LENGTH_LONG).show();
            } catch (JSONException e) {
                Toast.makeText(Feedback_Activity.this, "server error", Toast.LENGTH_LONG).show();
            } catch (UnsupportedEncodingException e) {
            } catch (NullPointerException e) {
                Toast.makeText(Feedback_Activity.this, "error null pointer exception", Toast.LENGTH_LONG).show();
            }
        }
    };


    private boolean validateData() {
        boolean result = false;
        // Example: an untouched bar keeps "0", and 0.0 <= 0, so a toast asks for a rating and
        // false is returned; picking 2 stars gives "2.0" and returns true.
        if (Float.parseFloat(RatingValue) <= 0) {
            Toast.makeText(Feedback_Activity.this, "Please Select Rating", Toast.LENGTH_SHORT).show();
        }
        else {
            result = true;
        }
        return result;

    }
}
