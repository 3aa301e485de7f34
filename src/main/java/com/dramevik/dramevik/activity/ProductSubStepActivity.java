/*
 * Shows the sub-steps of one product step, one page at a time. The launching intent supplies the
 * step id, the parent step position and an is-last flag. A POST request fetches the sub-step list,
 * and the response listener fills productModelArrayList before rendering the first page. The Next
 * and Previous handlers move the shared count index and call setData, which rebinds the title,
 * HTML description, image and video button for that index. Finish opens ProductStepActivity with a
 * position derived from the one received.
 */
package com.dramevik.dramevik.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dramevik.dramevik.Model.ProductModel;
import com.dramevik.dramevik.Network.CustomRequestJson;
import com.dramevik.dramevik.R;
import com.dramevik.dramevik.util.AppController;
import com.dramevik.dramevik.util.DialogBoxHelper;
import com.dramevik.dramevik.util.UrlConstant;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductSubStepActivity extends BaseActivity {

    Button btnNext, btnPre, btnFinish;
    ImageView subStepImageview, subStepimageView;
    TextView subStepTitle;

    LinearLayout buttonlayout, subStepvideo_file_layout;
    ImageButton videofileimgbtn;
    Toolbar toolbar;
    String Product_step_ID;
    int position;
    private DialogBoxHelper dialogBoxHelper;
    boolean isLast = false;
    WebView descriptionWebView;
    View viewContentwebview, viewSubStepTitle, viewimageview;
    /**
     * Index of the sub-step on screen. It starts at the first entry, is moved by the Next and
     * Previous handlers and is read when the first response is rendered, so it has to stay within
     * 0 to size - 1.
     */
    int count = 0;


    /**
     * Filled in server order by the response listener; loadList replaces it with a fresh empty
     * list before each request.
     */
    private ArrayList<ProductModel> productModelArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_sub_step);
        Intent in = getIntent();
        Product_step_ID = in.getStringExtra("Product_step_ID");
        // Defaults to -1 when the launching intent carries no position; both the Finish label and
        // the Finish target are computed from it.
        position = in.getIntExtra("position", -1);
        isLast = in.getBooleanExtra("isLast", false);

        subStepTitle = findViewById(R.id.subStepTitle);
        descriptionWebView = findViewById(R.id.subStepContentwebview);
        videofileimgbtn = findViewById(R.id.subStepVideoPlayBtn);
        subStepImageview = findViewById(R.id.subStepimageview);
        subStepvideo_file_layout = findViewById(R.id.subStepvideo_file_layout);
        buttonlayout = findViewById(R.id.buttonlayout);

        viewSubStepTitle = findViewById(R.id.viewSubStepTitle);
        viewContentwebview = findViewById(R.id.viewContentwebview);
        viewimageview = findViewById(R.id.viewimageview);

        descriptionWebView.setBackgroundColor(Color.TRANSPARENT);

        btnNext = findViewById(R.id.btnSubStepNext);
        btnPre = findViewById(R.id.btnSubStepPre);
        btnFinish = findViewById(R.id.btnSubStepFinish);
        // The same button reads Finish on the last step; otherwise it shows the received number,
        // e.g. position 4 gives "Please go to Step 4".
        if (isLast)
            btnFinish.setText("Finish");
        else
            btnFinish.setText("Please go to Step " + position);
        loadList(in);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reaching the last index swaps Next for Finish. With 3 sub-steps, the second tap
                // makes count 2, which equals size - 1, so Next hides and Finish appears.
                count++;
                if (count == (productModelArrayList.size() - 1)) {

                    btnNext.setVisibility(View.GONE);
                    btnFinish.setVisibility(View.VISIBLE);
                    btnPre.setVisibility(View.VISIBLE);
                } else {
                    btnNext.setVisibility(View.VISIBLE);
                    btnPre.setVisibility(View.VISIBLE);
                    btnFinish.setVisibility(View.GONE);
                }
                setData(count);

            }
        });

        btnPre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back at index 0, Previous becomes INVISIBLE rather than GONE, so it keeps its
                // space and the other buttons do not shift.
                count--;

                if (count == 0) {
                    btnNext.setVisibility(View.VISIBLE);
                    btnPre.setVisibility(View.INVISIBLE);
                    btnFinish.setVisibility(View.GONE);
                } else {
                    btnNext.setVisibility(View.VISIBLE);
                    btnPre.setVisibility(View.VISIBLE);
                    btnFinish.setVisibility(View.GONE);
                }
                setData(count);
            }
        });

        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(ProductSubStepActivity.this, ProductStepActivity.class);
                // Passes two less than the received position, e.g. position 5 sends stepPosition
                // 3.
                myIntent.putExtra("stepPosition", position - 2);
                startActivity(myIntent);
            }
        });
    }

    /**
     * Starts a new empty list, so earlier sub-steps are dropped before a load. Without a network
     * only a toast is shown and no request is made.
     */
    private void loadList(Intent in) {
        productModelArrayList = new ArrayList<ProductModel>();
        if (isNetworkAvailable()) {
            getSubStepListRequest();
        } else
            Toast.makeText(this, getString(R.string.network_connection_eoor), Toast.LENGTH_LONG).show();
    }

    /**
     * Parses the sub-step list and renders the current index. The progress dialog is hidden first
     * so it closes on every successful response, including ones whose status is not 1.
     */
    private Response.Listener<JSONObject> SubstepListResponse = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            Log.d("response", response.toString());
            dialogBoxHelper.hideProgressDialog();
            try {
                int status = response.getInt("status");
                if (status == 1) {
                    JSONArray jsonArray = response.getJSONArray("productSubsteps");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ProductModel productStepModel = new ProductModel();
                        JSONObject jo = jsonArray.getJSONObject(i);
                        productStepModel.setProductID(jo.getString("step_id"));
                        productStepModel.setSubStepTitle(jo.getString("subtitle"));
                        productStepModel.setSubStepDes(jo.getString("substep_description"));
                        productStepModel.setSubStepImg(jo.getString("subtitleimage"));
                        productStepModel.setSubStepVideoURL(jo.getString("video_url"));

                        productModelArrayList.add(productStepModel);
                    }
                    // Runs once after the whole array is parsed and shows the entry at count,
                    // which is 0 on the first load.
                    setData(count);

                } else {
                    Toast.makeText(ProductSubStepActivity.this, response.getString("msg"), Toast.LENGTH_LONG).show();
                }

                // Sets the button row after loading: several sub-steps show Next, exactly one
                // shows Finish at once, and none hides the whole row. An empty list also results
                // after a status other than 1, because nothing was added.
                if (productModelArrayList.size() > 1)
                    btnNext.setVisibility(View.VISIBLE);
                else if (productModelArrayList.size() == 1)
                    btnFinish.setVisibility(View.VISIBLE);
                else
                    buttonlayout.setVisibility(View.GONE);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NullPointerException np) {
            }


        }
    };
    /**
     * Shows the server's "error" field when the failed response has a JSON body. Any failure
     * reading it, including a request that got no network response at all, falls back to a generic
     * toast.
     */
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            dialogBoxHelper.hideProgressDialog();
            Log.d("response", error.toString());
            try {
                String responseBody = new String(error.networkResponse.data, "utf-8");
                JSONObject errObj = new JSONObject(responseBody);

                Toast.makeText(ProductSubStepActivity.this, errObj.getString("error"), Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                Toast.makeText(ProductSubStepActivity.this, "server error", Toast.LENGTH_LONG).show();

            }
        }
    };

    /**
     * Sends step_id as the only parameter to the sub-step endpoint; the progress dialog shown here
     * is hidden by whichever listener Volley calls back.
     */
    private void getSubStepListRequest() {
        dialogBoxHelper = new DialogBoxHelper(ProductSubStepActivity.this);
        dialogBoxHelper.showProgressDialog();
        Map<String, String> jsonParams = new LinkedHashMap<String, String>();
        jsonParams.put("step_id", Product_step_ID);
        CustomRequestJson customRequestJson = new CustomRequestJson(ProductSubStepActivity.this, Request.Method.POST, UrlConstant.PRODUCT_SUB_STEP_URL, jsonParams,
                SubstepListResponse, errorListener);

        AppController.getInstance().addToRequestQueue(customRequestJson, "tag_req");
    }


    /**
     * Binds the sub-step at the given index to the views; the parameter shadows the count field.
     * Any exception, such as an index outside the list, is printed and leaves the views as they
     * were bound up to that point.
     */
    private void setData(final int count) {
        try {
            final ProductModel productStepModel = productModelArrayList.get(count);

            // An empty title hides the title container, while the literal text "null" keeps the
            // container visible but blank.
            if (productStepModel.getSubStepTitle().equals("")) {
                viewSubStepTitle.setVisibility(View.GONE);
            } else {
                viewSubStepTitle.setVisibility(View.VISIBLE);
            }
            if (productStepModel.getSubStepTitle().equals("null")) {
                subStepTitle.setText("");
            } else {
                subStepTitle.setText(productStepModel.getSubStepTitle());
            }
            String content = productStepModel.getSubStepDes();
            // The leading font tag makes the HTML text white against the transparent WebView
            // background set in onCreate.
            String html = "<font color='white'>" + content;
            if (content.equals("")) {
                viewContentwebview.setVisibility(View.GONE);
            } else {
                viewContentwebview.setVisibility(View.VISIBLE);
            }
            descriptionWebView.loadData(html, "text/html", null);

            final String imageFile = productStepModel.getSubStepImg();
            final String videolinkfile = productStepModel.getSubStepVideoURL();
            // a sub-step without a picture shows the placeholder (Picasso refuses an empty path)
            final String image = imageFile.trim().isEmpty() ? null : imageFile;
            // These checks compare against an exact empty string, so a path made only of spaces
            // keeps the image frame shown with the placeholder.
            if (imageFile.equals("")) {
                viewimageview.setVisibility(View.GONE);
            } else {
                viewimageview.setVisibility(View.VISIBLE);
            }
            if (videolinkfile.equals("")) {
                subStepvideo_file_layout.setVisibility(View.GONE);
            } else {
                subStepvideo_file_layout.setVisibility(View.VISIBLE);
            }

            Picasso.with(this).load(image).placeholder(R.drawable.place_holder)
                    .error(R.drawable.place_holder).into(subStepImageview);
            subStepImageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap opens the same path, or null, in the full-screen viewer.
                    callFullScreenImage(image);
                }
            });

            videofileimgbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int i = videolinkfile.indexOf("?");
                    String updated = videolinkfile.substring(i + 3, videolinkfile.length());
                    Uri uri = Uri.parse("http://www.youtube.com/watch?v=" + updated);
                    startVideo(ProductSubStepActivity.this, uri);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Prefers an installed handler for the vnd.youtube scheme, built from the v parameter. When no
     * activity resolves that intent, or the URI has no v parameter, the web URI is opened instead.
     */
    private void startVideo(final Activity act, final Uri uri) {
        Intent intent;
        final String id = uri.getQueryParameter("v");
        if (id != null) {
            final Uri youtube = Uri.parse("vnd.youtube:" + id);
            intent = new Intent(Intent.ACTION_VIEW, youtube);
            if (act.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() == 0) {
                intent = new Intent(Intent.ACTION_VIEW, uri);
            }
        } else
            intent = new Intent(Intent.ACTION_VIEW, uri);
        act.startActivity(intent);
    }

    /**
     * Opens the image in a full-screen dialog whose zoomable view allows up to 4x; the cross icon
     * dismisses it.
     */
    private void callFullScreenImage(String imgUrl) {
        final Dialog dialog = new Dialog(ProductSubStepActivity.this, android.R.style.Theme_Holo_Light_NoActionBar_Fullscreen);//Full screen show
        dialog.setContentView(R.layout.full_screen_image_slider);
        TouchImageView full_screen_img = dialog.findViewById(R.id.full_screen_img);
        ImageView imgCrossBtn = dialog.findViewById(R.id.imgCrossBtn);

        Picasso.with(ProductSubStepActivity.this).load(imgUrl)
                .placeholder(R.drawable.place_holder).error(R.drawable.place_holder).into(full_screen_img);
        full_screen_img.setMaxZoom(4f);//its set max zoom
        dialog.show();

        imgCrossBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
