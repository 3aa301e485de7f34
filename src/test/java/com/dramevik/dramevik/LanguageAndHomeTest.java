/*
 * Covers the language chooser and the home list. Choosing a language writes its id under
 * "language_id" in the "dramevik_Pref" preferences and opens GeneralSettingListActivity with
 * settingkey "product". Home shows eight category rows plus the app and manager versions, and each
 * row opens a fixed screen type. Other tests check that a new intent reloads the list without
 * starting a screen twice, that a screen_view event is logged, and that a missing network gives
 * the connection message with nothing loaded.
 */
package com.dramevik.dramevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramevik.dramevik.activity.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

public class LanguageAndHomeTest extends ScreenTestSupport {

    /**
     * Reads the stored language id, with mode 0 (private) and "" as the result when no language
     * has been stored yet.
     */
    private static String language() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("dramevik_Pref", 0).getString("language_id", "");
    }

    /** The server's languages in the grid; tapping one stores its id and opens the home list. */
    @Test
    public void tappingALanguageStoresItAndOpensHome() {
        LanguageSelectionActivity screen = start(LanguageSelectionActivity.class);
        RecyclerView grid = screen.findViewById(R.id.language_recy);
        waitFor(() -> rows(grid) == 2);
        assertEquals("English", rowText(grid, 0, R.id.language_name));
        assertEquals("Français", rowText(grid, 1, R.id.language_name));

        // Tapping the second language must store "2", finish the chooser and open home.
        tapRow(grid, 1);
        assertEquals("2", language());
        Intent next = nextScreen(screen);
        assertEquals(GeneralSettingListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("product", next.getStringExtra("settingkey"));
        assertTrue(screen.isFinishing());
    }

    /** OK button: takes the first language of the list. */
    @Test
    public void okTakesTheFirstLanguage() {
        // Storing "2" first proves that OK overwrites an earlier choice with the first language's
        // id "1" rather than keeping it.
        RuntimeEnvironment.getApplication().getSharedPreferences("dramevik_Pref", 0).edit().putString("language_id", "2").commit();
        LanguageSelectionActivity screen = start(LanguageSelectionActivity.class);
        RecyclerView grid = screen.findViewById(R.id.language_recy);
        waitFor(() -> rows(grid) == 2);
        screen.findViewById(R.id.ok_button).performClick();
        assertEquals("1", language());
        assertEquals(GeneralSettingListActivity.class.getName(), nextScreen(screen).getComponent().getClassName());
    }

    /** OK before any language came (no connection): there is none to take, and the screen stays. */
    @Test
    public void okWithoutLanguagesStays() {
        // With no active network the grid never fills, so OK has no first language to take.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        LanguageSelectionActivity screen = start(LanguageSelectionActivity.class);
        screen.findViewById(R.id.ok_button).performClick();
        assertNull(nextScreen(screen));
        assertFalse(screen.isFinishing());
    }

    /** Categories, versions, the fixed positions, the document list and the two links. */
    @Test
    public void homeShowsCategoriesAndOpensTheirScreens() {
        LanguageSelectionActivity chooser = start(LanguageSelectionActivity.class);
        RecyclerView grid = chooser.findViewById(R.id.language_recy);
        waitFor(() -> rows(grid) == 2);
        tapRow(grid, 0);
        GeneralSettingListActivity home = start(GeneralSettingListActivity.class, nextScreen(chooser));
        RecyclerView list = home.findViewById(R.id.generalsettingrecycleview);
        TextView managerVersion = home.findViewById(R.id.version);
        // The rows and the manager version may arrive separately, so the test waits for both.
        waitFor(() -> rows(list) == 8 && managerVersion.getText().length() > 0);
        assertEquals("User guides", rowText(list, 0, R.id.setting_title));
        assertEquals("Training programs", rowText(list, 7, R.id.setting_title));
        assertEquals("App Version 2.27", ((TextView) home.findViewById(R.id.version_code)).getText().toString());
        assertEquals("Manager version 10.4.2", managerVersion.getText().toString());

        // These are the expected screens by position. The four document-list positions (0, 1, 2
        // and 4) must also carry Setting_ID position + 1 and the manager version.
        Class<?>[] opens = {Document_List_Activity.class, Document_List_Activity.class, Document_List_Activity.class,
                Salf_Diagnose_Activity.class, Document_List_Activity.class, Feedback_Activity.class,
                KnowledgeBase.class, Traning_Program_Activity.class};
        for (int position = 0; position < 8; position++) {
            tapRow(list, position);
            Intent next = nextScreen(home);
            assertEquals("position " + position, opens[position].getName(), next.getComponent().getClassName());
            if (opens[position] == Document_List_Activity.class) {
                // For example, position 4 must send Setting_ID "5".
                assertEquals(String.valueOf(position + 1), next.getStringExtra("Setting_ID"));
                assertEquals("Manager version 10.4.2", next.getStringExtra("versions_code"));
            }
        }
        home.findViewById(R.id.read_me_text).performClick();
        assertEquals(ReadMe_Activity.class.getName(), nextScreen(home).getComponent().getClassName());
        home.findViewById(R.id.txtSubscription).performClick();
        assertEquals(ContactUsActivity.class.getName(), nextScreen(home).getComponent().getClassName());
    }

    /** A new intent reloads the home list; a tap, also one before the reload is in, opens its screen once. */
    @Test
    public void homeGivenANewIntentOpensATappedRowOnce() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GeneralSettingListActivity.class);
        // A controller is kept so the same home instance can later be given a new intent.
        ActivityController<GeneralSettingListActivity> controller = Robolectric.buildActivity(GeneralSettingListActivity.class, intent).setup();
        GeneralSettingListActivity home = controller.get();
        RecyclerView list = home.findViewById(R.id.generalsettingrecycleview);
        waitFor(() -> rows(list) == 8);
        // The row's centre is saved before the reload, so the tap below lands where the old row
        // was.
        float[] firstRow = rowCenter(list, 0);
        controller.newIntent(intent);
        // A tap that arrives while the list is reloading must start nothing.
        tapAt(list, firstRow);
        assertNull("a tap before the reload opens nothing", nextScreen(home));

        waitFor(() -> rows(list) == 8);
        tapRow(list, 0);
        assertEquals(Document_List_Activity.class.getName(), nextScreen(home).getComponent().getClassName());
        // A second nextScreen returning null shows that the single tap started exactly one screen.
        assertNull(nextScreen(home));
    }

    /** The home screen's screen_view event reaches the analytics stand-in. */
    @Test
    public void homeLogsScreenView() {
        start(GeneralSettingListActivity.class);
        boolean logged = false;
        // Only one log item is needed: it must start with screen_view and name both the page and
        // the activity.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            logged |= item.msg.startsWith("screen_view") && item.msg.contains("Home Page")
                    && item.msg.contains("GeneralSettingListActivity");
        }
        // The whole log list is the failure message, so a failed run shows what was logged
        // instead.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").toString(), logged);
    }

    /** No connection: the home screen says so and asks the server nothing. */
    @Test
    public void homeWithoutNetworkShowsTheMessage() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity home = start(GeneralSettingListActivity.class);
        RecyclerView list = home.findViewById(R.id.generalsettingrecycleview);
        waitFor(() -> lastToast() != null);
        assertEquals(home.getString(R.string.network_connection_eoor), lastToast());
        // The 500 ms wait gives any late response time to arrive. The list must still be empty and
        // the version text must still be "" afterwards.
        long until = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > until);
        assertEquals(0, rows(list));
        assertEquals("", ((TextView) home.findViewById(R.id.version)).getText().toString());
    }
}
