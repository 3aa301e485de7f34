/*
 * Shows one contact-details step of a multi-page form and builds its fields from static label
 * strings held on Self_Diagnose_View_Pager. A field whose label is empty is hidden and pre-filled
 * with two spaces. onViewCreated binds the views and labels, and New_Layout copies the current
 * field texts into the string fields. A Next click re-reads those texts, runs validateData, saves
 * five values to shared preferences and hands control to the host activity through
 * OnStepOneListener. onAttach requires the host to implement OnStepOneListener, and the Next
 * handler is attached only between onResume and onPause.
 */
package com.dramevik.dramevik.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dramevik.dramevik.R;
import com.dramevik.dramevik.activity.Self_Diagnose_View_Pager;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link Contact_Page_Fragment.OnStepOneListener} interface
 * to handle Next Button click events.
 * Use the {@link Contact_Page_Fragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class Contact_Page_Fragment extends Fragment implements View.OnClickListener {

    public TextView contact_page, detile_page;
    String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";
    /**
     * Carries no result between calls, because the email check in validateData assigns it on every
     * run before the other checks can clear it.
     */
    boolean isDataValid = true;
    boolean isDataValid1 = true;
    /**
     * These five fields first hold the labels copied from Self_Diagnose_View_Pager, then the typed
     * texts once New_Layout runs, so their meaning depends on when they are read.
     */
    public String first_name_string;
    public String email_id_string;
    public String phone_no_string;
    public String country_string;
    public String user_program_string;
    /**
     * Static, so these five values are shared by every instance of this fragment, and like the
     * fields above they switch from labels to typed texts in New_Layout.
     */
    public  static String contact_label6;
    public  static String contact_label7;
    public  static String contact_label8;
    public  static String contact_label9;
    public  static String contact_label10;
    public EditText first_name_edit, email_id_edit, phone_no_edit, country_edit, user_program_edit, lable6,lable7,lable8,lable9,lable10;
    private static final String ARG_PARAM1 = "fullname";
    private static final String ARG_PARAM2 = "father_husbandname";
    private SharedPreferences sharedpreferences;
    /**
     * Opened in onCreate, while onClick writes its values to a separate file named
     * "MySharedPrefContact".
     */
    public static final String MyPREFERENCES_CONTACT = "MyPrefs";
    public static final String Name = "first_name_string";
    public static final String Email = "email_id_string";
    public static final String Phone = "phone_no_string";
    public static final String Country = "country_string";
    public static final String User_program = "user_program_string";
    private Button nextBT, backBT;
    private OnStepOneListener mListener;

    public Contact_Page_Fragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment Contact_Page_Fragment.
     */
    public static Contact_Page_Fragment newInstance(String mParam1, String mParam2) {
        // The two strings go into the argument bundle under the ARG_PARAM1 and ARG_PARAM2 keys,
        // which the framework keeps when it recreates the fragment.
        Contact_Page_Fragment fragment = new Contact_Page_Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, mParam1);
        args.putString(ARG_PARAM2, mParam2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
        // Needs the host activity, which is available here because onAttach runs before onCreate.
        sharedpreferences = getActivity().getSharedPreferences(MyPREFERENCES_CONTACT, Context.MODE_PRIVATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.contact_page_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        nextBT = view.findViewById(R.id.nextBT);
        backBT = view.findViewById(R.id.backBT);
        first_name_edit = view.findViewById(R.id.first_name_edit);
        email_id_edit = view.findViewById(R.id.email_id_edit);
        phone_no_edit = view.findViewById(R.id.phone_no_edit);
        country_edit = view.findViewById(R.id.country_edit);
        user_program_edit = view.findViewById(R.id.user_program_edit);
        lable6 = view.findViewById(R.id.lable6);
        lable7 = view.findViewById(R.id.lable7);
        lable8 = view.findViewById(R.id.lable8);
        lable9 = view.findViewById(R.id.lable9);
        lable10 = view.findViewById(R.id.lable10);


        contact_page = view.findViewById(R.id.contact_page);
        detile_page = view.findViewById(R.id.detile_page);
        // These static strings must be non-null by now, because each is compared with equals below
        // and a null would throw a NullPointerException.
        detile_page.setText(Self_Diagnose_View_Pager.Page_Note1);
        contact_page.setText(Self_Diagnose_View_Pager.Page_Name1);
        first_name_string = Self_Diagnose_View_Pager.contact_label1;
        email_id_string = Self_Diagnose_View_Pager.contact_label2;
        phone_no_string = Self_Diagnose_View_Pager.contact_label3;
        country_string = Self_Diagnose_View_Pager.contact_label4;
        user_program_string = Self_Diagnose_View_Pager.contact_label5;
        contact_label6 = Self_Diagnose_View_Pager.contact_label6;
        contact_label7 = Self_Diagnose_View_Pager.contact_label7;
        contact_label8 = Self_Diagnose_View_Pager.contact_label8;
        contact_label9 = Self_Diagnose_View_Pager.contact_label9;
        contact_label10 = Self_Diagnose_View_Pager.contact_label10;

        // Back finishes the whole host activity rather than moving to a previous page.
        backBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();

            }
        });


        // Fields without a label are hidden and pre-filled; validateData judges only the shown fields
        if (first_name_string.equals("")) {
            first_name_edit.setVisibility(View.GONE);
            // The two spaces become the stored value: with an empty country label, onClick saves "
            // " under "Country", while validateData skips the field because it is GONE.
            first_name_edit.setText("  ");
        } else {
            first_name_edit.setVisibility(View.VISIBLE);
            // The hint is read from the activity's static label, not from country_string or its
            // siblings, because those fields are overwritten with typed text in New_Layout.
            first_name_edit.setHint(Self_Diagnose_View_Pager.contact_label1);
        }

        if (email_id_string.equals("")) {

            email_id_edit.setVisibility(View.GONE);
            email_id_edit.setText("  ");

        } else {

            email_id_edit.setVisibility(View.VISIBLE);
            email_id_edit.setHint(Self_Diagnose_View_Pager.contact_label2);
        }

        if (phone_no_string.equals("")) {
            phone_no_edit.setVisibility(View.GONE);
            phone_no_edit.setText("  ");


        } else {
            phone_no_edit.setVisibility(View.VISIBLE);
            phone_no_edit.setHint(Self_Diagnose_View_Pager.contact_label3);
        }

        if (country_string.equals("")) {
            country_edit.setVisibility(View.GONE);
            country_edit.setText("  ");
        } else {
            country_edit.setVisibility(View.VISIBLE);
            country_edit.setHint(Self_Diagnose_View_Pager.contact_label4);
        }

        if (user_program_string.equals("")) {
            user_program_edit.setVisibility(View.GONE);
            user_program_edit.setText("  ");
        } else {
            user_program_edit.setVisibility(View.VISIBLE);
            user_program_edit.setHint(Self_Diagnose_View_Pager.contact_label5);

        }

        if (contact_label6.equals("")) {
            lable6.setVisibility(View.GONE);
            lable6.setText("  ");
        } else {
            lable6.setVisibility(View.VISIBLE);
            lable6.setHint(Self_Diagnose_View_Pager.contact_label6);
        }

        if (contact_label7.equals("")) {
            lable7.setVisibility(View.GONE);
            lable7.setText("  ");
        } else {
            lable7.setVisibility(View.VISIBLE);
            lable7.setHint(Self_Diagnose_View_Pager.contact_label7);
        }
        if (contact_label8.equals("")) {
            lable8.setVisibility(View.GONE);
            lable8.setText("  ");
        } else {
            lable8.setVisibility(View.VISIBLE);
            lable8.setHint(Self_Diagnose_View_Pager.contact_label8);
        }

        if (contact_label9.equals("")) {
            lable9.setVisibility(View.GONE);
            lable9.setText("  ");
        } else {
            lable9.setVisibility(View.VISIBLE);
            lable9.setHint(Self_Diagnose_View_Pager.contact_label9);
        }

        if (contact_label10.equals("")) {
            lable10.setVisibility(View.GONE);
            lable10.setText("  ");
        } else {
            lable10.setVisibility(View.VISIBLE);
            lable10.setHint(Self_Diagnose_View_Pager.contact_label10);
        }

        // After this call the string fields hold the current texts, such as "" for a shown,
        // untouched field or "  " for a hidden one, no longer the labels.
        New_Layout();


        }


    /**
     * Reads each EditText's current text into the matching field, so every caller gets a snapshot
     * of the form at the moment of the call.
     */
    public void New_Layout() {
        first_name_string = first_name_edit.getText().toString();
        email_id_string = email_id_edit.getText().toString();
        phone_no_string = phone_no_edit.getText().toString();
        country_string = country_edit.getText().toString();
        user_program_string = user_program_edit.getText().toString();

        contact_label6 = lable6.getText().toString();
        contact_label7 = lable7.getText().toString();
        contact_label8 = lable8.getText().toString();
        contact_label9 = lable9.getText().toString();
        contact_label10 = lable10.getText().toString();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and clearing in onPause means Next clicks are handled only while the
        // fragment is resumed.
        nextBT.setOnClickListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        nextBT.setOnClickListener(null);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.nextBT) {
            // Re-reading first ensures the values saved below match what the user typed last.
            New_Layout();
            // After onDetach, mListener is null, so the short-circuit skips validation and no
            // error marks are set.
            if ((mListener != null) && (validateData())) {

                // Only the first five values are persisted; the texts of lable6 to lable10 live
                // only in the static contact_label fields.
                SharedPreferences prefs = getActivity().getSharedPreferences("MySharedPrefContact", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("Name", first_name_string);
                editor.putString("Email", email_id_string);
                editor.putString("Phone", phone_no_string);
                editor.putString("Country", country_string);
                editor.putString("User_program", user_program_string);
                // apply writes asynchronously, so the listener is called before the disk write is
                // guaranteed to finish.
                editor.apply();
                mListener.onNextPressed(this);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast below depends on this check; a host that does not implement the interface fails
        // at attach time instead of on the first click.
        if (context instanceof OnStepOneListener) {
            mListener = (OnStepOneListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        // Dropping the button reference when detached keeps the fragment from holding a view of
        // the old layout.
        nextBT = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnStepOneListener {
        void onNextPressed(Fragment fragment);
    }

    // Email id validation
    public static boolean isValidEmail(CharSequence target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }


    private boolean validateData() {
        if (email_id_edit.getVisibility() != View.VISIBLE || (!TextUtils.isEmpty(email_id_edit.getText().toString().trim()) && Patterns.EMAIL_ADDRESS.matcher(email_id_edit.getText().toString()).matches())) {
            isDataValid = true;
        } else {
            isDataValid = false;
            email_id_edit.setError("Enter Email Id");
        }

        if (phone_no_edit.getVisibility() == View.VISIBLE && !(email_id_edit.getText().toString().equalsIgnoreCase(phone_no_edit.getText().toString().trim()))) {
            isDataValid = false;
            phone_no_edit.setError("Re-Confirm email, it should match");

        }

        // None of the checks return early, so every failing shown field gets its own error mark in
        // one pass, and the method returns false if any check failed.
        if (first_name_edit.getVisibility() == View.VISIBLE && first_name_edit.getText().toString().trim().isEmpty()) {
            isDataValid = false;
            first_name_edit.setError("Enter Name");
        }

        if (country_edit.getVisibility() == View.VISIBLE && country_edit.getText().toString().trim().isEmpty()) {
            isDataValid = false;
            country_edit.setError("Enter Country");
        }
        if (user_program_edit.getVisibility() == View.VISIBLE && user_program_edit.getText().toString().trim().isEmpty()) {
            isDataValid = false;
            user_program_edit.setError("Enter User Program");
        }

        return isDataValid;

    }

}
