/*
 * Shows a registration form for one offline training program and posts the entered details to the
 * OFFLINE_TRANING_FORM endpoint. The program id arrives in the ID intent extra and is read again
 * when the request is built, where it is sent as cat_id. A success status shows the server's msg
 * and closes the form. Any other status shows msg and keeps the form open for another try.
 */
package com.dramevik.dramevik.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

import org.json.JSONException;
import org.json.JSONObject;

public class Offline_Traning_Program_FormPage  extends Activity {

    /**
     * These are the fields read by sendRegisterRequest. name_of_attendance_edit supplies the
     * number_of_attendees value.
     */
    EditText email_id_edit,name_of_attendance_edit ,company_name_edit, phone_no_edit, country_edit;
    TextView title_text, title_head_text;
    Button save_confirm_button;
    DialogBoxHelper dialogBoxHelper;
    ImageView  back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.offline_traning_page);


        name_of_attendance_edit = findViewById(R.id.name_of_attendance_edit);
        email_id_edit = findViewById(R.id.email_id_edit);
        phone_no_edit = findViewById(R.id.phone_no_edit);
        country_edit = findViewById(R.id.country_edit);
        company_name_edit = findViewById(R.id.company_name_edit);


        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              finish();
            }
        });


        save_confirm_button  = findViewById(R.id.save_confirm_button);
        save_confirm_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each press builds and sends a new request with no local checks, so empty fields
                // are posted as empty strings.
                sendRegisterRequest();
            }
        });

        // Set by Offline_Traning_Activity from the tapped program. It is only logged here, and
        // sendRegisterRequest reads the extra again.
        String value_ID=getIntent().getStringExtra("ID");
        Log.e("ID",value_ID);


    }



    private Response.Listener<JSONObject> registerResponse = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response){

            Log.e("response_readme++", response.toString());
            // dialogBoxHelper is assigned in sendRegisterRequest before queueing, so it exists
            // when either listener runs.
            dialogBoxHelper.hideProgressDialog();
            try {
                int status = response.getInt("status");
                // Status 1 closes the form and returns to the program list. Both branches show the
                // server's msg text.
                if (status == 1) {
                    Toast.makeText(Offline_Traning_Program_FormPage.this, response.getString("msg"), Toast.LENGTH_LONG).show();
                  finish();
                } else {
                    Toast.makeText(Offline_Traning_Program_FormPage.this, response.getString("msg"), Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NullPointerException e){
            }
        }
    };

    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            dialogBoxHelper.hideProgressDialog();
            Log.d("response", error.toString());
            try {
                // A null networkResponse, meaning no HTTP response arrived, is caught separately
                // below with its own toast. A body that is not JSON with an error field falls to
                // the server error toast.
                String responseBody = new String(error.networkResponse.data, "utf-8");
                JSONObject jsonObject = new JSONObject(responseBody);
                Toast.makeText(Offline_Traning_Program_FormPage.this, jsonObject.getString("error"), Toast.LENGTH_LONG).show();
            } catch (JSONException | UnsupportedEncodingException e) {
                Toast.makeText(Offline_Traning_Program_FormPage.this, "server error", Toast.LENGTH_LONG).show();
            }catch (NullPointerException e){
                Toast.makeText(Offline_Traning_Program_FormPage.this, "error null pointer exception", Toast.LENGTH_LONG).show();
            }
        }
    };


    private void sendRegisterRequest() {
        // A new helper is created on every press, and the listeners hide whichever helper was
        // created last.
        dialogBoxHelper = new DialogBoxHelper(Offline_Traning_Program_FormPage.this);
        dialogBoxHelper.showProgressDialog();
        Map<String, String> params = new LinkedHashMap<>();
        params.put("cat_id", getIntent().getStringExtra("ID"));
        // String.valueOf turns each field's Editable into its current text. The LinkedHashMap
        // keeps the keys in insertion order.
        params.put("number_of_attendees", String.valueOf(name_of_attendance_edit.getText()));
        params.put("company", String.valueOf(company_name_edit.getText()));
        params.put("email",String.valueOf(email_id_edit.getText()));
        params.put("phone_number",String.valueOf(phone_no_edit.getText()));
        params.put("country",String.valueOf(country_edit.getText()));
        AppController.getInstance().addToRequestQueue(new CustomRequestJson(Offline_Traning_Program_FormPage.this, Request.Method.POST, UrlConstant.OFFLINE_TRANING_FORM, params, registerResponse, errorListener), "tag_req");
    }
}
