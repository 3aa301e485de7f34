/*
 * Robolectric tests of the contact screens. They check that the contact list shows each of three
 * contacts with country, toll-free number and email, and that the contact page leads both to that
 * list and to a support-text screen whose WebView and title are filled in.
 */
package com.dramevik.dramevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramevik.dramevik.activity.ContactUsActivity;
import com.dramevik.dramevik.activity.ContactUsdetailActivity;
import com.dramevik.dramevik.activity.Contect_list_Page;

import org.junit.Test;

public class ContactsTest extends ScreenTestSupport {

    /**
     * The cast fails if the id belongs to a view that is not a TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Every sales contact of the server in the list, also the one without a flag. */
    @Test
    public void contactListShowsTheServersContacts() {
        ContactUsActivity screen = start(ContactUsActivity.class);
        RecyclerView list = screen.findViewById(R.id.contactListRecyclerview);
        waitFor(() -> rows(list) == 3);
        // Rows are listed in the adapter order the screen is expected to show.
        String[][] expected = {
                {"France", "0800 100 200", "sales.fr@example.com"},
                {"India", "1800 200 300", "sales.in@example.com"},
                {"United States", "1 800 300 400", "sales.us@example.com"}};
        for (int i = 0; i < 3; i++) {
            // An effectively final copy is needed so the lambda below can use the loop index.
            int position = i;
            // RecyclerView binds only rows near the visible area, so a position may have no view
            // holder until it is scrolled to.
            list.scrollToPosition(position);
            waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
            View row = list.findViewHolderForAdapterPosition(position).itemView;
            assertEquals(expected[i][0], text(row, R.id.country_name));
            assertEquals(expected[i][1], text(row, R.id.toll_free_no));
            assertEquals(expected[i][2], text(row, R.id.email_id));
        }
    }

    /** The contact page opens the "before contacting support" text and the contact list. */
    @Test
    public void contactPageOpensSupportTextAndList() {
        Contect_list_Page page = start(Contect_list_Page.class);
        page.findViewById(R.id.contct_detail).performClick();
        assertEquals(ContactUsActivity.class.getName(), nextScreen(page).getComponent().getClassName());
        page.findViewById(R.id.before_contct_us).performClick();
        // Starts the detail screen with the very intent the page sent, so it gets the same extras.
        ContactUsdetailActivity detail = start(ContactUsdetailActivity.class, nextScreen(page));

        WebView web = detail.findViewById(R.id.read_me_text);
        // Waits until content arrives through loadDataWithBaseURL; the shadow records only that
        // call, so text loaded another way would leave this null.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data
                .contains("the serial number and the firmware version of your device ready"));
        // Searching from the decor view finds the title anywhere in the window, not just in the
        // content layout.
        assertEquals("Before contacting support", text(detail.getWindow().getDecorView(), R.id.title_head_text));
    }
}
