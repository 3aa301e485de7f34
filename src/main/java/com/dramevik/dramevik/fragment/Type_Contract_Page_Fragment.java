/*
 * Runs the last step of a paged self-diagnosis flow. The user picks either RMA generation or a
 * report for fault statistics only, and on confirm the fragment posts one report. The report's
 * parameters come from shared preferences, from static fields filled by earlier step fragments and
 * from ids held statically by the pager activity. The host activity must implement
 * OnStepFiveListener and is told of back and next presses. While the request runs, the confirm
 * button is swapped for a second button. A rejected or failed request swaps them back so the
 * report can be sent again, and success finishes the activity.
 */
package com.dramevik.dramevik.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dramevik.dramevik.Network.CustomRequestJson;
import com.dramevik.dramevik.R;
import com.dramevik.dramevik.activity.Self_Diagnose_View_Pager;
import com.dramevik.dramevik.util.AppController;
import com.dramevik.dramevik.util.DialogBoxHelper;
import com.dramevik.dramevik.util.UrlConstant;

import java.io.UnsupportedEncodingException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Type_Contract_Page_Fragment extends Fragment  implements View.OnClickListener {
    /**
     * Set in onAttach from the host context and cleared in onDetach, so onClick checks it for null
     * before each callback.
     */
    private OnStepFiveListener mListener;
    private static final String ARG_PARAM1 = "fullname";
    private static final String ARG_PARAM2 = "father_husbandname";
    /**
     * These are static, so they are shared by every instance, and each onCreate that has arguments
     * overwrites them.
     */
    private static String mParam1;
    private static String mParam2;

    TextView contect_type_page,detile_page;
    ImageView one_select,two_select;
    private Button nextBT1;
    private Button backBT,Confirm_Send;
    /**
     * Filled in onViewCreated. sendReportRequest reads the preferences again instead of using
     * these copies.
     */
    static String first_name,email_id,phone_no,country,user_program,model_no,default_no,serial_number,image_path;
    static String label1,label2,name;
    DialogBoxHelper dialogBoxHelper;
    private Button  nothing_button,rma_automatic_link_button;
    /**
     * Request keys are built once in onViewCreated, so sendReportRequest depends on the view
     * having been created first.
     */
    String android_id,Cat_Id,image_sub_cat_id1,image_sub_cat_id2,image_sub_cat_id3;
    /**
     * Option_Slection stays null until one of the two option buttons is tapped. Each tap
     * overwrites it, so the last tap decides the label that is sent.
     */
    String sub_cat_id1,sub_cat_id2,sub_cat_id3,sub_cat_id4,sub_cat_id5,Option_Slection;
    /**
     * Packs both values into the argument bundle so they survive the fragment being recreated, and
     * onCreate reads them back.
     */
    public static Type_Contract_Page_Fragment newInstance(String fullname, String father_husbandname) {
        Type_Contract_Page_Fragment fragment = new Type_Contract_Page_Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, fullname);
        args.putString(ARG_PARAM2, father_husbandname);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Key pieces: "label[" plus a pager id plus "][n]" forms a section entry. With an id of 7, the
     * first entry is "label[7][0]". "image[", "image1[" and "image2[" are closed by "]".
     */
    String lable_param="label[",lable_param2="][]",image_param1="image[",image_param_back="image1[",image_param_side="image2[",
            image_param2="]";
    public Type_Contract_Page_Fragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are only present when the fragment was made through newInstance. Otherwise the
        // static params keep whatever an earlier instance stored.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            Log.e("mParam11",mParam1);
            Log.e("mParam22",mParam2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.type_contract_page, container, false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contect_type_page=view.findViewById(R.id.contect_type_page);
        // The page title comes from a static field on the pager activity rather than from a string
        // resource.
        contect_type_page.setText(Self_Diagnose_View_Pager.Page_Name5);
        backBT = view.findViewById(R.id.backBT);
        Confirm_Send = view.findViewById(R.id.nextBT);
        nextBT1= view.findViewById(R.id.nextBT1);
        rma_automatic_link_button= view.findViewById(R.id.rma_automatic_link_button);
        nothing_button=view.findViewById(R.id.nothing_button);
        detile_page=view.findViewById(R.id.detile_page);
        detile_page.setText("If you want to generate RMA for device then click on " +
                "'You have selected for RMA generation' and if not then click on 'Report only for faulty statistics' to report the problam");
        // Each missing key falls back to an empty string, so these fields are never null after
        // this block.
        SharedPreferences mSharedPref = getActivity().getSharedPreferences("MySharedPrefContact", Context.MODE_PRIVATE);
        first_name=mSharedPref.getString("Name","");
        email_id=mSharedPref.getString("Email","");
        phone_no=mSharedPref.getString("Phone","");
        country=mSharedPref.getString("Country","");
        user_program=mSharedPref.getString("User_program","");
        model_no=mSharedPref.getString("model_string","");
        serial_number=mSharedPref.getString("serial_number_string","");
        // Unlike the others, this value is read from a static field of Device_Page_Fragment, not
        // from preferences.
        default_no=Device_Page_Fragment.default_string;
        image_path=mSharedPref.getString("Path_Url","");
        one_select=view.findViewById(R.id.one_select);
        two_select=view.findViewById(R.id.two_select);
        // Marks the first check image, clears the second and records the RMA label that is sent as
        // the last report parameter.
        rma_automatic_link_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    one_select.setImageDrawable(getResources().getDrawable(R.drawable.yellow_check));
                    two_select.setImageDrawable(getResources().getDrawable(R.drawable.uncheck_check));
                    Toast.makeText(getContext(), "Thank you for your submission, You will receive a feedback within max of 48H", Toast.LENGTH_LONG).show();
                    Option_Slection="You have selected for RMA generation";
                }catch (NullPointerException e)
                {
                    e.printStackTrace();
                }


            }
        });
        // Mirror of the RMA handler: the second check image is marked and the report-only label is
        // recorded.
        nothing_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                one_select.setImageDrawable(getResources().getDrawable(R.drawable.uncheck_check));
                two_select.setImageDrawable(getResources().getDrawable(R.drawable.yellow_check));
                Toast.makeText(getContext(),"Thank you for your submission & reporting the problem", Toast.LENGTH_LONG).show();
                Option_Slection="Report only for fault statistics";

            }
        });

        // The platform's per-device ANDROID_ID is sent as the "deviceid" parameter.
        android_id =Settings.Secure.getString(getActivity().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        Log.e("android_id++",android_id);
        // The five prefixes map onto five report sections: contact details, device details, test
        // links, faulty parts and the chosen option.
        sub_cat_id1=lable_param+Self_Diagnose_View_Pager.Subcat_id;
        sub_cat_id2=lable_param+Self_Diagnose_View_Pager.Subcat_id1;
        sub_cat_id3=lable_param+Self_Diagnose_View_Pager.Subcat_id2;
        sub_cat_id4=lable_param+Self_Diagnose_View_Pager.Subcat_id3;
        sub_cat_id5=lable_param+Self_Diagnose_View_Pager.Subcat_id4;
        // All three image keys use Subcat_id1, the same id as the device section, and differ only
        // in prefix. With Subcat_id1 = 3, they are "image[3]", "image1[3]" and "image2[3]".
        image_sub_cat_id1=image_param1+Self_Diagnose_View_Pager.Subcat_id1+image_param2;
        image_sub_cat_id2=image_param_back+Self_Diagnose_View_Pager.Subcat_id1+image_param2;
        image_sub_cat_id3=image_param_side+Self_Diagnose_View_Pager.Subcat_id1+image_param2;
        Cat_Id=Self_Diagnose_View_Pager.Cat_ID;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Click listeners are attached here and removed in onPause, so back and confirm only react
        // while the fragment is resumed.
        backBT.setOnClickListener(this);
        Confirm_Send.setOnClickListener(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        backBT.setOnClickListener(null);
        Confirm_Send.setOnClickListener(null);

    }

    @Override
    public void onClick(View view) {
        // Only the back and confirm buttons are routed here, because the option buttons have their
        // own anonymous listeners.
        switch (view.getId()) {
            case R.id.backBT:
                if (mListener != null) {
                    mListener.onBackPressed(Type_Contract_Page_Fragment.this);
                }
                break;
            case R.id.nextBT:
                // The host hears the next press before the option check, so it is notified even
                // when nothing is submitted.
                if (mListener != null) {
                    mListener.onNextPressed(Type_Contract_Page_Fragment.this);
                }
                try {
                    if (Option_Slection==null)
                    {
                        Toast.makeText(getContext(),"Please Select Option", Toast.LENGTH_LONG).show();
                    }else {
                        // Hiding confirm and showing nextBT1 blocks a second submission while the
                        // request is pending. Both callbacks restore confirm when the report is
                        // not stored.
                        Confirm_Send.setVisibility(View.GONE);
                        nextBT1.setVisibility(View.VISIBLE);
                        // validateData always returns true, so once an option is chosen the
                        // request is always sent.
                        if (validateData()) {
                            sendReportRequest();
                        } else {
                            Toast.makeText(getActivity(), "Please fill all field", Toast.LENGTH_SHORT).show();
                        }
                    }

                }catch (NullPointerException e)
                {
                    e.printStackTrace();
                }

                break;
            default:
                break;
        }
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that lacks OnStepFiveListener fails at once with a RuntimeException
        // instead of failing later on a click.
        if (context instanceof OnStepFiveListener) {
            mListener = (OnStepFiveListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }
    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the button fields means onResume and onPause must not run after detach.
        mListener = null;
        backBT = null;
        Confirm_Send = null;
    }
    public interface OnStepFiveListener {
        void onNextPressed(Fragment fragment);
        void onBackPressed(Fragment fragment);
    }
    /**
     * Shows a progress dialog and builds the parameter map, then queues a POST whose callbacks
     * close the dialog. The LinkedHashMap keeps insertion order: cat_id and deviceid, ten contact
     * entries, ten device entries, three image paths, two test links, fourteen faulty-part entries
     * and the option, 42 keys in all. If two pager ids are equal, their keys collide, and a later
     * put replaces the earlier value while keeping its position.
     */
    private void sendReportRequest() {
        dialogBoxHelper = new DialogBoxHelper(getActivity());
        dialogBoxHelper.showProgressDialog();
        SharedPreferences mSharedPref = getActivity().getSharedPreferences("MySharedPrefContact", Context.MODE_PRIVATE);
        // The contact and device values are read again here, so edits saved to preferences after
        // the view was created are still sent.
        String name=mSharedPref.getString("Name","");
        String email=mSharedPref.getString("Email","");
        String phone=mSharedPref.getString("Phone","");
        String country1=mSharedPref.getString("Country","");
        String user_program=mSharedPref.getString("User_program","");
        String model_string=mSharedPref.getString("model_string","");
        String serial_number_string=mSharedPref.getString("serial_number_string","");
        String Path_Url=mSharedPref.getString("Path_Url","");
        String Path_Url2=mSharedPref.getString("Path_Url2","");
        String Path_Url3=mSharedPref.getString("Path_Url3","");
        String Test_Url=mSharedPref.getString("Test_Url","");
        String Test_Url1=mSharedPref.getString("Test_Url1","");
        Map<String, String> params = new LinkedHashMap<>();
        params.put("cat_id",Cat_Id);
        params.put("deviceid",android_id);
        // Indexes 0 to 4 come from preferences. With a contact id of 5, this key is "label[5][0]".
        params.put(sub_cat_id1+"][0]", name);
        params.put(sub_cat_id1+"][1]", email);
        params.put(sub_cat_id1+"][2]", phone);
        params.put(sub_cat_id1+"][3]", country1);
        params.put(sub_cat_id1+"][4]", user_program);
        // Indexes 5 to 9 are read straight from static fields that Contact_Page_Fragment is
        // expected to have filled.
        params.put(sub_cat_id1+"][5]", Contact_Page_Fragment.contact_label6);
        params.put(sub_cat_id1+"][6]", Contact_Page_Fragment.contact_label7);
        params.put(sub_cat_id1+"][7]", Contact_Page_Fragment.contact_label8);
        params.put(sub_cat_id1+"][8]", Contact_Page_Fragment.contact_label9);
        params.put(sub_cat_id1+"][9]", Contact_Page_Fragment.contact_label10);

        // The device section follows the same shape: model and serial from preferences, then eight
        // values from Device_Page_Fragment statics.
        params.put(sub_cat_id2+"][0]", model_string);
        params.put(sub_cat_id2+"][1]", serial_number_string);
        params.put(sub_cat_id2+"][2]", Device_Page_Fragment.default_string);
        params.put(sub_cat_id2+"][3]", Device_Page_Fragment.device_lable1);
        params.put(sub_cat_id2+"][4]", Device_Page_Fragment.device_lable2);
        params.put(sub_cat_id2+"][5]", Device_Page_Fragment.device_lable3);
        params.put(sub_cat_id2+"][6]", Device_Page_Fragment.device_lable4);
        params.put(sub_cat_id2+"][7]", Device_Page_Fragment.device_lable5);
        params.put(sub_cat_id2+"][8]", Device_Page_Fragment.device_lable6);
        params.put(sub_cat_id2+"][9]", Device_Page_Fragment.device_lable7);
        // Image values are the stored path strings under the Path_Url keys, added as ordinary
        // parameters.
        params.put(image_sub_cat_id1, Path_Url);
        params.put(image_sub_cat_id2 , Path_Url2);
        params.put(image_sub_cat_id3, Path_Url3);
        // The test section has two entries, the stored test links under indexes 0 and 1.
        params.put(sub_cat_id3+"][0]",Test_Url);
        params.put(sub_cat_id3+"][1]",Test_Url1);
        // Fourteen faulty-part values, indexes 0 to 13, are taken in this fixed order from
        // Select_Faulty_Part_Fragment statics.
        params.put(sub_cat_id4+"][0]",Select_Faulty_Part_Fragment.chage_battery_edit1);
        params.put(sub_cat_id4+"][1]",Select_Faulty_Part_Fragment.flash_led_edit1);
        params.put(sub_cat_id4+"][2]",Select_Faulty_Part_Fragment.default_fingerprient_sensor_edit1);
        params.put(sub_cat_id4+"][3]",Select_Faulty_Part_Fragment.default_with_connectivity_edit1);
        params.put(sub_cat_id4+"][4]",Select_Faulty_Part_Fragment.default_with_sim_edit1);
        params.put(sub_cat_id4+"][5]",Select_Faulty_Part_Fragment.default_with_sam_reader_edit1);
        params.put(sub_cat_id4+"][6]",Select_Faulty_Part_Fragment.contact_card_reader_edit1);
        params.put(sub_cat_id4+"][7]",Select_Faulty_Part_Fragment.contactless_card_reader_edit1);
        params.put(sub_cat_id4+"][8]",Select_Faulty_Part_Fragment.defect_with_speaker_edit1);
        params.put(sub_cat_id4+"][9]",Select_Faulty_Part_Fragment.micro_sd_edit1);
        params.put(sub_cat_id4+"][10]",Select_Faulty_Part_Fragment.defalut_flash_led_edit1);
        params.put(sub_cat_id4+"][11]",Select_Faulty_Part_Fragment.defalut_with_camara_edit1);
        params.put(sub_cat_id4+"][12]",Select_Faulty_Part_Fragment.defalut_with_volume_or_power_edit1);
        params.put(sub_cat_id4+"][13]",Select_Faulty_Part_Fragment.Unknown_edit11);
        // The option label is the text set by the tapped button, and it is never null here because
        // onClick checks for that first.
        params.put(sub_cat_id5+"][0]", Option_Slection);
        Log.e("params++",params.toString());
        // The request joins the app-wide Volley queue under the tag "tag_req". Its outcome arrives
        // on reportResponse or errorListener.
        AppController.getInstance().addToRequestQueue(new CustomRequestJson(getActivity(),
                Request.Method.POST, UrlConstant.POST_DIGNOSTIC_PAGE, params, reportResponse, errorListener), "tag_req");
    }
    /**
     * A status of 1 means the report was accepted. The activity then finishes and the whole step
     * flow closes.
     */
    private Response.Listener<JSONObject> reportResponse = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            Log.e("response_readme++",response.toString());
            // The dialog is hidden before parsing, so it closes on every response path, including
            // a missing "status" key.
            dialogBoxHelper.hideProgressDialog();
            try {
                if (response.getInt("status") == 1) {
                    Toast.makeText(getContext(), "Thank you for submitting your request", Toast.LENGTH_LONG).show();
                    getActivity().finish();
                } else {
                    // not stored: the server says why, and the report can be sent again
                    Toast.makeText(getActivity(), response.getString("msg"), Toast.LENGTH_LONG).show();
                    // Restoring confirm lets the same report be sent again after the server's
                    // message is shown.
                    Confirm_Send.setVisibility(View.VISIBLE);
                    nextBT1.setVisibility(View.GONE);
                }
            }   catch (JSONException e) {
                // A JSONException is only printed, so the buttons keep their in-flight state after
                // it.
                e.printStackTrace();
            }catch (NullPointerException e)
            {
                e.printStackTrace();

            }
        }
    };
    /**
     * Runs for Volley failures such as a timeout, a lost connection or an error HTTP status.
     */
    Response.ErrorListener errorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
            // The dialog is hidden and the buttons restored before the body is parsed, so the user
            // can retry even when parsing fails.
            dialogBoxHelper.hideProgressDialog();
            Log.d("response", error.toString());
            // not sent: the report can be sent again
            Confirm_Send.setVisibility(View.VISIBLE);
            nextBT1.setVisibility(View.GONE);
            try {
                // networkResponse is null when no response arrived, and the NullPointerException
                // branch then shows the generic message. UTF-8 is a charset every Java runtime
                // must support, so the encoding branch stays silent.
                String responseString = new String(error.networkResponse.data, "utf-8");
                JSONObject jsonObject = new JSONObject(responseString);
                // The server's error text is shown only when the body is JSON with an "error" key.
                // Otherwise the JSONException branch shows "server error".
                Toast.makeText(getActivity(), jsonObject.getString("error"), Toast.LENGTH_LONG).show();
            } catch (JSONException e) {
                Toast.makeText(getActivity(),"server error",Toast.LENGTH_LONG).show();
            } catch (UnsupportedEncodingException e) {
            } catch (NullPointerException e) {
                // no network response body available
                Toast.makeText(getActivity(),"server error",Toast.LENGTH_LONG).show();
            }

        }
    };
    /**
     * Always true, so the only guard before sending is the option check in onClick.
     */
    private boolean validateData() {
        return true;
    }

}
