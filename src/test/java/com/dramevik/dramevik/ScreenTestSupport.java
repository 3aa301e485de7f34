package com.dramevik.dramevik;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramevik.stub.ApiServer;

import java.net.URI;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app's screens under Robolectric against the stand-in API server of stubs/, started once
 * on 127.0.0.1 and named to the app through the dramevik.base_url setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestSupport {

    protected static ApiServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = ApiServer.start();
            System.setProperty("dramevik.base_url", server.baseUrl());
        }
        // a device has an id; screens send it with their forms
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "device-42");
        RuntimeEnvironment.getApplication().getSharedPreferences("dramevik_Pref", 0).edit()
                .putString("language_id", "1").commit();
    }

    /** Runs the steps while the stand-in server is down (requests fail on the network), then serves again on its port. */
    protected static void whileServerDown(Runnable steps) {
        server.stop();
        try {
            steps.run();
        } finally {
            System.setProperty("stub.port", String.valueOf(URI.create(server.baseUrl()).getPort()));
            server = ApiServer.start();
            System.clearProperty("stub.port");
        }
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** Runs the main looper until the condition holds (a reply has been shown), for at most 10 s. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for the screen", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the list shows the row, then taps it as a finger does. */
    protected static void tapRow(RecyclerView list, int position) {
        tapAt(list, rowCenter(list, position));
    }

    /** Waits until the list shows the row, then gives the row's center {x, y} in the list. */
    protected static float[] rowCenter(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return new float[] {row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f};
    }

    /** Taps the list at that point {x, y} as a finger does, whatever row stands there now. */
    protected static void tapAt(RecyclerView list, float[] point) {
        float x = point[0];
        float y = point[1];
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the list shows the row, then gives the text of the row's view with that id. */
    protected static String rowText(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    protected static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    protected static Intent nextScreen(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
