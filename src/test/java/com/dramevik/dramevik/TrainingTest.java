/*
 * Walks the training screens one hop at a time. Each test starts an activity, clicks a button or a
 * row, checks the intent that click fired, and starts the next activity from that intent itself.
 * Expected titles and messages match what the test server returns. The server's posted list is
 * counted before and after a form is sent, which shows whether the form was stored.
 */
package com.dramevik.dramevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dramevik.dramevik.activity.*;

import java.util.Map;

import org.junit.Test;

public class TrainingTest extends ScreenTestSupport {

    /** Opens the offline list from the training screen and the form of its first entry. */
    private static Offline_Traning_Program_FormPage offlineForm() {
        Traning_Program_Activity training = start(Traning_Program_Activity.class);
        training.findViewById(R.id.offline_button).performClick();
        // The class check shows that the offline button leads to the offline list before that list
        // is started with the same intent.
        Intent intent = nextScreen(training);
        assertEquals(Offline_Traning_Activity.class.getName(), intent.getComponent().getClassName());
        Activity offline = start(Offline_Traning_Activity.class, intent);
        RecyclerView list = offline.findViewById(R.id.recyclerView);
        // Rows appear only after the list's request is answered, so titles are read once exactly
        // two rows are present.
        waitFor(() -> rows(list) == 2);
        assertEquals("Installer certification, Paris", rowText(list, 0, R.id.gen_setting_stepTitle));
        assertEquals("Administrator training, Singapore", rowText(list, 1, R.id.gen_setting_stepTitle));
        tapRow(list, 0);
        intent = nextScreen(offline);
        assertEquals(Offline_Traning_Program_FormPage.class.getName(), intent.getComponent().getClassName());
        // The first row passes id "1" to the form, which offlineRegistrationIsStored later sees
        // sent back as cat_id.
        assertEquals("1", intent.getStringExtra("ID"));
        return start(Offline_Traning_Program_FormPage.class, intent);
    }

    /**
     * Only the e-mail varies between calls, so a test can choose an address the server accepts or
     * refuses. The first field is the one that arrives as number_of_attendees.
     */
    private static void fill(Activity form, String email) {
        ((EditText) form.findViewById(R.id.name_of_attendance_edit)).setText("3");
        ((EditText) form.findViewById(R.id.company_name_edit)).setText("Acme Security");
        ((EditText) form.findViewById(R.id.email_id_edit)).setText(email);
        ((EditText) form.findViewById(R.id.phone_no_edit)).setText("+33 1 23 45 67 89");
        ((EditText) form.findViewById(R.id.country_edit)).setText("France");
        form.findViewById(R.id.save_confirm_button).performClick();
    }

    /** Online: the server's courses; an entry's page opens in WebView_Activity. */
    @Test
    public void onlineCourseOpensItsPage() {
        Traning_Program_Activity training = start(Traning_Program_Activity.class);
        training.findViewById(R.id.online_button).performClick();
        Activity online = start(Online_Traning_Activity.class, nextScreen(training));
        RecyclerView list = online.findViewById(R.id.recyclerView);
        waitFor(() -> rows(list) == 2);
        assertEquals("Installing a terminal (online course)", rowText(list, 0, R.id.gen_setting_stepTitle));
        assertEquals("Enrolling users (online course)", rowText(list, 1, R.id.gen_setting_stepTitle));

        tapRow(list, 1);
        Intent intent = nextScreen(online);
        // The expected address is built from the server's base URL, so the check holds on whatever
        // port the server listens.
        String page = server.baseUrl() + "documents/online-course-enrolment.html";
        assertEquals(WebView_Activity.class.getName(), intent.getComponent().getClassName());
        assertEquals(page, intent.getStringExtra("WebView_Url"));
        Activity web = start(WebView_Activity.class, intent);
        // Robolectric's shadow records the last URL passed to loadUrl, which shows the page was
        // actually loaded and not only handed over as an extra.
        assertEquals(page, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /** Offline: the form reaches the server with the typed fields; its message is shown, the form closes. */
    @Test
    public void offlineRegistrationIsStored() {
        Offline_Traning_Program_FormPage form = offlineForm();
        // Counting first lets the test find its own entry at index before, even when other forms
        // were stored earlier.
        int before = server.posted("offlineregister").size();
        fill(form, "it@acme.example");
        // Waiting for the form to finish gives the request time to reach the server before the
        // stored entries are read.
        waitFor(form::isFinishing);

        assertEquals(before + 1, server.posted("offlineregister").size());
        Map<String, String> sent = server.posted("offlineregister").get(before);
        assertEquals("1", sent.get("cat_id"));
        assertEquals("3", sent.get("number_of_attendees"));
        assertEquals("Acme Security", sent.get("company"));
        assertEquals("it@acme.example", sent.get("email"));
        assertEquals("+33 1 23 45 67 89", sent.get("phone_number"));
        assertEquals("France", sent.get("country"));
        assertEquals("Your registration for Installer certification, Paris has been received. "
                + "We will contact you at it@acme.example.", lastToast());
    }

    /** Refused registration: the server's message is shown and the form stays open. */
    @Test
    public void refusedRegistrationShowsTheServersMessage() {
        Offline_Traning_Program_FormPage form = offlineForm();
        int before = server.posted("offlineregister").size();
        fill(form, "not-an-address");
        // The form is not expected to finish here, so the wait is on a toast instead. The
        // unchanged count then shows the refused form was not stored.
        waitFor(() -> lastToast() != null);
        assertEquals("Please enter a valid e-mail address", lastToast());
        assertFalse(form.isFinishing());
        assertEquals(before, server.posted("offlineregister").size());
    }
}
