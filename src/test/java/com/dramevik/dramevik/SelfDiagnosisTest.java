/*
 * Drives the self-diagnosis report end to end: it picks a category on the category list, starts
 * the five-page report pager with the intent that list started, fills each page's fields, taps its
 * Next button and checks what the server recorded. Pages are found by fragment class among
 * fragments whose view exists, so a lookup only works on a page the pager has already created. The
 * tests cover the contact checks (email format, confirmation, hidden labels), the faulty-part rule
 * of describing and saving before Next, the contract option, and failures with the server stopped
 * or refusing the report. The server lives across tests, so counts of posts and uploads are read
 * before an action and compared after it.
 */
package com.dramevik.dramevik;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dramevik.dramevik.activity.Salf_Diagnose_Activity;
import com.dramevik.dramevik.activity.Self_Diagnose_View_Pager;
import com.dramevik.dramevik.fragment.Contact_Page_Fragment;
import com.dramevik.dramevik.fragment.Device_Page_Fragment;
import com.dramevik.dramevik.fragment.Diagnostic_Page_Fragment;
import com.dramevik.dramevik.fragment.Select_Faulty_Part_Fragment;
import com.dramevik.dramevik.fragment.Type_Contract_Page_Fragment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The self-diagnosis report, its five pages and their rules. */
public class SelfDiagnosisTest extends ScreenTestSupport {

    /** Picks the diagnosis category of the row and starts the report with the intent the list started. */
    private static Self_Diagnose_View_Pager openReport(int row) {
        // Robolectric only records the intents a screen starts, so each following screen is taken
        // from the record and started here by hand.
        Salf_Diagnose_Activity categories = start(Salf_Diagnose_Activity.class);
        RecyclerView list = categories.findViewById(R.id.recyclerView);
        // Three categories are listed, and row r carries Cat_Id r + 1: row 0 gives "1" and row 2
        // gives "3".
        waitFor(() -> rows(list) == 3);
        tapRow(list, row);
        Intent report = nextScreen(categories);
        assertEquals(String.valueOf(row + 1), report.getStringExtra("Cat_Id"));
        Self_Diagnose_View_Pager pager = start(Self_Diagnose_View_Pager.class, report);
        // The pages are built only after the report's labels arrive, so this waits for the contact
        // page's view rather than for the activity alone.
        waitFor(() -> page(pager, Contact_Page_Fragment.class) != null);
        return pager;
    }

    /**
     * Returns the first fragment of that class that has a view, or null when none does; fragments
     * not yet created or already torn down are skipped.
     */
    private static <T extends Fragment> T page(FragmentActivity screen, Class<T> type) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /**
     * When the page is not there, page returns null and this fails with a NullPointerException
     * instead of returning a view.
     */
    private static <V extends View> V on(FragmentActivity screen, Class<? extends Fragment> type, int id) {
        return page(screen, type).requireView().findViewById(id);
    }

    /**
     * Idling after the click runs posted work such as the page change, toasts and dialogs before
     * the caller asserts anything.
     */
    private static void tap(FragmentActivity screen, Class<? extends Fragment> type, int id) {
        on(screen, type, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only sets the text, with no idle, since the pages read their fields when Next is tapped.
     */
    private static void type(FragmentActivity screen, Class<? extends Fragment> type, int id, String text) {
        ((EditText) on(screen, type, id)).setText(text);
    }

    /**
     * Page indexes as the tests use them: 0 contact, 1 device, 2 diagnostic, 3 faulty part, 4
     * contract type.
     */
    private static int currentPage(Activity screen) {
        return ((ViewPager) screen.findViewById(R.id.container)).getCurrentItem();
    }

    /**
     * The confirmation goes into the field with id phone_no_edit, which the contact page checks
     * against the email, as contactPageStaysOnABadOrUnconfirmedEmail shows.
     */
    private static void fillContact(FragmentActivity pager, String email, String confirm) {
        type(pager, Contact_Page_Fragment.class, R.id.first_name_edit, "Ada Martin");
        type(pager, Contact_Page_Fragment.class, R.id.email_id_edit, email);
        type(pager, Contact_Page_Fragment.class, R.id.phone_no_edit, confirm);
        type(pager, Contact_Page_Fragment.class, R.id.country_edit, "France");
        type(pager, Contact_Page_Fragment.class, R.id.user_program_edit, "Installer");
    }

    /** Chooses a part on the faulty-part page and describes it (without pressing Save). */
    private static void describeFault(FragmentActivity pager, int part, int field, String text) {
        // The part is a spinner position, and each position shows its own description field: 1
        // shows chage_battery_edit, 2 flash_led_edit and 14 Unknown_edit.
        Spinner parts = on(pager, Select_Faulty_Part_Fragment.class, R.id.spinner1);
        parts.setSelection(part);
        // Advancing the clock lets the spinner's selection callback run, which is what makes the
        // matching description field visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View description = on(pager, Select_Faulty_Part_Fragment.class, field);
        assertEquals(View.VISIBLE, description.getVisibility());
        ((EditText) description).setText(text);
    }

    /** Contact page filled in, device and diagnostic pages passed: the faulty-part page is shown. */
    private static Self_Diagnose_View_Pager openFaultyPartPage() {
        Self_Diagnose_View_Pager pager = openReport(0);
        fillContact(pager, "ada@example.com", "ada@example.com");
        tap(pager, Contact_Page_Fragment.class, R.id.nextBT);
        // The device and diagnostic pages go on with their fields left empty.
        tap(pager, Device_Page_Fragment.class, R.id.nextBT);
        tap(pager, Diagnostic_Page_Fragment.class, R.id.nextBT);
        assertEquals(3, currentPage(pager));
        return pager;
    }

    @Test
    public void aReportFilledOnAllPagesWithPhotoAndRmaIsStored() throws Exception {
        Self_Diagnose_View_Pager pager = openReport(0);
        assertEquals("Contact", ((TextView) on(pager, Contact_Page_Fragment.class, R.id.contact_page)).getText().toString());
        fillContact(pager, "ada@example.com", "ada@example.com");
        tap(pager, Contact_Page_Fragment.class, R.id.nextBT);
        assertEquals(1, currentPage(pager));

        type(pager, Device_Page_Fragment.class, R.id.device_edit1, "FP-100");
        type(pager, Device_Page_Fragment.class, R.id.device_edit2, "SN-4711");
        type(pager, Device_Page_Fragment.class, R.id.device_edit3, "10.4.2");
        type(pager, Device_Page_Fragment.class, R.id.device_edit4, "2024-01-15");
        // Taken before the photo so that the wait below sees this test's upload, not one left by
        // an earlier test.
        int uploaded = server.uploads().size();
        tap(pager, Device_Page_Fragment.class, R.id.front_photo_button);
        // The photo button starts the camera for a result, and the recorded request gives the
        // intent whose result is delivered below.
        Intent camera = shadowOf(pager).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // An 8 by 8 black JPEG serves as the photo, and its bytes are compared later with what the
        // server received.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        byte[] photo = jpeg.toByteArray();
        // the camera writes the photo where EXTRA_OUTPUT points: the app's device_photo_1.jpg
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("device_photo_1.jpg", output.getLastPathSegment());
        // The file has to be in place before the result arrives, because the app uploads it from
        // that path when it gets RESULT_OK.
        Files.write(new File(pager.getExternalFilesDir(null), "device_photo_1.jpg").toPath(), photo);
        shadowOf(pager).receiveResult(camera, Activity.RESULT_OK, null);
        // Done once the server holds one more upload and the progress dialog has closed.
        waitFor(() -> server.uploads().size() > uploaded && !ShadowDialog.getLatestDialog().isShowing());
        tap(pager, Device_Page_Fragment.class, R.id.nextBT);
        assertEquals(2, currentPage(pager));

        tap(pager, Diagnostic_Page_Fragment.class, R.id.test_link_button1);
        // The first test link opens the server's sensor-test document.
        assertEquals(server.baseUrl() + "documents/sensor-test.html", nextScreen(pager).getDataString());
        tap(pager, Diagnostic_Page_Fragment.class, R.id.nextBT);
        assertEquals(3, currentPage(pager));

        describeFault(pager, 1, R.id.chage_battery_edit, "Does not charge");
        tap(pager, Select_Faulty_Part_Fragment.class, R.id.save_button);
        tap(pager, Select_Faulty_Part_Fragment.class, R.id.nextBT);
        assertEquals(4, currentPage(pager));

        int sent = server.posted("insertlabel").size();
        tap(pager, Type_Contract_Page_Fragment.class, R.id.nextBT);
        // With no contract option chosen, Send only shows this toast and stays on the page.
        assertEquals("Please Select Option", lastToast());
        tap(pager, Type_Contract_Page_Fragment.class, R.id.rma_automatic_link_button);
        tap(pager, Type_Contract_Page_Fragment.class, R.id.nextBT);
        waitFor(pager::isFinishing);
        assertEquals("Thank you for submitting your request", lastToast());

        List<Map<String, String>> reports = server.posted("insertlabel");
        assertEquals(sent + 1, reports.size());
        // The report at index sent is the one this test posted; earlier entries come from other
        // tests.
        Map<String, String> report = reports.get(sent);
        assertEquals("1", report.get("cat_id"));
        assertEquals("device-42", report.get("deviceid"));
        // Keys are label[group][field]: for category 1, group 11 is the contact page in field
        // order, 12 the device page, 13 the diagnostic links, 14 the fault and 15 the contract
        // choice.
        assertEquals("Ada Martin", report.get("label[11][0]"));
        assertEquals("ada@example.com", report.get("label[11][1]"));
        assertEquals("ada@example.com", report.get("label[11][2]"));
        assertEquals("France", report.get("label[11][3]"));
        assertEquals("Installer", report.get("label[11][4]"));
        assertEquals("FP-100", report.get("label[12][0]"));
        assertEquals("SN-4711", report.get("label[12][1]"));
        assertEquals("10.4.2", report.get("label[12][2]"));
        assertEquals("2024-01-15", report.get("label[12][3]"));
        List<byte[]> photos = server.uploads();
        assertArrayEquals(photo, photos.get(photos.size() - 1));
        // The photo's URL is numbered by the server's upload count: with three uploads stored, it
        // ends in uploads/3.jpg.
        assertEquals(server.baseUrl() + "uploads/" + photos.size() + ".jpg", report.get("image[12]"));
        assertEquals(server.baseUrl() + "documents/sensor-test.html", report.get("label[13][0]"));
        // The second test link is sent too, although only the first was tapped.
        assertEquals(server.baseUrl() + "documents/reader-test.html", report.get("label[13][1]"));
        assertEquals("Does not charge", report.get("label[14][0]"));
        assertEquals("You have selected for RMA generation", report.get("label[15][0]"));
    }

    @Test
    public void contactPageStaysOnABadOrUnconfirmedEmail() {
        Self_Diagnose_View_Pager pager = openReport(0);
        EditText email = on(pager, Contact_Page_Fragment.class, R.id.email_id_edit);
        EditText confirm = on(pager, Contact_Page_Fragment.class, R.id.phone_no_edit);

        // An email without an @ keeps the pager on page 0 and sets an error on the email field.
        fillContact(pager, "ada.example.com", "ada.example.com");
        tap(pager, Contact_Page_Fragment.class, R.id.nextBT);
        assertEquals(0, currentPage(pager));
        assertNotNull(email.getError());

        // A valid email that differs from its confirmation puts the error on the confirmation
        // field.
        fillContact(pager, "ada@example.com", "ada@example.org");
        tap(pager, Contact_Page_Fragment.class, R.id.nextBT);
        assertEquals(0, currentPage(pager));
        assertNotNull(confirm.getError());
    }

    @Test
    public void aContactPageWithoutSomeLabelsJudgesOnlyItsShownFields() {
        // Category 3 has no email, confirmation or program label, so those fields are hidden and
        // only the name and country are checked.
        Self_Diagnose_View_Pager pager = openReport(2);
        assertEquals(View.GONE, on(pager, Contact_Page_Fragment.class, R.id.email_id_edit).getVisibility());
        assertEquals(View.GONE, on(pager, Contact_Page_Fragment.class, R.id.phone_no_edit).getVisibility());
        assertEquals(View.GONE, on(pager, Contact_Page_Fragment.class, R.id.user_program_edit).getVisibility());
        type(pager, Contact_Page_Fragment.class, R.id.first_name_edit, "Ada Martin");
        type(pager, Contact_Page_Fragment.class, R.id.country_edit, "France");
        tap(pager, Contact_Page_Fragment.class, R.id.nextBT);
        assertEquals(1, currentPage(pager));

        tap(pager, Device_Page_Fragment.class, R.id.nextBT);
        tap(pager, Diagnostic_Page_Fragment.class, R.id.nextBT);
        describeFault(pager, 1, R.id.chage_battery_edit, "No power");
        tap(pager, Select_Faulty_Part_Fragment.class, R.id.save_button);
        tap(pager, Select_Faulty_Part_Fragment.class, R.id.nextBT);
        int sent = server.posted("insertlabel").size();
        tap(pager, Type_Contract_Page_Fragment.class, R.id.rma_automatic_link_button);
        tap(pager, Type_Contract_Page_Fragment.class, R.id.nextBT);
        waitFor(pager::isFinishing);
        Map<String, String> report = server.posted("insertlabel").get(sent);
        assertEquals("3", report.get("cat_id"));
        // The labels of this category are numbered from group 31, so the name is label[31][0].
        assertEquals("Ada Martin", report.get("label[31][0]"));
    }

    /** The report's pages cannot be loaded (server down): the user is told. */
    @Test
    public void reportPagesNotLoadedAreReported() {
        // The intent is built here because the category list itself could not load with the server
        // down.
        Intent report = new Intent(RuntimeEnvironment.getApplication(), Self_Diagnose_View_Pager.class).putExtra("Cat_Id", "1");
        whileServerDown(() -> {
            start(Self_Diagnose_View_Pager.class, report);
            // Waits for any toast; the assertion below then checks its text.
            waitFor(() -> lastToast() != null);
        });
        assertEquals("server error", lastToast());
    }

    /** A report that is not stored (server down, or refused) keeps its page open with Send, to try again. */
    @Test
    public void aReportNotStoredCanBeSentAgain() {
        // a device without an id: the server refuses the report
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "");
        Self_Diagnose_View_Pager pager = openFaultyPartPage();
        describeFault(pager, 2, R.id.flash_led_edit, "Cable frayed");
        tap(pager, Select_Faulty_Part_Fragment.class, R.id.save_button);
        tap(pager, Select_Faulty_Part_Fragment.class, R.id.nextBT);
        assertEquals("a saved description of a charger fault goes on", 4, currentPage(pager));
        tap(pager, Type_Contract_Page_Fragment.class, R.id.rma_automatic_link_button);
        View send = on(pager, Type_Contract_Page_Fragment.class, R.id.nextBT);

        // With the server stopped the request fails on the network: a "server error" toast
        // appears, Send stays visible and the pager does not finish.
        whileServerDown(() -> {
            send.performClick();
            waitFor(() -> "server error".equals(lastToast()));
        });
        assertEquals(View.VISIBLE, send.getVisibility());
        assertFalse(pager.isFinishing());

        // With the server serving again, the empty device id makes it refuse the report, and its
        // message is shown as the toast.
        send.performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Required field missing: deviceid", lastToast());
        assertEquals(View.VISIBLE, send.getVisibility());
        assertFalse(pager.isFinishing());
    }

    @Test
    public void faultyPartNeedsADescriptionAndSaveBeforeNext() {
        Self_Diagnose_View_Pager pager = openFaultyPartPage();
        // Next before any part is chosen and described only shows a toast and keeps page 3.
        tap(pager, Select_Faulty_Part_Fragment.class, R.id.nextBT);
        assertEquals("select and describe fault", lastToast());
        assertEquals(3, currentPage(pager));

        // A description entered but not saved still keeps the page.
        describeFault(pager, 14, R.id.Unknown_edit, "Restarts by itself");
        tap(pager, Select_Faulty_Part_Fragment.class, R.id.nextBT);
        assertEquals("Please select save data", lastToast());
        assertEquals(3, currentPage(pager));

        tap(pager, Select_Faulty_Part_Fragment.class, R.id.save_button);
        tap(pager, Select_Faulty_Part_Fragment.class, R.id.nextBT);
        assertEquals("a saved description of an unknown fault goes on", 4, currentPage(pager));
    }
}
