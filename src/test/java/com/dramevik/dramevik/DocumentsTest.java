/*
 * Drives Document_List_Activity for several category ids and checks the rows the server returns
 * and the screen each row or button starts. open passes a category id and a manager-version
 * string. Each test then waits for the expected row count before it reads or taps rows, because
 * the rows arrive after the screen has started. Every tap is read back through nextScreen, one
 * intent per tap, so that each assertion matches one tap.
 */
package com.dramevik.dramevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramevik.dramevik.activity.CategoriesActivity;
import com.dramevik.dramevik.activity.ContactUsActivity;
import com.dramevik.dramevik.activity.ContactUsdetailActivity;
import com.dramevik.dramevik.activity.Document_List_Activity;
import com.dramevik.dramevik.activity.Feedback_Activity;
import com.dramevik.dramevik.activity.GenSettingDetailsActivity;
import com.dramevik.dramevik.activity.Salf_Diagnose_Activity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The document list of a home category. */
public class DocumentsTest extends ScreenTestSupport {

    /**
     * The version extra is passed through unchanged, and the first test expects to see this same
     * text in the version view.
     */
    private static Document_List_Activity open(String category) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Document_List_Activity.class)
                .putExtra("Setting_ID", category).putExtra("versions_code", "Manager version 10.4.2");
        return start(Document_List_Activity.class, intent);
    }

    @Test
    public void productConfigurationListsItsSettingsAndOpensTheirDetails() {
        Document_List_Activity screen = open("3");
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The rows load after start, so reading them without this wait would see an empty list.
        waitFor(() -> rows(list) == 2);
        assertEquals("Wiegand output settings", rowText(list, 0, R.id.gen_setting_stepTitle));
        assertEquals("Network settings", rowText(list, 1, R.id.gen_setting_stepTitle));
        TextView version = screen.findViewById(R.id.version);
        assertEquals(View.VISIBLE, version.getVisibility());
        assertEquals("Manager version 10.4.2", version.getText().toString());

        // The detail screen must receive the setting id "31" carried by the row's data, not the
        // row position 1.
        tapRow(list, 1);
        Intent details = nextScreen(screen);
        assertEquals(GenSettingDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("31", details.getStringExtra("Setting_ID"));

        // For category "3" the product configuration button is shown, while the next test expects
        // it hidden for category "5".
        View config = screen.findViewById(R.id.btnProdConfig);
        assertEquals(View.VISIBLE, config.getVisibility());
        config.performClick();
        assertEquals(CategoriesActivity.class.getName(), nextScreen(screen).getComponent().getClassName());
    }

    @Test
    public void contactSelfDiagnosisAndFeedbackRowsOpenTheirOwnScreens() {
        // In category "5" the two rows open different screens: row 0 opens the contact details and
        // row 1 opens the contact form.
        Document_List_Activity contact = open("5");
        RecyclerView list = contact.findViewById(R.id.recyclerView);
        waitFor(() -> rows(list) == 2);
        assertEquals(View.GONE, contact.findViewById(R.id.btnProdConfig).getVisibility());
        tapRow(list, 0);
        assertEquals(ContactUsdetailActivity.class.getName(), nextScreen(contact).getComponent().getClassName());
        tapRow(list, 1);
        assertEquals(ContactUsActivity.class.getName(), nextScreen(contact).getComponent().getClassName());

        Document_List_Activity diagnosis = open("4");
        RecyclerView diagnosisList = diagnosis.findViewById(R.id.recyclerView);
        waitFor(() -> rows(diagnosisList) == 1);
        tapRow(diagnosisList, 0);
        assertEquals(Salf_Diagnose_Activity.class.getName(), nextScreen(diagnosis).getComponent().getClassName());
        // Of the three screens opened here, only the self-diagnosis row is expected to close the
        // list after starting its screen.
        assertTrue(diagnosis.isFinishing());

        Document_List_Activity feedback = open("6");
        RecyclerView feedbackList = feedback.findViewById(R.id.recyclerView);
        waitFor(() -> rows(feedbackList) == 1);
        tapRow(feedbackList, 0);
        assertEquals(Feedback_Activity.class.getName(), nextScreen(feedback).getComponent().getClassName());
    }
}
