/*
 * Tests the category filter screens, CatFilterActivity and the Volley-based CatFilterActivity1. On
 * these screens, choosing a sub-category or card type refills the dependent spinners, and
 * searching with the chosen filters either opens ProductListDetailActivity with a product id or
 * shows the server's message. The screen field is shared by the helpers: items reads a spinner's
 * adapter texts, and choose sets a selection and lets pending work run. Other tests cover a server
 * that is down and a missing network, where the progress dialog must not stay showing.
 */
package com.dramevik.dramevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.dramevik.dramevik.activity.CatFilterActivity;
import com.dramevik.dramevik.activity.CatFilterActivity1;
import com.dramevik.dramevik.activity.ProductListDetailActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The filter screen of a category, its chained spinners and the product search. */
public class ProductSearchTest extends ScreenTestSupport {

    /**
     * Set by openBiometricTerminals or directly by a test, and then read by spinner and items.
     */
    private Activity screen;

    private Spinner spinner(int id) {
        return screen.findViewById(id);
    }

    /**
     * Returns an empty list while a spinner has no adapter, so waits can poll before the spinner
     * has been filled.
     */
    private List<String> items(int id) {
        List<String> texts = new ArrayList<>();
        SpinnerAdapter adapter = spinner(id).getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            texts.add(String.valueOf(adapter.getItem(i)));
        }
        return texts;
    }

    private static Intent filter(Class<? extends Activity> screen, String category, String title) {
        // The title extra is shown as the category name, and the id extra chooses which filter
        // data the server returns.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("Categorie_ID", category).putExtra("Categorie_Title", title);
    }

    /** Opens the filter of "Biometric terminals" and waits until its first sub-category's card types, bits and templates are in. */
    private void openBiometricTerminals() {
        screen = start(CatFilterActivity.class, filter(CatFilterActivity.class, "1", "Biometric terminals"));
        // catsearch gives all four card types of the category, bitscard only the sub-category's two
        waitFor(() -> items(R.id.card_type_sp).equals(Arrays.asList("MIFARE DESFire", "Prox 125 kHz"))
                && items(R.id.authentication_mode_templete_loc_sp).equals(Arrays.asList("Template on card", "Template on device")));
    }

    private void choose(int spinnerId, int position) {
        // setSelection triggers the selection listener, which may refill other spinners.
        spinner(spinnerId).setSelection(position);
        // The always-true condition is used only for waitFor's side effect of letting queued work
        // run before the next assertion.
        waitFor(() -> true);
    }

    @Test
    public void chosenFiltersFindAndOpenTheProduct() {
        openBiometricTerminals();
        assertEquals("Biometric terminals", ((TextView) screen.findViewById(R.id.cat_name_tv)).getText().toString());
        assertEquals(Arrays.asList("Fingerprint terminals", "Face recognition terminals"), items(R.id.sub_cat_sp));
        assertEquals(Arrays.asList("Select", "Wiegand controller", "OSDP controller"), items(R.id.door_controller_sp));
        assertEquals(Arrays.asList("26 bit", "34 bit"), items(R.id.bits_sp));

        // Choosing the second sub-category must replace the card types, templates and bits with
        // that sub-category's own lists.
        choose(R.id.sub_cat_sp, 1);
        waitFor(() -> items(R.id.card_type_sp).equals(Arrays.asList("iCLASS", "MIFARE Classic"))
                && items(R.id.authentication_mode_templete_loc_sp).equals(Arrays.asList("Template on device")));
        assertEquals(Arrays.asList("37 bit"), items(R.id.bits_sp));
        // The second authentication mode is chosen so the search matches product "103".
        choose(R.id.authentication_type_sp, 1);

        screen.findViewById(R.id.search_bt).performClick();
        // The one-element array lets the lambda keep the intent it polled for, since a lambda
        // cannot assign a local variable.
        Intent[] opened = new Intent[1];
        waitFor(() -> (opened[0] = nextScreen(screen)) != null);
        Intent next = opened[0];
        assertEquals(ProductListDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("103", next.getStringExtra("Product_ID"));
    }

    @Test
    public void cardType22OffersOnlyTheFirstAuthenticationMode() {
        openBiometricTerminals();
        assertEquals(Arrays.asList("Fingerprint only", "Card and fingerprint", "PIN and fingerprint"), items(R.id.authentication_type_sp));

        // Choosing the second card type leaves only the first authentication mode, and going back
        // to the first card type restores all three modes.
        choose(R.id.card_type_sp, 1);
        waitFor(() -> items(R.id.authentication_mode_templete_loc_sp).equals(Arrays.asList("Template on device")));
        assertEquals(Arrays.asList("Fingerprint only"), items(R.id.authentication_type_sp));

        choose(R.id.card_type_sp, 0);
        assertEquals(Arrays.asList("Fingerprint only", "Card and fingerprint", "PIN and fingerprint"), items(R.id.authentication_type_sp));
    }

    @Test
    public void noMatchingProductShowsTheServersMessageAndOpensNothing() {
        openBiometricTerminals();
        // The second controller choice gives filters that match no product.
        choose(R.id.door_controller_sp, 2);

        screen.findViewById(R.id.search_bt).performClick();
        Intent[] opened = new Intent[1];
        // The wait stops on either a toast or a started screen, so a wrongly opened product fails
        // the test instead of timing out.
        waitFor(() -> lastToast() != null || (opened[0] = nextScreen(screen)) != null);
        assertNull("a product was opened", opened[0]);
        assertEquals("No product found for the chosen filters", lastToast());
    }

    /** Without a connection, or with the server unreachable, the filter screen is not left behind its progress dialog. */
    @Test
    public void noNetworkOrServerLeavesTheScreenFree() {
        // With the server unreachable, the screen must show the error toast and close its progress
        // dialog.
        whileServerDown(() -> {
            screen = start(CatFilterActivity.class, filter(CatFilterActivity.class, "1", "Biometric terminals"));
            waitFor(() -> lastToast() != null);
            assertEquals("server error", lastToast());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        });

        // Without a network the message is checked right after start with no wait, so the toast
        // must appear during start itself.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        screen = start(CatFilterActivity.class, filter(CatFilterActivity.class, "1", "Biometric terminals"));
        assertEquals(screen.getString(R.string.network_connection_eoor), lastToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The Volley filter screen: a category with a single bit fills its spinners, and ids not chosen are sent empty. */
    @Test
    public void volleyFilterTakesASingleBitAndSearchesWithIdsNotChosen() {
        // Category "3" returns a single bit value, which must still fill the bits spinner as a
        // one-item list.
        screen = start(CatFilterActivity1.class, filter(CatFilterActivity1.class, "3", "Door controllers"));
        waitFor(() -> items(R.id.sub_cat_sp).equals(Arrays.asList("Single-door controllers", "Multi-door controllers"))
                && items(R.id.card_type_sp).equals(Arrays.asList("MIFARE Classic")));
        assertEquals(Arrays.asList("26 bit"), items(R.id.bits_sp));

        // Ids that were not chosen go out empty, and for this category the server answers with its
        // no-product message.
        screen.findViewById(R.id.search_bt).performClick();
        waitFor(() -> lastToast() != null);
        assertEquals("No product found for the chosen filters", lastToast());
    }

    /** The Volley filter screen opens the first product found, once, though two match. */
    @Test
    public void volleyFilterOpensTheFirstOfSeveralProductsOnce() {
        screen = start(CatFilterActivity1.class, filter(CatFilterActivity1.class, "1", "Biometric terminals"));
        waitFor(() -> items(R.id.card_type_sp).equals(Arrays.asList("MIFARE DESFire", "Prox 125 kHz"))
                && items(R.id.authentication_mode_templete_loc_sp).size() > 0);
        assertEquals("Template on card", items(R.id.authentication_mode_templete_loc_sp).get(0));
        choose(R.id.door_controller_sp, 1);

        screen.findViewById(R.id.search_bt).performClick();
        // peekNextStartedActivity waits without consuming the intent. The following nextScreen
        // takes it, and a null after that proves only one product screen was started.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals("101", nextScreen(screen).getStringExtra("Product_ID"));
        assertNull(nextScreen(screen));
    }
}
