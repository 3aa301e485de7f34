/*
 * Runs a five-step self-diagnosis wizard for one category, shown in a pager that cannot be swiped.
 * onCreate reads the category id from the intent, POSTs it to DIAGNOSSUBCATEGORIES, and asks for
 * camera and storage permissions. On success, subCategoriesResponse copies names, notes, ids and
 * labels from the first five subcategories into public static fields and saves two test URLs in
 * shared preferences. Only then does it build the pager and stepper indicator. Moving between
 * steps happens only through the fragment callbacks onNextPressed and onBackPressed, which map the
 * calling fragment's type to a page index.
 */
package com.dramevik.dramevik.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.badoualy.stepperindicator.StepperIndicator;
import com.dramevik.dramevik.Model.GeneralSettingModel;
import com.dramevik.dramevik.Network.CustomRequestJson;
import com.dramevik.dramevik.R;
import com.dramevik.dramevik.adapter.NonSwipeableViewPager;
import com.dramevik.dramevik.fragment.Contact_Page_Fragment;
import com.dramevik.dramevik.fragment.Device_Page_Fragment;
import com.dramevik.dramevik.fragment.Diagnostic_Page_Fragment;
import com.dramevik.dramevik.fragment.Select_Faulty_Part_Fragment;
import com.dramevik.dramevik.fragment.Type_Contract_Page_Fragment;
import com.dramevik.dramevik.util.AppController;
import com.dramevik.dramevik.util.DialogBoxHelper;
import com.dramevik.dramevik.util.UrlConstant;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Self_Diagnose_View_Pager extends BaseActivity implements Contact_Page_Fragment.OnStepOneListener,
        Device_Page_Fragment.OnStepTwoListener,
        Diagnostic_Page_Fragment.OnStepThreeListener,
        Select_Faulty_Part_Fragment.OnStepFourListener,
        Type_Contract_Page_Fragment.OnStepFiveListener {


    /**
     * Static, so these values belong to the class rather than one screen, outlive this activity
     * and are overwritten by each successful response. Array entry 0 feeds contact_label1-10,
     * entry 1 feeds device_label1-10, entry 2 feeds diagnose_label1-2 and the test URLs, entry 3
     * feeds label1-14, and entry 4 feeds type_or_contract_label1.
     */
    public static String
            label1,
            label2,
            label3,
            label4,
            label5,
            label6,
            label7,
            label8,
            label9,
            label10,
            label11,
            label12,
            label13,
            label14,
            label15,
            contact_label1,
            contact_label2,
            contact_label3,
            contact_label4,
            contact_label5,
            contact_label6,
            contact_label7,
            contact_label8,
            contact_label9,
            contact_label10,

    device_label1,
            device_label2,
            device_label3,
            device_label4,
            device_label5,
            device_label6,
            device_label7,
            device_label8,
            device_label9,
            device_label10,
            type_or_contract_label1,
            Subcat_id,
            Subcat_id1,
            Subcat_id2,
            Subcat_id3,
            Subcat_id4,
            Page_Name1,
            Page_Name2,
            Page_Name3,
            Page_Name4,
            Page_Name5,
            Page_Note1,
            Page_Note2,
            Page_Note3,
            Page_Note4,
            Page_Note5,
            Test_Url,
            Test_Url1,
            diagnose_label1,
            diagnose_label2,
            name,
            Cat_ID;


    /**
     * The request code that identifies this permission request when Android delivers the result in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CAMERA_AND_STORAGE = 1;
    private StepperIndicator stepperIndicator;
    /**
     * The {@link androidx.viewpager.widget.PagerAdapter} that will provide
     * fragments for each of the sections. We use a
     * {@link FragmentPagerAdapter} derivative, which will keep every
     * loaded fragment in memory.
     */
    private SectionsPagerAdapter mSectionsPagerAdapter;

    /**
     * The pager that will host the section contents.
     */
    private NonSwipeableViewPager mViewPager;
    /**
     * Receives one model per subcategory in server order; recreated empty on each loadList call.
     */
    private ArrayList<GeneralSettingModel> generalSettingModelArrayList;
    ImageView back;
    DialogBoxHelper dialogBoxHelper;

    /**
     * Android creates activities through a public no-argument constructor, so this must stay.
     */
    public Self_Diagnose_View_Pager() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.regestration_view_pager );

        setTitle( "Become Partner" );
        // Set from the "Cat_Id" extra that the category list puts in the intent. Being static, it
        // keeps the last category after this screen closes.
        Cat_ID = getIntent().getStringExtra( "Cat_Id" );
        Log.e( "Cat_ID++", Cat_ID );
        loadList();


        back = findViewById( R.id.back );

        back.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        } );

        // The permission dialog is requested right after the network request starts, so both can
        // be pending at once.
        requestCameraAndStorage();



    }

    /**
     * Asks for CAMERA and WRITE_EXTERNAL_STORAGE together in one system dialog, using request code
     * 1.
     */
    public void requestCameraAndStorage() {
        @SuppressLint("InlinedApi") final String[] PERMISSIONS_CONTACT = {Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        ActivityCompat.requestPermissions( this, PERMISSIONS_CONTACT, REQUEST_CAMERA_AND_STORAGE );


    }

    @Override
    public void onNextPressed(Fragment step) {
        if (step instanceof Contact_Page_Fragment) {
            mViewPager.setCurrentItem( 1, true );
        } else if (step instanceof Device_Page_Fragment) {
            mViewPager.setCurrentItem( 2, true );
        } else if (step instanceof Diagnostic_Page_Fragment) {
            mViewPager.setCurrentItem( 3, true );
        } else if (step instanceof Select_Faulty_Part_Fragment) {
            mViewPager.setCurrentItem( 4, true );
        } else if (step instanceof Type_Contract_Page_Fragment) {
        }
    }

    @Override
    public void onBackPressed(Fragment step) {
        if (step instanceof Device_Page_Fragment) {
            mViewPager.setCurrentItem( 0, true );
        } else if (step instanceof Diagnostic_Page_Fragment) {
            mViewPager.setCurrentItem( 1, true );
        } else if (step instanceof Select_Faulty_Part_Fragment) {
            mViewPager.setCurrentItem( 2, true );
        } else if (step instanceof Type_Contract_Page_Fragment) {
            mViewPager.setCurrentItem( 3, true );
        }
    }

    private void loadList() {

        generalSettingModelArrayList = new ArrayList<>();

        // When offline only a toast appears: no request is sent, so the pager never gets an
        // adapter and no step is shown.
        if (isNetworkAvailable()) {
            getSubCategoriesRequest();
        } else {
            Toast.makeText( this, getString( R.string.network_connection_eoor ), Toast.LENGTH_LONG ).show();
        }

    }

    private void getSubCategoriesRequest() {
        // Created just before the request, so both listeners can hide it.
        dialogBoxHelper = new DialogBoxHelper( Self_Diagnose_View_Pager.this );
        dialogBoxHelper.showProgressDialog();
        Map<String, String> params = new LinkedHashMap<>();
        // The server receives the category id under "catid"; a null extra is put in the map as
        // null.
        params.put( "catid", Cat_ID );
        AppController.getInstance().
                addToRequestQueue( new CustomRequestJson( this, Request.Method.POST,
                        UrlConstant.DIAGNOSSUBCATEGORIES, params, subCategoriesResponse, errorListener ), "tag_req" );
    }

    private Response.Listener<JSONObject> subCategoriesResponse = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            Log.d( "DIAGNOSSUBCATEGORIES+++", response.toString() );
            dialogBoxHelper.hideProgressDialog();
            try {

                // Only status 1 builds the wizard; any other status shows the server's "msg" and
                // leaves the pager empty.
                if (response.getInt( "status" ) == 1) {

                    JSONArray jsonArray = response.getJSONArray( "subcategorylist" );
                    for (int i = 0; i < jsonArray.length(); i++) {
                        GeneralSettingModel gsmRef = new GeneralSettingModel();
                        JSONObject jsonObject = jsonArray.getJSONObject( i );
                        gsmRef.setSettingStepsid( jsonObject.getString( "Subcat_id" ) );
                        gsmRef.setSettingStepTitle( jsonObject.getString( "name" ) );
                        generalSettingModelArrayList.add( gsmRef );
                    }
                    // Fixed indices 0 to 4 require at least five subcategories, in a fixed order
                    // where each position is a specific step. With fewer entries, getJSONObject
                    // throws, the catch below swallows it and the pager is never built.
                    Page_Note1 = jsonArray.getJSONObject( 0 ).getString( "note" );
                    Page_Note2 = jsonArray.getJSONObject( 1 ).getString( "note" );
                    Page_Note3 = jsonArray.getJSONObject( 2 ).getString( "note" );
                    Page_Note4 = jsonArray.getJSONObject( 3 ).getString( "note" );
                    Page_Note5 = jsonArray.getJSONObject( 4 ).getString( "note" );

                    Page_Name1 = jsonArray.getJSONObject( 0 ).getString( "name" );
                    Page_Name2 = jsonArray.getJSONObject( 1 ).getString( "name" );
                    Page_Name3 = jsonArray.getJSONObject( 2 ).getString( "name" );
                    Page_Name4 = jsonArray.getJSONObject( 3 ).getString( "name" );
                    Page_Name5 = jsonArray.getJSONObject( 4 ).getString( "name" );
                    Subcat_id = jsonArray.getJSONObject( 0 ).getString( "Subcat_id" );
                    Subcat_id1 = jsonArray.getJSONObject( 1 ).getString( "Subcat_id" );
                    Subcat_id2 = jsonArray.getJSONObject( 2 ).getString( "Subcat_id" );
                    Subcat_id3 = jsonArray.getJSONObject( 3 ).getString( "Subcat_id" );
                    Subcat_id4 = jsonArray.getJSONObject( 4 ).getString( "Subcat_id" );
                    // Both test URLs come from the third entry (index 2), the one whose labels
                    // feed diagnose_label1 and diagnose_label2.
                    Test_Url = jsonArray.getJSONObject( 2 ).getString( "text" );
                    Test_Url1 = jsonArray.getJSONObject( 2 ).getString( "text1" );



                    // Written to the private preferences file "MySharedPrefContact" under the keys
                    // Test_Url and Test_Url1. apply() saves in the background without blocking the
                    // UI thread, and later responses overwrite the same keys.
                    SharedPreferences sharedPreferences = Self_Diagnose_View_Pager.this.getSharedPreferences("MySharedPrefContact",Context.MODE_PRIVATE);
                    SharedPreferences.Editor myEdit = sharedPreferences.edit();

// store the test URLs for the diagnostic page
                    myEdit.putString("Test_Url",Test_Url);
                    myEdit.putString("Test_Url1",Test_Url1);
                    myEdit.apply();

                    // Any absent label key makes getString throw, which aborts the rest of this
                    // block including the pager setup.
                    contact_label1 = jsonArray.getJSONObject( 0 ).getString( "label1" );
                    contact_label2 = jsonArray.getJSONObject( 0 ).getString( "label2" );
                    contact_label3 = jsonArray.getJSONObject( 0 ).getString( "label3" );
                    contact_label4 = jsonArray.getJSONObject( 0 ).getString( "label4" );
                    contact_label5 = jsonArray.getJSONObject( 0 ).getString( "label5" );
                    contact_label6 = jsonArray.getJSONObject( 0 ).getString( "label6" );
                    contact_label7 = jsonArray.getJSONObject( 0 ).getString( "label7" );
                    contact_label8 = jsonArray.getJSONObject( 0 ).getString( "label8" );
                    contact_label9 = jsonArray.getJSONObject( 0 ).getString( "label9" );
                    contact_label10 = jsonArray.getJSONObject( 0 ).getString( "label10" );

                    device_label1 = jsonArray.getJSONObject( 1 ).getString( "label1" );
                    device_label2 = jsonArray.getJSONObject( 1 ).getString( "label2" );
                    device_label3 = jsonArray.getJSONObject( 1 ).getString( "label3" );
                    device_label4 = jsonArray.getJSONObject( 1 ).getString( "label4" );
                    device_label5 = jsonArray.getJSONObject( 1 ).getString( "label5" );
                    device_label6 = jsonArray.getJSONObject( 1 ).getString( "label6" );
                    device_label7 = jsonArray.getJSONObject( 1 ).getString( "label7" );
                    device_label8 = jsonArray.getJSONObject( 1 ).getString( "label8" );
                    device_label9 = jsonArray.getJSONObject( 1 ).getString( "label9" );
                    device_label10 = jsonArray.getJSONObject( 1 ).getString( "label10" );

                    diagnose_label1 = jsonArray.getJSONObject( 2 ).getString( "label1" );
                    diagnose_label2 = jsonArray.getJSONObject( 2 ).getString( "label2" );
                    label1 = jsonArray.getJSONObject( 3 ).getString( "label1" );
                    label2 = jsonArray.getJSONObject( 3 ).getString( "label2" );
                    label3 = jsonArray.getJSONObject( 3 ).getString( "label3" );
                    label4 = jsonArray.getJSONObject( 3 ).getString( "label4" );
                    label5 = jsonArray.getJSONObject( 3 ).getString( "label5" );
                    label6 = jsonArray.getJSONObject( 3 ).getString( "label6" );
                    label7 = jsonArray.getJSONObject( 3 ).getString( "label7" );
                    label8 = jsonArray.getJSONObject( 3 ).getString( "label8" );
                    label9 = jsonArray.getJSONObject( 3 ).getString( "label9" );
                    label10 = jsonArray.getJSONObject( 3 ).getString( "label10" );
                    label11 = jsonArray.getJSONObject( 3 ).getString( "label11" );
                    label12 = jsonArray.getJSONObject( 3 ).getString( "label12" );
                    label13 = jsonArray.getJSONObject( 3 ).getString( "label13" );
                    label14 = jsonArray.getJSONObject( 3 ).getString( "label14" );

                    type_or_contract_label1 = jsonArray.getJSONObject( 4 ).getString( "label1" );

                    // The pager is built only after every static field above is set, so the
                    // adapter's pages are created after those values exist.
                    mSectionsPagerAdapter = new SectionsPagerAdapter( getSupportFragmentManager() );
                    mViewPager = findViewById( R.id.container );

                    mViewPager.setAdapter( mSectionsPagerAdapter );
                    stepperIndicator = findViewById( R.id.stepperIndicator );

                    // The indicator draws its steps without text labels.
                    stepperIndicator.showLabels( false );
                    stepperIndicator.setViewPager( mViewPager );
                    // getCount() returns 5, so the second call passes 5 - 1 = 4 along with the
                    // same pager.
                    stepperIndicator.setViewPager( mViewPager, mViewPager.getAdapter().getCount() - 1 );

                } else {
                    Toast.makeText( Self_Diagnose_View_Pager.this, response.getString( "msg" ), Toast.LENGTH_LONG ).show();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    Response.ErrorListener errorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
            // Hides the dialog first, so it closes even if building the error message fails.
            dialogBoxHelper.hideProgressDialog();
            Log.d( "response123", error.toString() );
            try {

                // A null networkResponse, as with no connection or a timeout, throws here and ends
                // in the "server error" toast. So does a body that is not JSON or has no "error"
                // key.
                String responseBody = new String( error.networkResponse.data, "utf-8" );
                JSONObject jsonObject = new JSONObject( responseBody );
                Toast.makeText( Self_Diagnose_View_Pager.this, jsonObject.getString( "error" ), Toast.LENGTH_LONG ).show();
            } catch (Exception e) {
                Toast.makeText( Self_Diagnose_View_Pager.this, "server error", Toast.LENGTH_LONG ).show();

            }

        }
    };

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        /**
         * Needs the activity's support fragment manager, which holds the pages as they are
         * created.
         */
        public SectionsPagerAdapter(FragmentManager fm) {
            super( fm );
        }

        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.

            switch (position) {
                case 0:
                    return Contact_Page_Fragment.newInstance( "", "" );
                case 1:
                    return Device_Page_Fragment.newInstance( "", "" );
                case 2:
                    return Diagnostic_Page_Fragment.newInstance( "", "" );
                case 3:
                    return Select_Faulty_Part_Fragment.newInstance( "", "" );
                case 4:
                    return Type_Contract_Page_Fragment.newInstance( "", "" );
            }
            // Reached only for positions outside 0 to 4, which getCount keeps the pager from
            // asking for.
            return null;
        }

        @Override
        public int getCount() {
            // Five pages, one per step; this count also sets the last index (4) given to the
            // stepper indicator.
            return 5;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The titles follow the same position order as getItem; positions outside 0 to 4 get
            // null.
            switch (position) {
                case 0:
                    return "First Level";
                case 1:
                    return "Second Level";
                case 2:
                    return "Third Level";
                case 3:
                    return "Fourth Level";
                case 4:
                    return "Finish";
            }
            return null;
        }
    }

}
