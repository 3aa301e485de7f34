/*
 * Checks the read-me screen, which loads its HTML into a WebView and opens Feedback_Activity from
 * the view with id feedback_edittext. It also checks the feedback form. A rating set by touch plus
 * text is posted to the server's "feedback" form together with the device id, and the screen then
 * closes with a success toast. Without a rating, including one raised and lowered again with keys,
 * only "Please Select Rating" is shown and nothing is sent.
 */
package com.dramevik.dramevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RatingBar;

import com.dramevik.dramevik.activity.Feedback_Activity;
import com.dramevik.dramevik.activity.ReadMe_Activity;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ReadMeFeedbackTest extends ScreenTestSupport {

    /** The read-me HTML in the WebView; the button opens feedback. */
    @Test
    public void readMeShowsTheTextAndOpensFeedback() {
        ReadMe_Activity screen = start(ReadMe_Activity.class);
        WebView web = screen.findViewById(R.id.read_me_text);
        // The HTML arrives after start, so the test waits until the WebView has been given data.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data
                .contains("<h2>Read me</h2><p>This application helps installers"));

        // On this screen, the view with the feedback_edittext id acts as the button that opens
        // feedback.
        screen.findViewById(R.id.feedback_edittext).performClick();
        assertEquals(Feedback_Activity.class.getName(), nextScreen(screen).getComponent().getClassName());
    }

    /** With a rating, the form reaches the server with rating, text and device id; the screen closes. */
    @Test
    public void feedbackWithRatingIsStored() {
        ReadMe_Activity readMe = start(ReadMe_Activity.class);
        readMe.findViewById(R.id.feedback_edittext).performClick();
        Intent intent = nextScreen(readMe);
        Feedback_Activity screen = start(Feedback_Activity.class, intent);
        // Only posts made after this count are checked, so feedback posted earlier does not affect
        // the result.
        int before = server.posted("feedback").size();
        View rating = screen.findViewById(R.id.ratingBar);
        long now = SystemClock.uptimeMillis();
        // A tap at 60% of the bar's width and half its height is expected to give a rating of 4.0.
        float x = rating.getWidth() * 0.6f, y = rating.getHeight() / 2f;
        rating.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        rating.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        ((EditText) screen.findViewById(R.id.feedback_edittext)).setText("Clear guides");
        screen.findViewById(R.id.submit_button).performClick();
        // The screen closes only after a successful submit, so its finishing marks the point where
        // the post has been made.
        waitFor(screen::isFinishing);

        assertEquals(before + 1, server.posted("feedback").size());
        Map<String, String> form = server.posted("feedback").get(before);
        assertEquals(4.0, Double.parseDouble(form.get("rating")), 0);
        assertEquals("Clear guides", form.get("text"));
        assertEquals("device-42", form.get("deviceid"));
        assertEquals("Feedback Submitted Successfully", lastToast());
    }

    private static void press(View view, int key) {
        // A down event followed by an up event makes one full key press.
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
    }

    /** No rating, also when one was given and taken back (keys): "Please Select Rating", nothing sent. */
    @Test
    public void feedbackWithoutRatingSendsNothing() {
        Feedback_Activity screen = start(Feedback_Activity.class);
        RatingBar rating = screen.findViewById(R.id.ratingBar);
        ((EditText) screen.findViewById(R.id.feedback_edittext)).setText("no stars");
        screen.findViewById(R.id.submit_button).performClick();
        assertEquals("Please Select Rating", lastToast());

        // Plus and then minus bring the rating back to zero, which the form treats the same as no
        // rating.
        press(rating, KeyEvent.KEYCODE_PLUS);
        press(rating, KeyEvent.KEYCODE_MINUS);
        screen.findViewById(R.id.submit_button).performClick();
        assertEquals("Please Select Rating", lastToast());
        assertEquals(2, ShadowToast.shownToastCount());
        // Waiting 1.5 s and finding the toast count still 2 shows that no request produced a later
        // toast.
        long until = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > until);
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(screen.isFinishing());
    }
}
