/*
 * Covers ProductStepActivity's step list, the ProductSubStepActivity pager, and the check mark of
 * a finished step. The Finish button starts ProductStepActivity again. That intent is handed to
 * the existing instance with newIntent, and the row's check mark must then show. A restarted list
 * and the DatabaseHandler record of step "203" prove the mark is stored. checkMarks turns the rows
 * into a string, 'x' for a visible mark and '-' for a hidden one, so "--x" means only the third
 * step is done.
 */
package com.dramevik.dramevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramevik.dramevik.Model.ProductModel;
import com.dramevik.dramevik.activity.ProductStepActivity;
import com.dramevik.dramevik.activity.ProductSubStepActivity;
import com.dramevik.dramevik.sqlite.DatabaseHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A product's installation steps, their sub-steps and the check mark of a finished step. */
public class ProductStepsTest extends ScreenTestSupport {

    private static Intent stepsOf(String productId) {
        // The product name is fixed, because no test checks it.
        return new Intent(RuntimeEnvironment.getApplication(), ProductStepActivity.class)
                .putExtra("Product_ID", productId).putExtra("product_name", "a product");
    }

    private static RecyclerView stepList(ProductStepActivity screen) {
        return screen.findViewById(R.id.product_step_recyclerview);
    }

    /** Waits for the step list, then tells whether each row shows its check mark. */
    private static String checkMarks(ProductStepActivity screen, int steps) {
        RecyclerView list = stepList(screen);
        // Waiting until the last row's holder exists ensures that every row's view can be
        // inspected below.
        waitFor(() -> rows(list) == steps && list.findViewHolderForAdapterPosition(steps - 1) != null);
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < steps; i++) {
            View mark = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.is_check);
            marks.append(mark.getVisibility() == View.VISIBLE ? 'x' : '-');
        }
        return marks.toString();
    }

    /** Taps the step's row and starts the sub-step screen with the intent the tap started. */
    private static ProductSubStepActivity openStep(ProductStepActivity screen, int position) {
        tapRow(stepList(screen), position);
        Intent next = nextScreen(screen);
        assertEquals(ProductSubStepActivity.class.getName(), next.getComponent().getClassName());
        return start(ProductSubStepActivity.class, next);
    }

    private static String title(ProductSubStepActivity screen) {
        return ((TextView) screen.findViewById(R.id.subStepTitle)).getText().toString();
    }

    @Test
    public void finishingTheLastSubStepTicksTheStepAlsoAfterARestart() {
        // A controller is kept so the finish intent can be delivered to this same instance.
        ActivityController<ProductStepActivity> steps = Robolectric.buildActivity(ProductStepActivity.class, stepsOf("101")).setup();
        assertEquals("---", checkMarks(steps.get(), 3));

        // The third step of product "101" has two sub-steps, so Next and Previous can be tested on
        // it.
        ProductSubStepActivity subSteps = openStep(steps.get(), 2);
        waitFor(() -> title(subSteps).equals("Open the enrolment menu"));
        Button next = subSteps.findViewById(R.id.btnSubStepNext);
        Button previous = subSteps.findViewById(R.id.btnSubStepPre);
        Button finish = subSteps.findViewById(R.id.btnSubStepFinish);
        next.performClick();
        assertEquals("Place the finger", title(subSteps));
        previous.performClick();
        assertEquals("Open the enrolment menu", title(subSteps));
        next.performClick();
        // Finish shows only on the last sub-step.
        assertEquals(View.VISIBLE, finish.getVisibility());
        assertEquals("Finish", finish.getText().toString());

        finish.performClick();
        Intent back = nextScreen(subSteps);
        assertEquals(ProductStepActivity.class.getName(), back.getComponent().getClassName());
        steps.newIntent(back); // singleTask: the existing step list gets the intent
        assertEquals("--x", checkMarks(steps.get(), 3));

        // A fresh screen has no in-memory state, so its "--x" must come from the stored
        // completion.
        ProductStepActivity restarted = start(ProductStepActivity.class, stepsOf("101"));
        assertEquals("--x", checkMarks(restarted, 3));

        boolean stored = false;
        for (ProductModel mark : new DatabaseHandler(RuntimeEnvironment.getApplication()).getAllSteps()) {
            // The test passes only if some stored record has step id "203" and is marked complete.
            stored |= mark.getStepID().equals("203") && mark.getComplete();
        }
        assertTrue("step 203 is not stored as done", stored);
    }

    @Test
    public void theOnlySubStepOfAStepShowsFinishAndTicksTheStep() {
        // The first step of product "102" has a single sub-step, so Finish is shown at once and
        // only the first of its two rows gets ticked.
        ActivityController<ProductStepActivity> steps = Robolectric.buildActivity(ProductStepActivity.class, stepsOf("102")).setup();
        ProductSubStepActivity subSteps = openStep(steps.get(), 0);
        waitFor(() -> title(subSteps).equals("Fix the plate"));
        Button finish = subSteps.findViewById(R.id.btnSubStepFinish);
        assertEquals(View.VISIBLE, finish.getVisibility());
        finish.performClick();
        steps.newIntent(nextScreen(subSteps));
        assertEquals("x-", checkMarks(steps.get(), 2));
    }

    @Test
    public void aSubStepShowsItsOwnTitleVideoAndPlayLinkAfterAnotherOne() {
        ProductSubStepActivity subSteps = openStep(start(ProductStepActivity.class, stepsOf("101")), 1);
        View next = subSteps.findViewById(R.id.btnSubStepNext);
        View titleLine = subSteps.findViewById(R.id.viewSubStepTitle);
        View video = subSteps.findViewById(R.id.subStepvideo_file_layout);
        // A visible Next button marks the point where the first sub-step has loaded.
        waitFor(() -> next.getVisibility() == View.VISIBLE);
        assertEquals("a sub-step without a title hides its title line", View.GONE, titleLine.getVisibility());
        subSteps.findViewById(R.id.subStepVideoPlayBtn).performClick();
        assertEquals("a sub-step without a picture still plays its own video",
                "http://www.youtube.com/watch?v=power202", nextScreen(subSteps).getDataString());

        // The next sub-step has a title and no video, and going back must show the video again, so
        // visibility is set for each sub-step.
        next.performClick();
        assertEquals("Wiegand", title(subSteps));
        assertEquals(View.VISIBLE, titleLine.getVisibility());
        assertEquals(View.GONE, video.getVisibility());
        subSteps.findViewById(R.id.btnSubStepPre).performClick();
        assertEquals(View.VISIBLE, video.getVisibility());
    }
}
