/*
 * Covers the setting help screens: the details screen loads a setting by Setting_ID, shows its
 * title and HTML content, can download its file and opens its steps list, whose rows open a
 * sub-steps screen. The sub-steps screen pages with Next, Previous and Finish, plays a step's
 * video and shows its picture full screen with pinch zoom. A setting without content skips its
 * details: id 20 goes on to the steps list and id 11 straight to the sub-steps. Each following
 * screen's intent is taken from Robolectric's record and started by hand.
 */
package com.dramevik.dramevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramevik.dramevik.activity.GenSettingDetailsActivity;
import com.dramevik.dramevik.activity.GenSettingSubStepsActivity;
import com.dramevik.dramevik.activity.GeneralSettingStepsActivity;
import com.dramevik.dramevik.activity.TouchImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A setting's details, its steps and a step's sub-steps. */
public class SettingStepsTest extends ScreenTestSupport {

    private static GenSettingDetailsActivity details(String setting) {
        return start(GenSettingDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GenSettingDetailsActivity.class).putExtra("Setting_ID", setting));
    }

    @Test
    public void detailsShowTheSettingItsFileAndItsInstallationSteps() {
        GenSettingDetailsActivity screen = details("10");
        TextView title = screen.findViewById(R.id.settingTitle);
        // The details load in the background, so this waits for the title text to arrive.
        waitFor(() -> title.getText().length() > 0);
        assertEquals("Quick start guide", title.getText().toString());
        WebView content = screen.findViewById(R.id.SettingWebview);
        // The content is shown through loadDataWithBaseURL, so the recorded call holds its HTML.
        assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("Unpack the terminal"));
        assertNull("a setting with content stays on its details", nextScreen(screen));

        assertEquals(View.VISIBLE, screen.findViewById(R.id.linearLayout).getVisibility());
        // The download button puts exactly one request on the DownloadManager, for the file URL
        // the details named.
        screen.findViewById(R.id.Settingdownloadimgbtn).performClick();
        DownloadManager downloads = (DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals(server.baseUrl() + "documents/quick-start-guide.pdf",
                shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());

        View steps = screen.findViewById(R.id.btn_setting_installation_step);
        assertEquals(View.VISIBLE, steps.getVisibility());
        steps.performClick();
        // peek leaves the intent in the record, so nextScreen below still returns it.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = nextScreen(screen);
        assertEquals(GeneralSettingStepsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("10", next.getStringExtra("Setting_ID"));
        assertEquals("Quick start guide", next.getStringExtra("genSettingTitle"));
    }

    /** Details that could not be loaded (server down) have no file: the download button asks for none. */
    @Test
    public void detailsNotLoadedDownloadNothing() {
        whileServerDown(() -> {
            GenSettingDetailsActivity screen = details("10");
            // Waits for the loading dialog to close, then checks that the download button asks for
            // nothing.
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            screen.findViewById(R.id.Settingdownloadimgbtn).performClick();
            DownloadManager downloads = (DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE);
            assertEquals(0, shadowOf(downloads).getRequestCount());
        });
    }

    @Test
    public void stepsOpenSubStepsWithNextPreviousImageVideoAndFinish() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GeneralSettingStepsActivity.class)
                .putExtra("Setting_ID", "10").putExtra("genSettingTitle", "Quick start guide");
        GeneralSettingStepsActivity steps = start(GeneralSettingStepsActivity.class, open);
        RecyclerView list = steps.findViewById(R.id.genSetting_step_recyclerview);
        // This setting has two steps; tapping the first opens its sub-steps.
        waitFor(() -> rows(list) == 2);
        tapRow(list, 0);
        Intent subStepsIntent = nextScreen(steps);
        assertEquals(GenSettingSubStepsActivity.class.getName(), subStepsIntent.getComponent().getClassName());

        GenSettingSubStepsActivity subSteps = start(GenSettingSubStepsActivity.class, subStepsIntent);
        TextView title = subSteps.findViewById(R.id.genSettingsubStepTitle);
        View next = subSteps.findViewById(R.id.genSettingbtnSubStepNext);
        View previous = subSteps.findViewById(R.id.genSettingbtnSubStepPre);
        View finish = subSteps.findViewById(R.id.genSettingbtnSubStepFinish);
        View video = subSteps.findViewById(R.id.genSetting_subStepvideo_file_layout);
        waitFor(() -> title.getText().length() > 0);
        assertEquals("Open the box", title.getText().toString());
        assertEquals(View.VISIBLE, next.getVisibility());
        // The first sub-step has a video, so its video area is shown.
        assertEquals(View.VISIBLE, video.getVisibility());

        subSteps.findViewById(R.id.genSettingsubStepVideoPlayBtn).performClick();
        Intent watch = nextScreen(subSteps);
        assertEquals(Intent.ACTION_VIEW, watch.getAction());
        // Play opens a VIEW intent on the sub-step's video address.
        assertEquals("http://www.youtube.com/watch?v=abc123", watch.getDataString());

        // Tapping the picture opens it full screen in a dialog.
        subSteps.findViewById(R.id.genSettingsubStepimageview).performClick();
        Dialog image = ShadowDialog.getLatestDialog();
        assertTrue(image.isShowing());
        TouchImageView zoom = image.findViewById(R.id.full_screen_img);
        // Waits for layout, since the fitted matrix is only known once the view has a size.
        waitFor(() -> zoom.getWidth() > 0);
        float[] fitted = new float[9], zoomed = new float[9];
        zoom.getImageMatrix().getValues(fitted);
        // two fingers spread from 200 px apart to 3000 px: the picture zooms as far as it may
        MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        fingers[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        // First finger down, second finger down with pointer index 1 shifted into the action, then
        // two moves.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE};
        // The fingers sit at 200 plus or minus these half spans: 200 px apart, still 200, then
        // 300, then 3000, a spread of fifteen times.
        float[] halfSpan = {100, 100, 150, 1500};
        for (int i = 0; i < actions.length; i++) {
            at[0].x = 200 - halfSpan[i];
            at[1].x = 200 + halfSpan[i];
            // The first event carries one pointer and the rest two, at event times 0, 10, 20 and
            // 30 ms.
            zoom.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, actions[i], i == 0 ? 1 : 2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        zoom.getImageMatrix().getValues(zoomed);
        // A spread of fifteen times is held to 4x, so the scale is four times the fitted one.
        assertEquals("the full-screen picture zooms to 4x", 4f, zoomed[Matrix.MSCALE_X] / fitted[Matrix.MSCALE_X], 0.01f);
        image.findViewById(R.id.imgCrossBtn).performClick();
        assertTrue(!image.isShowing());

        // The second sub-step is the last: Next hides and Finish shows.
        next.performClick();
        assertEquals("Check the contents", title.getText().toString());
        assertEquals(View.GONE, next.getVisibility());
        assertEquals(View.VISIBLE, finish.getVisibility());
        assertTrue("video_url_status 0 hides the link", video.getVisibility() != View.VISIBLE);
        // Previous goes back to the first sub-step, where Previous itself is hidden.
        previous.performClick();
        assertEquals("Open the box", title.getText().toString());
        assertTrue(previous.getVisibility() != View.VISIBLE);

        next.performClick();
        // Finish starts the steps list again with the same Setting_ID.
        finish.performClick();
        Intent back = nextScreen(subSteps);
        assertEquals(GeneralSettingStepsActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("Finish returns to the steps of the same setting", "10", back.getStringExtra("Setting_ID"));
        GeneralSettingStepsActivity again = start(GeneralSettingStepsActivity.class, back);
        RecyclerView againList = again.findViewById(R.id.genSetting_step_recyclerview);
        waitFor(() -> rows(againList) == 2);
        // Back finishes the steps list without starting any other screen.
        again.onBackPressed();
        assertTrue("Back returns to the document list beneath", again.isFinishing());
        assertNull(nextScreen(again));
    }

    @Test
    public void settingWithoutContentGoesOnToItsSteps() {
        // Setting 20 has no content, so its details start its steps list and finish themselves.
        GenSettingDetailsActivity firmware = details("20");
        waitFor(() -> shadowOf(firmware).peekNextStartedActivity() != null);
        Intent steps = nextScreen(firmware);
        assertEquals(GeneralSettingStepsActivity.class.getName(), steps.getComponent().getClassName());
        assertEquals("20", steps.getStringExtra("Setting_ID"));
        assertTrue(firmware.isFinishing());

        // Setting 11 has no content either, and its details go straight to the sub-steps screen.
        GenSettingDetailsActivity mounting = details("11");
        waitFor(() -> shadowOf(mounting).peekNextStartedActivity() != null);
        Intent lastStep = nextScreen(mounting);
        assertEquals(GenSettingSubStepsActivity.class.getName(), lastStep.getComponent().getClassName());
        GenSettingSubStepsActivity subSteps = start(GenSettingSubStepsActivity.class, lastStep);
        TextView title = subSteps.findViewById(R.id.genSettingsubStepTitle);
        waitFor(() -> title.getText().length() > 0);
        assertEquals("Remove the screw", title.getText().toString());
        // This sub-step has no picture, yet Play still opens its video.
        subSteps.findViewById(R.id.genSettingsubStepVideoPlayBtn).performClick();
        assertEquals("a sub-step without a picture still plays its video",
                "http://www.youtube.com/watch?v=box456", nextScreen(subSteps).getDataString());
    }
}
