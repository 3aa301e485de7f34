/*
 * A page of a step-by-step pager that fills its title, note and two link-button labels from static
 * fields of Self_Diagnose_View_Pager each time its view is built. The two link buttons open a web
 * address saved in shared preferences. The next and back buttons report to the host activity
 * through OnStepThreeListener, which onAttach insists on. Link buttons get their listener once in
 * onViewCreated, while next and back are wired only between onResume and onPause.
 */
package com.dramevik.dramevik.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dramevik.dramevik.R;
import com.dramevik.dramevik.activity.Self_Diagnose_View_Pager;

/**
 * Third page of the self-diagnosis pager: two buttons that open the test links the pager stored
 * as "Test_Url" and "Test_Url1" in "MySharedPrefContact".
 */
public class Diagnostic_Page_Fragment extends Fragment implements View.OnClickListener {

    /**
     * Bundle keys that newInstance writes and onCreate reads back.
     */
    private static final String ARG_PARAM1 = "fullname";
    private static final String ARG_PARAM2 = "father_husbandname";
    private String mParam1;
    private String mParam2;
    TextView diagnostic_page, detile_page;
    private Button nextBT, backBT, test_link_button1, test_link_button2;
    private OnStepThreeListener mListener;

    public Diagnostic_Page_Fragment() {
        // Required empty public constructor
    }

    /**
     * Use this rather than the empty constructor so the two strings survive the fragment being
     * re-created from its arguments.
     */
    public static Diagnostic_Page_Fragment newInstance(String mParam1, String mParam2) {
        Diagnostic_Page_Fragment fragment = new Diagnostic_Page_Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, mParam1);
        args.putString(ARG_PARAM2, mParam2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the bare constructor, and the two
        // fields then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.diagnostic_page_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        nextBT = view.findViewById(R.id.nextBT);
        backBT = view.findViewById(R.id.backBT);
        test_link_button1 = view.findViewById(R.id.test_link_button1);
        test_link_button2 = view.findViewById(R.id.test_link_button2);
        diagnostic_page = view.findViewById(R.id.diagnostic_page);
        detile_page = view.findViewById(R.id.detile_page);
        // Static values are read at view creation, so a later change to them shows only after the
        // view is rebuilt.
        diagnostic_page.setText(Self_Diagnose_View_Pager.Page_Name3);
        detile_page.setText(Self_Diagnose_View_Pager.Page_Note3);
        test_link_button1.setText(Self_Diagnose_View_Pager.diagnose_label1);
        test_link_button2.setText(Self_Diagnose_View_Pager.diagnose_label2);
        test_link_button1.setOnClickListener(this);
        test_link_button2.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause, this means next and back react only while the page is resumed.
        nextBT.setOnClickListener(this);
        backBT.setOnClickListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        nextBT.setOnClickListener(null);
        backBT.setOnClickListener(null);
    }

    @Override
    public void onClick(View view) {
        // All four buttons share this handler and are told apart by view id.
        int id = view.getId();
        if (id == R.id.nextBT) {
            // mListener is cleared in onDetach, so a late click after detaching does nothing.
            if (mListener != null) {
                mListener.onNextPressed(this);
            }
        } else if (id == R.id.backBT) {
            if (mListener != null) {
                mListener.onBackPressed(this);
            }
        } else if (id == R.id.test_link_button1) {
            openTestLink("Test_Url");
        } else if (id == R.id.test_link_button2) {
            openTestLink("Test_Url1");
        }
    }

    /**
     * Reads the URL under the given key from the app-private "MySharedPrefContact" file, using ""
     * when the key is absent. It then sends an ACTION_VIEW intent; startActivity throws
     * ActivityNotFoundException when no installed app handles the URI.
     */
    private void openTestLink(String key) {
        SharedPreferences mSharedPref = getActivity().getSharedPreferences("MySharedPrefContact", Context.MODE_PRIVATE);
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mSharedPref.getString(key, ""))));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface makes attaching fail at once, so mListener
        // is never left null while attached.
        if (context instanceof OnStepThreeListener) {
            mListener = (OnStepThreeListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnStepThreeListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host and button references so the detached fragment holds no views or
        // activity.
        mListener = null;
        nextBT = null;
        backBT = null;
    }

    /**
     * Each callback receives the calling fragment, so one host can serve several steps.
     */
    public interface OnStepThreeListener {
        void onNextPressed(Fragment fragment);

        void onBackPressed(Fragment fragment);
    }
}
