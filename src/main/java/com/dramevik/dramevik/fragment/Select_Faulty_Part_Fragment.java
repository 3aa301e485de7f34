/*
 * Implements one step of a self-diagnosis pager: the user picks a faulty device part from a
 * spinner and types a description of the fault. Picking a named part shows that part's text field,
 * hides the others, and rebinds the save button so it checks that field and sets the click flag.
 * Next advances through the host's OnStepFourListener only when validateData finds a non-blank
 * description and click is 1. DataSend and validateData copy each field's text into static strings
 * that outlive the view. The page title, note and labels are read from static fields of
 * Self_Diagnose_View_Pager when the view is built, and the back and next buttons respond only
 * between onResume and onPause.
 */
package com.dramevik.dramevik.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dramevik.dramevik.R;
import com.dramevik.dramevik.activity.Self_Diagnose_View_Pager;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment for the fault-part step. It handles its own back and next clicks by implementing
 * View.OnClickListener, and onResume registers it on those two buttons. The save button instead
 * gets a fresh anonymous listener each time a spinner entry is chosen.
 */
public class Select_Faulty_Part_Fragment extends Fragment implements View.OnClickListener {
    /**
     * Page heading, filled from Self_Diagnose_View_Pager.Page_Name4 in onViewCreated.
     */
    TextView slecte_faulty_page;
    /**
     * Explanatory note under the heading, filled from Self_Diagnose_View_Pager.Page_Note4 in
     * onViewCreated.
     */
    TextView detile_page;
    // becomes 1 once the save button has been pressed for a selected fault
    private int click=0;
    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them.
     * Changing a key in one place only would leave the matching field null after creation.
     */
    private static final String ARG_PARAM1 = "fullname";
    private static final String ARG_PARAM2 = "father_husbandname";
    /**
     * Text fields bound in onViewCreated, mostly one per spinner entry. Each stays GONE until its
     * entry is selected, and its text is kept while hidden, so a description typed earlier still
     * counts in validateData.
     */
    private EditText chage_battery_edit,default_fingerprient_sensor_edit,default_with_connectivity_edit,default_with_sim_edit,
            default_with_sam_reader_edit,contact_card_reader_edit,contactless_card_reader_edit,
            defect_with_speaker_edit,micro_sd_edit,flash_led_edit,defalut_flash_led_edit,
            defalut_with_camara_edit,defalut_with_volume_or_power_edit,Unknown_edit,Unknown_edit1;
    /**
     * Static copies of the field texts, written by DataSend and validateData. Being static, they
     * belong to the class rather than the view, so they keep their values after the fragment's
     * view is destroyed and are shared by every instance.
     */
    static String chage_battery_edit1,default_fingerprient_sensor_edit1,default_with_connectivity_edit1,default_with_sim_edit1,
            default_with_sam_reader_edit1,contact_card_reader_edit1,contactless_card_reader_edit1,
            defect_with_speaker_edit1,micro_sd_edit1,flash_led_edit1,defalut_flash_led_edit1,
            defalut_with_camara_edit1,defalut_with_volume_or_power_edit1,Unknown_edit11,Unknown_edit12;
    /**
     * Static label strings copied from Self_Diagnose_View_Pager each time the view is created;
     * they are overwritten on every onViewCreated.
     */
    static String label1,label2, label3, label4, label5,label6,label7,label8,
            label9, label10,label12,label13,label14,label11,label15;
    static String name;
    String fullname;
    String father_husbandname;
    /**
     * Drop-down of fault parts; its selection decides which text field is visible and what the
     * save button checks.
     */
    Spinner spinner_option;
    /**
     * Host activity cast in onAttach and cleared in onDetach; onClick checks it for null before
     * each use.
     */
    private OnStepFourListener mListener;
    /**
     * Navigation and save buttons. backBT and nextBT get listeners in onResume, and save_button
     * gets one per spinner selection.
     */
    private Button backBT, nextBT,save_button;


    /**
     * The framework recreates fragments through this no-argument constructor, which is why the two
     * strings travel in the arguments Bundle and not as constructor parameters.
     */
    public Select_Faulty_Part_Fragment() {
        // Required empty public constructor
    }
    /**
     * Factory that stores the two strings under ARG_PARAM1 and ARG_PARAM2, so onCreate can read
     * them back even after the fragment is recreated.
     */
    public static Select_Faulty_Part_Fragment newInstance(String fullname, String father_husbandname) {
        Select_Faulty_Part_Fragment fragment = new Select_Faulty_Part_Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, fullname);
        args.putString(ARG_PARAM2, father_husbandname);

        // Arguments set here are kept by the fragment manager across recreation, unlike plain
        // fields.
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the strings stored by newInstance. When the fragment was built without arguments, both
     * fullname and father_husbandname stay null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            fullname= getArguments().getString(ARG_PARAM1);
            father_husbandname= getArguments().getString(ARG_PARAM2);

            Log.e("mParam22",fullname);
        }
    }

    /**
     * Inflates the step layout with attachToRoot false, because the fragment manager attaches the
     * returned view to the container itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.select_faulty_part, container, false);
    }

    /**
     * Runs once the inflated view exists, so every findViewById lookup, hint, initial visibility
     * and the spinner wiring happen here. It runs again whenever the view is recreated, which
     * resets all of this state.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        slecte_faulty_page=view.findViewById(R.id.slecte_faulty_page);
        // Page_Name4 is a static field of the pager activity and is read at view creation, so a
        // later change to it only shows after the view is rebuilt.
        slecte_faulty_page.setText(Self_Diagnose_View_Pager.Page_Name4);

        backBT = view.findViewById(R.id.backBT);
        nextBT = view.findViewById(R.id.nextBT);
        save_button=view.findViewById(R.id.save_button);
        chage_battery_edit = view.findViewById(R.id.chage_battery_edit);
        default_fingerprient_sensor_edit = view.findViewById(R.id.default_fingerprient_sensor_edit);
        default_with_connectivity_edit = view.findViewById(R.id.default_with_connectivity_edit);
        default_with_sim_edit = view.findViewById(R.id.default_with_sim_edit);
        default_with_sam_reader_edit = view.findViewById(R.id.default_with_sam_reader_edit);
        contact_card_reader_edit = view.findViewById(R.id.contact_card_reader_edit);
        contactless_card_reader_edit = view.findViewById(R.id.contactless_card_reader_edit);
        defect_with_speaker_edit = view.findViewById(R.id.defect_with_speaker_edit);
        micro_sd_edit = view.findViewById(R.id.micro_sd_edit);
        flash_led_edit = view.findViewById(R.id.flash_led_edit);
        defalut_flash_led_edit = view.findViewById(R.id.defalut_flash_led_edit);
        defalut_with_camara_edit = view.findViewById(R.id.defalut_with_camara_edit);
        defalut_with_volume_or_power_edit = view.findViewById(R.id.defalut_with_volume_or_power_edit);
        Unknown_edit=view.findViewById(R.id.Unknown_edit);
        Unknown_edit1=view.findViewById(R.id.Unknown_edit1);


        detile_page=view.findViewById(R.id.detile_page);
        // Same timing as the heading: the note reflects Page_Note4 as it stands when this view is
        // created.
        detile_page.setText(Self_Diagnose_View_Pager.Page_Note4);
        // Copies fourteen pager labels into this class's static fields, from label1 through
        // label14 in sequence.
        label1=Self_Diagnose_View_Pager.label1;
        label2=Self_Diagnose_View_Pager.label2;
        label3=Self_Diagnose_View_Pager.label3;
        label4=Self_Diagnose_View_Pager.label4;
        label5=Self_Diagnose_View_Pager.label5;
        label6=Self_Diagnose_View_Pager.label6;
        label7=Self_Diagnose_View_Pager.label7;
        label8=Self_Diagnose_View_Pager.label8;
        label9=Self_Diagnose_View_Pager.label9;
        label10=Self_Diagnose_View_Pager.label10;
        label11=Self_Diagnose_View_Pager.label11;
        label12=Self_Diagnose_View_Pager.label12;
        label13=Self_Diagnose_View_Pager.label13;
        label14=Self_Diagnose_View_Pager.label14;
        // label1 and label2 are logged right after the copy, under tags label1111 and label1222.
        Log.e("label1111",label1);
        Log.e("label1222",label2);
        // Every description field gets the same hint, so the visible field prompts the same way
        // whichever part is chosen.
        chage_battery_edit.setHint("Describe the fault");
        flash_led_edit.setHint("Describe the fault");
        default_fingerprient_sensor_edit.setHint("Describe the fault");
        default_with_connectivity_edit.setHint("Describe the fault");
        default_with_sim_edit.setHint("Describe the fault");
        default_with_sam_reader_edit.setHint("Describe the fault");
        contact_card_reader_edit.setHint("Describe the fault");
        contactless_card_reader_edit.setHint("Describe the fault");
        defect_with_speaker_edit.setHint("Describe the fault");
       micro_sd_edit.setHint("Describe the fault");
        defalut_flash_led_edit.setHint("Describe the fault");
        defalut_with_camara_edit.setHint("Describe the fault");
        defalut_with_volume_or_power_edit.setHint("Describe the fault");
        Unknown_edit.setHint("Describe the fault");
        Unknown_edit1.setHint("Describe the fault");
        // DataSend runs before the user has typed anything, so the static strings first hold
        // whatever text the fields contain at this moment. Later values come from validateData and
        // from the DataSend call on Next.
        DataSend();


        // Spinner entries in display order. Position 0 is a prompt that matches no branch in
        // onItemSelected. For example, position 10, "Defect with Micro SD", shows micro_sd_edit.
        // The branch checks compare these exact strings, so editing a label here requires the same
        // edit in the matching equals call.
        List<String> categories = new ArrayList<String>();
        categories.add("Select Fault Part");
        categories.add("Defect with Charge / Battery");
        categories.add("Defect with Charger or Cable");
        categories.add("Defect with Fingerprint sensor");
        categories.add("Defect with Connectivity (BT, Wifi, USB)");
        categories.add("Defect with SIM / No network / Wifi or BT issue");
        categories.add("Defect with SAM reader");
        categories.add("Defect with Contact card reader");
        categories.add("Defect with Contactless card reader (NFC)");
        categories.add("Defect with Speaker / Microphone / Jack headset");
        categories.add("Defect with Micro SD");
        categories.add("Defect with Flash LED");
        categories.add("Defect with Camera (front or back)");
        categories.add("Defect with Volume or Power Keys");
        categories.add("Unknown");

        // All fields start hidden. Nothing shows until a named entry is selected, and while the
        // prompt entry is selected the save button has no listener yet, so pressing it does
        // nothing.
        chage_battery_edit.setVisibility(View.GONE);
        default_fingerprient_sensor_edit.setVisibility(View.GONE);
        default_with_connectivity_edit.setVisibility(View.GONE);
        default_with_sim_edit.setVisibility(View.GONE);
        default_with_sam_reader_edit.setVisibility(View.GONE);
        contact_card_reader_edit.setVisibility(View.GONE);
        contactless_card_reader_edit.setVisibility(View.GONE);
        defect_with_speaker_edit.setVisibility(View.GONE);
        micro_sd_edit.setVisibility(View.GONE);
        flash_led_edit.setVisibility(View.GONE);
        defalut_flash_led_edit.setVisibility(View.GONE);
        defalut_with_camara_edit.setVisibility(View.GONE);
        defalut_with_volume_or_power_edit.setVisibility(View.GONE);
        Unknown_edit.setVisibility(View.GONE);
        Unknown_edit1.setVisibility(View.GONE);

        // The adapter uses the platform's simple spinner layouts; the list is built fresh on each
        // onViewCreated.
        spinner_option = view.findViewById(R.id.spinner1);
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, categories);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_option.setAdapter(dataAdapter);
        // Selection handler. The spinner also reports its initial selection, position 0, which
        // matches no branch and so changes nothing.
        spinner_option.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long id) {
                // Reads the spinner's current selected item instead of using the position
                // argument. Both point to the same entry while this callback runs.
                String chosen_part = spinner_option.getItemAtPosition(spinner_option.getSelectedItemPosition()).toString();
                Log.e("CITY+", chosen_part);
                // Charge / Battery entry. It shows only chage_battery_edit and hides the rest. The
                // branches are separate ifs, but the labels are distinct, so at most one branch
                // runs per selection.
                if (chosen_part.equals("Defect with Charge / Battery")) {
                    Log.e("CITY+", "Defect with Charge / Battery");
                    chage_battery_edit.setVisibility(View.VISIBLE);
                    default_fingerprient_sensor_edit.setVisibility(View.GONE);
                    default_with_connectivity_edit.setVisibility(View.GONE);
                    default_with_sim_edit.setVisibility(View.GONE);
                    default_with_sam_reader_edit.setVisibility(View.GONE);
                    contact_card_reader_edit.setVisibility(View.GONE);
                    contactless_card_reader_edit.setVisibility(View.GONE);
                    defect_with_speaker_edit.setVisibility(View.GONE);
                    micro_sd_edit.setVisibility(View.GONE);
                    flash_led_edit.setVisibility(View.GONE);
                    defalut_flash_led_edit.setVisibility(View.GONE);
                    defalut_with_camara_edit.setVisibility(View.GONE);
                    defalut_with_volume_or_power_edit.setVisibility(View.GONE);
                    Unknown_edit.setVisibility(View.GONE);
                    Unknown_edit1.setVisibility(View.GONE);

                    // setOnClickListener replaces any earlier listener, so the save button always
                    // checks the field of the most recently selected part.
                    save_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // click is set before the emptiness check, so even a press with a
                            // blank field sets it to 1. Next then depends on validateData to
                            // reject input where every field is blank.
                            click=1;
                            // trim means a description of only spaces counts as empty and shows
                            // the prompt toast.
                            if (chage_battery_edit.getText().toString().trim().isEmpty()) {
                                Toast.makeText(getActivity(), "select and describe fault", Toast.LENGTH_LONG).show();

                            }else {
                                Toast.makeText(getActivity(), "Successfully Saved", Toast.LENGTH_LONG).show();

                            }
                        }
                    });

                }
                   // Charger or Cable entry. Its description field is flash_led_edit, and the
                   // Flash LED entry further down uses defalut_flash_led_edit instead. Any change
                   // to either entry must keep this pairing consistent with the visibility and
                   // save checks.
                   if (chosen_part.equals("Defect with Charger or Cable")) {

                    chage_battery_edit.setVisibility(View.GONE);
                    default_fingerprient_sensor_edit.setVisibility(View.GONE);
                    default_with_connectivity_edit.setVisibility(View.GONE);
                    default_with_sim_edit.setVisibility(View.GONE);
                    default_with_sam_reader_edit.setVisibility(View.GONE);
                    contact_card_reader_edit.setVisibility(View.GONE);
                    contactless_card_reader_edit.setVisibility(View.GONE);
                    defect_with_speaker_edit.setVisibility(View.GONE);
                    micro_sd_edit.setVisibility(View.GONE);
                    flash_led_edit.setVisibility(View.VISIBLE);
                    defalut_flash_led_edit.setVisibility(View.GONE);
                    defalut_with_camara_edit.setVisibility(View.GONE);
                    defalut_with_volume_or_power_edit.setVisibility(View.GONE);
                    Unknown_edit.setVisibility(View.GONE);
                    Unknown_edit1.setVisibility(View.GONE);
                    // Save for the charger entry checks flash_led_edit, the same field made
                    // visible just above.
                    save_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            click=1;
                            if (flash_led_edit.getText().toString().trim().isEmpty()) {
                                Toast.makeText(getActivity(), "select and describe fault", Toast.LENGTH_LONG).show();

                            }else {
                                Toast.makeText(getActivity(), "Successfully Saved", Toast.LENGTH_LONG).show();

                            }
                        }
                    });
                }
                // Fingerprint sensor entry. It shows default_fingerprient_sensor_edit alone and
                // binds save to that field.
                if (chosen_part.equals("Defect with Fingerprint sensor")) {
                    chage_battery_edit.setVisibility(View.GONE);
                    default_fingerprient_sensor_edit.setVisibility(View.VISIBLE);
                    default_with_connectivity_edit.setVisibility(View.GONE);
                    default_with_sim_edit.setVisibility(View.GONE);
                    default_with_sam_reader_edit.setVisibility(View.GONE);
                    contact_card_reader_edit.setVisibility(View.GONE);
                    contactless_card_reader_edit.setVisibility(View.GONE);
                    defect_with_speaker_edit.setVisibility(View.GONE);
                    micro_sd_edit.setVisibility(View.GONE);
                    flash_led_edit.setVisibility(View.GONE);
                    defalut_flash_led_edit.setVisibility(View.GONE);
                    defalut_with_camara_edit.setVisibility(View.GONE);
                    defalut_with_volume_or_power_edit.setVisibility(View.GONE);
                    Unknown_edit.setVisibility(View.GONE);
                    Unknown_edit1.setVisibility(View.GONE);
                    // Same save pattern as the other entries: click becomes 1, then a toast
                    // reports either a blank field or a successful save.
                    save_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            click=1;
                            if (default_fingerprient_sensor_edit.getText().toString().trim().isEmpty()) {
                                Toast.makeText(getActivity(), "select and describe fault", Toast.LENGTH_LONG).show();

                            }else {
                                Toast.makeText(getActivity(), "Successfully Saved", Toast.LENGTH_LONG).show();

                            }
                        }
                    });
                }
                // Connectivity entry for BT, Wifi and USB. It shows default_with_connectivity_edit
                // alone.
                if (chosen_part.equals("Defect with Connectivity (BT, Wifi, USB)")) {
                    chage_battery_edit.setVisibility(View.GONE);
                    default_fingerprient_sensor_edit.setVisibility(View.GONE);
                    default_with_connectivity_edit.setVisibility(View.VISIBLE);
                    default_with_sim_edit.setVisibility(View.GONE);
                    default_with_sam_reader_edit.setVisibility(View.GONE);
                    contact_card_reader_edit.setVisibility(View.GONE);
                    contactless_card_reader_edit.setVisibility(View.GONE);
                    defect_with_speaker_edit.setVisibility(View.GONE);
                    micro_sd_edit.setVisibility(View.GONE);
                    flash_led_edit.setVisibility(View.GONE);
                    defalut_flash_led_edit.setVisibility(View.GONE);
                    defalut_with_camara_edit.setVisibility(View.GONE);
                    defalut_with_volume_or_power_edit.setVisibility(View.GONE);
                    Unknown_edit.setVisibility(View.GONE);
                    Unknown_edit1.setVisibility(View.GONE);

                    // Save checks default_with_connectivity_edit, the only field visible in this
                    // state.
                    save_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            click=1;
                            if (default_with_connectivity_edit.getText().toString().trim().isEmpty()) {
                                Toast.makeText(getActivity(), "select and describe fault", Toast.LENGTH_LONG).show();

                            }else {
                                Toast.makeText(getActivity(), "Successfully Saved", Toast.LENGTH_LONG).show();

                            }
                        }
                    });
                }
                // SIM, network, Wifi or BT entry. It shows default_with_sim_edit, a separate field
                // from the connectivity entry despite the overlap in wording.
                if (chosen_part.equals("Defect with SIM / No network / Wifi or BT issue")) {
                    chage_battery_edit.setVisibility(View.GONE);
                    default_fingerprient_sensor_edit.setVisibility(View.GONE);
                    default_with_connectivity_edit.setVisibility(View.GONE);
                    default_with_sim_edit.setVisibility(View.VISIBLE);
                    default_with_sam_reader_edit.setVisibility(View.GONE);
                    contact_card_reader_edit.setVisibility(View.GONE);
                    contactless_card_reader_edit.setVisibility(View.GONE);
                    defect_with_speaker_edit.setVisibility(View.GONE);
                    micro_sd_edit.setVisibility(View.GONE);
                    flash_led_edit.setVisibility(View.GONE);
                    defalut_flash_led_edit.setVisibility(View.GONE);
                    defalut_with_camara_edit.setVisibility(View.GONE);
                    defalut_with_volume_or_power_edit.setVisibility(View.GONE);
                    Unknown_edit.setVisibility(View.GONE);
                    Unknown_edit1.setVisibility(View.GONE);
                    // Save checks default_with_sim_edit.
                    save_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            click=1;
                            if (default_with_sim_edit.getText().toString().trim().isEmpty()) {
                                Toast.makeText(getActivity(), "select and describe fault", Toast.LENGTH_LONG).show();

                            }else {
                                Toast.makeText(getActivity(), "Successfully Saved", Toast.LENGTH_LONG).show();

                            }
                        }
                    });
                }
                // SAM reader entry. It shows default_with_sam_reader_edit alone.
                if (chosen_part.equals("Defect with SAM reader")) {
                    chage_battery_edit.setVisibility(View.GONE);
                    default_fingerprient_sensor_edit.setVisibility(View.GONE);
                    default_with_connectivity_edit.setVisibility(View.GONE);
                    default_with_sim_edit.setVisibility(View.GONE);
                    default_with_sam_reader_edit.setVisibility(View.VISIBLE);
                    contact_card_reader_edit.setVisibility(View.GONE);
                    contactless_card_reader_edit.setVisibility(View.GONE);
                    defect_with_speaker_edit.setVisibility(View.GONE);
                    micro_sd_edit.setVisibility(View.GONE);
                    flash_led_edit.setVisibility(View.GONE);
                    defalut_flash_led_edit.setVisibility(View.GONE);
                    defalut_with_camara_edit.setVisibility(View.GONE);
                    defalut_with_volume_or_power_edit.setVisibility(View.GONE);
                    Unknown_edit.setVisibility(View.GONE);
                    Unknown_edit1.setVisibility(View.GONE);
                    // Save checks default_with_sam_reader_edit.
                    save_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            click=1;
                            if (default_with_sam_reader_edit.getText().toString().trim().isEmpty()) {
                                Toast.makeText(getActivity(), "select and describe fault", Toast.LENGTH_LONG).show();

                            }else {
                                Toast.makeText(getActivity(), "Successfully Saved", Toast.LENGTH_LONG).show();

                            }
                        }
                    });
                }
                // Contact card reader entry. It shows contact_card_reader_edit alone.
                if (chosen_part.equals("Defect with Contact card reader")) {
                    chage_battery_edit.setVisibility(View.GONE);
                    default_fingerprient_sensor_edit.setVisibility(View.GONE);
                    default_with_connectivity_edit.setVisibility(View.GONE);
                    default_with_sim_edit.setVisibility(View.GONE);
                    default_with_sam_reader_edit.setVisibility(View.GONE);
                    contact_card_reader_edit.setVisibility(View.VISIBLE);
                    contactless_card_reader_edit.setVisibility(View.GONE);
                    defect_with_speaker_edit.setVisibility(View.GONE);
                    micro_sd_edit.setVisibility(View.GONE);
                    flash_led_edit.setVisibility(View.GONE);
                    defalut_flash_led_edit.setVisibility(View.GONE);
                    defalut_with_camara_edit.setVisibility(View.GONE);
                    defalut_with_volume_or_power_edit.setVisibility(View.GONE);
                    Unknown_edit.setVisibility(View.GONE);
                    Unknown_edit1.setVisibility(View.GONE);
                    // Save checks contact_card_reader_edit.
                    save_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            click=1;
                            if (contact_card_reader_edit.getText().toString().trim().isEmpty()) {
                                Toast.makeText(getActivity(), "select and describe fault", Toast.LENGTH_LONG).show();

                            }else {
                                Toast.makeText(getActivity(), "Successfully Saved", Toast.LENGTH_LONG).show();

                            }
                        }
                    });
                }
                // Contactless (NFC) entry. It shows contactless_card_reader_edit, a field separate
                // from the contact reader.
                if (chosen_part.equals("Defect with Contactless card reader (NFC)")) {
                    chage_battery_edit.setVisibility(View.GONE);
                    default_fingerprient_sensor_edit.setVisibility(View.GONE);
                    default_with_connectivity_edit.setVisibility(View.GONE);
                    default_with_sim_edit.setVisibility(View.GONE);
                    default_with_sam_reader_edit.setVisibility(View.GONE);
                    contact_card_reader_edit.setVisibility(View.GONE);
                    contactless_card_reader_edit.setVisibility(View.VISIBLE);
                    defect_with_speaker_edit.setVisibility(View.GONE);
                    micro_sd_edit.setVisibility(View.GONE);
                    flash_led_edit.setVisibility(View.GONE);
                    defalut_flash_led_edit.setVisibility(View.GONE);
                    defalut_with_camara_edit.setVisibility(View.GONE);
                    defalut_with_volume_or_power_edit.setVisibility(View.GONE);
                    Unknown_edit.setVisibility(View.GONE);
                    Unknown_edit1.setVisibility(View.GONE);
                    // Save checks contactless_card_reader_edit.
                    save_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            click=1;
                            if (contactless_card_reader_edit.getText().toString().trim().isEmpty()) {
                                Toast.makeText(getActivity(), "select and describe fault", Toast.LENGTH_LONG).show();

                            }else {
                                Toast.makeText(getActivity(), "Successfully Saved", Toast.LENGTH_LONG).show();

                            }
                        }
                    });
                }
                // Speaker, microphone and headset entry. It shows defect_with_speaker_edit alone.
                if (chosen_part.equals("Defect with Speaker / Microphone / Jack headset")) {
                    chage_battery_edit.setVisibility(View.GONE);
                    default_fingerprient_sensor_edit.setVisibility(View.GONE);
                    default_with_connectivity_edit.setVisibility(View.GONE);
                    default_with_sim_edit.setVisibility(View.GONE);
                    default_with_sam_reader_edit.setVisibility(View.GONE);
                    contact_card_reader_edit.setVisibility(View.GONE);
                    contactless_card_reader_edit.setVisibility(View.GONE);
                    defect_with_speaker_edit.setVisibility(View.VISIBLE);
                    micro_sd_edit.setVisibility(View.GONE);
                    flash_led_edit.setVisibility(View.GONE);
                    defalut_flash_led_edit.setVisibility(View.GONE);
                    defalut_with_camara_edit.setVisibility(View.GONE);
                    defalut_with_volume_or_power_edit.setVisibility(View.GONE);
                    Unknown_edit.setVisibility(View.GONE);
                    Unknown_edit1.setVisibility(View.GONE);
                    // Save checks defect_with_speaker_edit.
                    save_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            click=1;
                            if (defect_with_speaker_edit.getText().toString().trim().isEmpty()) {
                                Toast.makeText(getActivity(), "select and describe fault", Toast.LENGTH_LONG).show();

                            }else {
                                Toast.makeText(getActivity(), "Successfully Saved", Toast.LENGTH_LONG).show();

                            }
                        }
                    });
                }
                // Micro SD entry. It shows micro_sd_edit alone, as in the worked example on the
                // category list.
                if (chosen_part.equals("Defect with Micro SD")) {
                    chage_battery_edit.setVisibility(View.GONE);
                    default_fingerprient_sensor_edit.setVisibility(View.GONE);
                    default_with_connectivity_edit.setVisibility(View.GONE);
                    default_with_sim_edit.setVisibility(View.GONE);
                    default_with_sam_reader_edit.setVisibility(View.GONE);
                    contact_card_reader_edit.setVisibility(View.GONE);
                    contactless_card_reader_edit.setVisibility(View.GONE);
                    defect_with_speaker_edit.setVisibility(View.GONE);
                    micro_sd_edit.setVisibility(View.VISIBLE);
                    flash_led_edit.setVisibility(View.GONE);
                    defalut_flash_led_edit.setVisibility(View.GONE);
                    defalut_with_camara_edit.setVisibility(View.GONE);
                    defalut_with_volume_or_power_edit.setVisibility(View.GONE);
                    Unknown_edit.setVisibility(View.GONE);
                    Unknown_edit1.setVisibility(View.GONE);
                    // Save checks micro_sd_edit.
                    save_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            click=1;
                            if (micro_sd_edit.getText().toString().trim().isEmpty()) {
                                Toast.makeText(getActivity(), "select and describe fault", Toast.LENGTH_LONG).show();

                            }else {
                                Toast.makeText(getActivity(), "Successfully Saved", Toast.LENGTH_LONG).show();

                            }
                        }
                    });
                   }
                // Flash LED entry. It shows defalut_flash_led_edit, not flash_led_edit, which
                // belongs to the charger entry.
                if (chosen_part.equals("Defect with Flash LED")) {
                    chage_battery_edit.setVisibility(View.GONE);
                    default_fingerprient_sensor_edit.setVisibility(View.GONE);
                    default_with_connectivity_edit.setVisibility(View.GONE);
                    default_with_sim_edit.setVisibility(View.GONE);
                    default_with_sam_reader_edit.setVisibility(View.GONE);
                    contact_card_reader_edit.setVisibility(View.GONE);
                    contactless_card_reader_edit.setVisibility(View.GONE);
                    defect_with_speaker_edit.setVisibility(View.GONE);
                    micro_sd_edit.setVisibility(View.GONE);
                    flash_led_edit.setVisibility(View.GONE);
                    defalut_flash_led_edit.setVisibility(View.VISIBLE);
                    defalut_with_camara_edit.setVisibility(View.GONE);
                    defalut_with_volume_or_power_edit.setVisibility(View.GONE);
                    Unknown_edit.setVisibility(View.GONE);
                    Unknown_edit1.setVisibility(View.GONE);
                    // Save checks defalut_flash_led_edit.
                    save_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            click=1;
                            if (defalut_flash_led_edit.getText().toString().trim().isEmpty()) {
                                Toast.makeText(getActivity(), "select and describe fault", Toast.LENGTH_LONG).show();

                            }else {
                                Toast.makeText(getActivity(), "Successfully Saved", Toast.LENGTH_LONG).show();

                            }
                        }
                    });
                }
                // Camera entry. It shows defalut_with_camara_edit alone.
                if (chosen_part.equals("Defect with Camera (front or back)")) {
                    chage_battery_edit.setVisibility(View.GONE);
                    default_fingerprient_sensor_edit.setVisibility(View.GONE);
                    default_with_connectivity_edit.setVisibility(View.GONE);
                    default_with_sim_edit.setVisibility(View.GONE);
                    default_with_sam_reader_edit.setVisibility(View.GONE);
                    contact_card_reader_edit.setVisibility(View.GONE);
                    contactless_card_reader_edit.setVisibility(View.GONE);
                    defect_with_speaker_edit.setVisibility(View.GONE);
                    micro_sd_edit.setVisibility(View.GONE);
                    flash_led_edit.setVisibility(View.GONE);
                    defalut_flash_led_edit.setVisibility(View.GONE);
                    defalut_with_camara_edit.setVisibility(View.VISIBLE);
                    defalut_with_volume_or_power_edit.setVisibility(View.GONE);
                    Unknown_edit.setVisibility(View.GONE);
                    Unknown_edit1.setVisibility(View.GONE);
                    // Save checks defalut_with_camara_edit.
                    save_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            click=1;
                            if (defalut_with_camara_edit.getText().toString().trim().isEmpty()) {
                                Toast.makeText(getActivity(), "select and describe fault", Toast.LENGTH_LONG).show();

                            }else {
                                Toast.makeText(getActivity(), "Successfully Saved", Toast.LENGTH_LONG).show();

                            }
                        }
                    });
                }
                // Volume or power key entry. It shows defalut_with_volume_or_power_edit alone.
                if (chosen_part.equals("Defect with Volume or Power Keys")) {
                    chage_battery_edit.setVisibility(View.GONE);
                    default_fingerprient_sensor_edit.setVisibility(View.GONE);
                    default_with_connectivity_edit.setVisibility(View.GONE);
                    default_with_sim_edit.setVisibility(View.GONE);
                    default_with_sam_reader_edit.setVisibility(View.GONE);
                    contact_card_reader_edit.setVisibility(View.GONE);
                    contactless_card_reader_edit.setVisibility(View.GONE);
                    defect_with_speaker_edit.setVisibility(View.GONE);
                    micro_sd_edit.setVisibility(View.GONE);
                    flash_led_edit.setVisibility(View.GONE);
                    defalut_flash_led_edit.setVisibility(View.GONE);
                    defalut_with_camara_edit.setVisibility(View.GONE);
                    defalut_with_volume_or_power_edit.setVisibility(View.VISIBLE);
                    Unknown_edit.setVisibility(View.GONE);
                    Unknown_edit1.setVisibility(View.GONE);
                    // Save checks defalut_with_volume_or_power_edit.
                    save_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            click=1;
                            if (defalut_with_volume_or_power_edit.getText().toString().trim().isEmpty()) {
                                Toast.makeText(getActivity(), "select and describe fault", Toast.LENGTH_LONG).show();

                            }else {
                                Toast.makeText(getActivity(), "Successfully Saved", Toast.LENGTH_LONG).show();

                            }
                        }
                    });
                }
                // Unknown entry. It shows Unknown_edit, while Unknown_edit1 stays hidden as in
                // every other branch.
                if (chosen_part.equals("Unknown")) {
                    chage_battery_edit.setVisibility(View.GONE);
                    default_fingerprient_sensor_edit.setVisibility(View.GONE);
                    default_with_connectivity_edit.setVisibility(View.GONE);
                    default_with_sim_edit.setVisibility(View.GONE);
                    default_with_sam_reader_edit.setVisibility(View.GONE);
                    contact_card_reader_edit.setVisibility(View.GONE);
                    contactless_card_reader_edit.setVisibility(View.GONE);
                    defect_with_speaker_edit.setVisibility(View.GONE);
                    micro_sd_edit.setVisibility(View.GONE);
                    flash_led_edit.setVisibility(View.GONE);
                    defalut_flash_led_edit.setVisibility(View.GONE);
                    defalut_with_camara_edit.setVisibility(View.GONE);
                    defalut_with_volume_or_power_edit.setVisibility(View.GONE);
                    Unknown_edit.setVisibility(View.VISIBLE);
                    Unknown_edit1.setVisibility(View.GONE);
                    save_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // For Unknown, save only sets click to 1 and shows no toast, so a
                            // blank Unknown_edit passes save silently and is caught, if at all, by
                            // validateData on Next.
                            click=1;
                        }
                    });
                }

            }

            // No state changes when the selection is cleared; the last shown field and save
            // binding stay in place.
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }


    /**
     * Copies the current text of fourteen fields into the static strings without trimming, so
     * blank or space-only text is stored as typed. It is called at view creation and again just
     * before onNextPressed.
     */
    private void DataSend() {
        chage_battery_edit1=chage_battery_edit.getText().toString();
        default_fingerprient_sensor_edit1=default_fingerprient_sensor_edit.getText().toString();
        default_with_connectivity_edit1=default_with_connectivity_edit.getText().toString();
        default_with_sim_edit1=default_with_sim_edit.getText().toString();
        default_with_sam_reader_edit1=default_with_sam_reader_edit.getText().toString();
        contact_card_reader_edit1=contact_card_reader_edit.getText().toString();
        contactless_card_reader_edit1=contactless_card_reader_edit.getText().toString();
        defect_with_speaker_edit1=defect_with_speaker_edit.getText().toString();
        micro_sd_edit1=micro_sd_edit.getText().toString();
        flash_led_edit1=flash_led_edit.getText().toString();
        defalut_flash_led_edit1=defalut_flash_led_edit.getText().toString();
        defalut_with_camara_edit1=defalut_with_camara_edit.getText().toString();
        defalut_with_volume_or_power_edit1=defalut_with_volume_or_power_edit.getText().toString();
        // Only Unknown_edit is copied. The copy goes to Unknown_edit11, and nothing here writes
        // Unknown_edit12.
        Unknown_edit11=Unknown_edit.getText().toString();




    }
    /**
     * Back and next listen only while the fragment is resumed, so a click cannot reach onClick
     * while the fragment is paused or another page is in front.
     */
    @Override
    public void onResume() {
        super.onResume();
        backBT.setOnClickListener(this);
        nextBT.setOnClickListener(this);
    }

    /**
     * Clearing the listeners here mirrors onResume, so the buttons drop their reference to this
     * fragment while it is not in the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        backBT.setOnClickListener(null);
        nextBT.setOnClickListener(null);
    }

    /**
     * Dispatches by view id. Next requires a host, a non-blank description in some field
     * (validateData), and a prior save press (click == 1), checked in that order.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nextBT:
                // mListener is null after onDetach, so both branches guard against a click
                // arriving without a host.
                if (mListener != null) {
                    // validateData runs first and shows its own toast on failure, so the "Please
                    // select save data" message appears only when some description exists but save
                    // was never pressed.
                    if(validateData()) {
                        if (click==1){
                            // Refreshes the static copies just before the host moves on, so they
                            // hold the final text at the moment Next succeeds.
                            DataSend();
                            // The host decides what happens next; the fragment passes itself so
                            // the host can tell which step raised the event.
                            mListener.onNextPressed(this);
                        }else {
                            Toast.makeText(getActivity(), "Please select save data", Toast.LENGTH_SHORT).show();
                        }

                    }
                }
                break;
            // Back does no validation and ignores click, so the user can always leave this step.
            case R.id.backBT:
                if (mListener != null) {
                    mListener.onBackPressed(this);
                }
                break;
        }
    }
    /**
     * The host activity must implement OnStepFourListener. Any other host makes attachment fail
     * immediately with a RuntimeException instead of failing later on a click.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnStepFourListener) {
            mListener = (OnStepFourListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Drops the host reference and the two nav buttons, so onClick's null checks skip navigation
     * if a late click arrives after detach.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        backBT = null;
        nextBT = null;
    }

    /**
     * Returns false, after a toast, only when all fourteen checked fields are blank after
     * trimming. Because hidden fields keep their text, a description typed under one part still
     * passes after the spinner moves to another part. For example, with text only in micro_sd_edit
     * and the spinner on Camera, the result is true.
     */
    private boolean validateData() {
        boolean isValid = true;
        // Refreshes the same static copies as DataSend, so they track the field text on every Next
        // press, including one that fails validation.
        chage_battery_edit1=chage_battery_edit.getText().toString();
        default_fingerprient_sensor_edit1=default_fingerprient_sensor_edit.getText().toString();
        default_with_connectivity_edit1=default_with_connectivity_edit.getText().toString();
        default_with_sim_edit1=default_with_sim_edit.getText().toString();
        default_with_sam_reader_edit1=default_with_sam_reader_edit.getText().toString();
        contact_card_reader_edit1=contact_card_reader_edit.getText().toString();
        contactless_card_reader_edit1=contactless_card_reader_edit.getText().toString();
        defect_with_speaker_edit1=defect_with_speaker_edit.getText().toString();
        micro_sd_edit1=micro_sd_edit.getText().toString();
        flash_led_edit1=flash_led_edit.getText().toString();
        defalut_flash_led_edit1=defalut_flash_led_edit.getText().toString();
        defalut_with_camara_edit1=defalut_with_camara_edit.getText().toString();
        defalut_with_volume_or_power_edit1=defalut_with_volume_or_power_edit.getText().toString();
        Unknown_edit11=Unknown_edit.getText().toString();

        // The && chain short-circuits at the first non-blank field, so validity needs just one
        // described fault, never all of them. Unknown_edit1 is not part of the check.
        if (chage_battery_edit.getText().toString().trim().isEmpty()&&
        default_fingerprient_sensor_edit.getText().toString().trim().isEmpty()&&
        default_with_connectivity_edit.getText().toString().trim().isEmpty()&&
        default_with_sim_edit.getText().toString().trim().isEmpty()&&
        default_with_sam_reader_edit.getText().toString().trim().isEmpty()&&
        contact_card_reader_edit.getText().toString().trim().isEmpty()&&
        contactless_card_reader_edit.getText().toString().trim().isEmpty()&&
        defect_with_speaker_edit.getText().toString().trim().isEmpty()&&
        micro_sd_edit.getText().toString().trim().isEmpty()&&
        flash_led_edit.getText().toString().trim().isEmpty()&&
        defalut_flash_led_edit.getText().toString().trim().isEmpty()&&
        defalut_with_camara_edit.getText().toString().trim().isEmpty()&&
        defalut_with_volume_or_power_edit.getText().toString().trim().isEmpty()&&
        Unknown_edit.getText().toString().trim().isEmpty()) {
            Toast.makeText(getActivity(), "select and describe fault", Toast.LENGTH_LONG).show();

            isValid = false;
        }


        // isValid starts true and is only ever set to false by the all-blank case above.
        return isValid;
    }

    /**
     * Contract the host activity implements to receive this step's navigation. onAttach enforces
     * it, and the fragment passes itself in each call.
     */
    public interface OnStepFourListener {
        void onNextPressed(Fragment fragment);

        void onBackPressed(Fragment fragment);
    }




}
