/*
 * Robolectric tests of the categories screen built on ScreenTestSupport helpers. They cover the
 * first load of three rows, searching by typed text in the chosen language, opening the filter
 * screen for a tapped row, and a search that fails while the server is down.
 */
package com.dramevik.dramevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dramevik.dramevik.activity.CatFilterActivity;
import com.dramevik.dramevik.activity.CategoriesActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The product categories, their search and the way on to the filter screen. */
public class CategoriesTest extends ScreenTestSupport {

    /**
     * Fires IME_ACTION_SEARCH on the field, as the keyboard's search key would, so the screen's
     * editor-action handling runs.
     */
    private static void search(CategoriesActivity screen, String text) {
        EditText field = screen.findViewById(R.id.edittextSearch);
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void listsSearchesAndOpensTheFilter() {
        CategoriesActivity screen = start(CategoriesActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Waits for the first load to give three rows before searching.
        waitFor(() -> rows(list) == 3);

        search(screen, "reader");
        // Also waits for the first row's view holder to be bound, because rowText reads that row's
        // views.
        waitFor(() -> rows(list) == 1 && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("Card readers", rowText(list, 0, R.id.categorie_name));

        tapRow(list, 0);
        Intent next = nextScreen(screen);
        assertEquals(CatFilterActivity.class.getName(), next.getComponent().getClassName());
        // The filter screen receives the category's id and display name as string extras.
        assertEquals("2", next.getStringExtra("Categorie_ID"));
        assertEquals("Card readers", next.getStringExtra("Categorie_Title"));
    }

    /** The list shows names in the chosen language, so the search must look in that language too. */
    @Test
    public void searchLooksInTheChosenLanguage() {
        // commit writes at once, so the language is stored before the activity starts and reads
        // it.
        RuntimeEnvironment.getApplication().getSharedPreferences("dramevik_Pref", 0).edit()
                .putString("language_id", "2").commit();
        CategoriesActivity screen = start(CategoriesActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitFor(() -> rows(list) == 3);

        search(screen, "lecteurs");
        // Ends the wait on either a toast or the single matching row, so an error shows up as a
        // failure here rather than a timeout.
        waitFor(() -> lastToast() != null || rows(list) == 1 && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals(null, lastToast());
        assertEquals("Lecteurs de cartes", rowText(list, 0, R.id.categorie_name));
    }

    /** A search that fails on the network empties the list: a tap where a row was opens nothing. */
    @Test
    public void aFailedSearchLeavesNoRowToTap() {
        CategoriesActivity screen = start(CategoriesActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitFor(() -> rows(list) == 3);
        // The first row's centre is taken before the search, so the later tap lands exactly where
        // that row was.
        float[] firstRow = rowCenter(list, 0);

        whileServerDown(() -> {
            search(screen, "reader");
            // The progress dialog closing marks the end of the failed search.
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        });
        tapAt(list, firstRow);
        // No activity was started, so the tap found no row to open.
        assertNull(nextScreen(screen));
    }
}
