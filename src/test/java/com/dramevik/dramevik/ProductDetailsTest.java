/*
 * Opens ProductListDetailActivity for product "101" and checks every field and HTML block it fills
 * from the server's details. It then presses the guide, video and installation-step buttons in
 * turn. The guide button must queue one DownloadManager request for the PDF. The video button must
 * start an ACTION_VIEW intent with a YouTube watch URL. The step button must open
 * ProductStepActivity carrying both the product id and its name. The text and html helpers read a
 * view's current text and a WebView's last loaded HTML.
 */
package com.dramevik.dramevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dramevik.dramevik.activity.ProductListDetailActivity;
import com.dramevik.dramevik.activity.ProductStepActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

/** A product's details, its guide, its video and the way on to its installation steps. */
public class ProductDetailsTest extends ScreenTestSupport {

    @Test
    public void showsTheProductAndOpensItsSteps() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductListDetailActivity.class)
                .putExtra("Product_ID", "101");
        ProductListDetailActivity screen = start(ProductListDetailActivity.class, intent);
        TextView name = screen.findViewById(R.id.txtProdName);
        // The details arrive after start, so a non-empty name marks the point where every field
        // has been filled.
        waitFor(() -> name.getText().length() > 0);

        assertEquals("FingerPass 100", name.getText().toString());
        assertEquals("MIFARE DESFire", text(screen, R.id.txtProdCardtype));
        assertEquals("26 bit", text(screen, R.id.txtProdBits));
        assertEquals("Wiegand controller", text(screen, R.id.txtProddoorController));
        assertEquals("Template on card", text(screen, R.id.txtProdTemplete));
        assertEquals("Fingerprint only", text(screen, R.id.txtProdauthenticationmode));
        // The overview and setting HTML are loaded with loadDataWithBaseURL, so they are read back
        // through the WebView shadow instead of from a TextView.
        assertTrue(html(screen, R.id.webviewProdOverview).contains("<p>Fingerprint terminal with a DESFire reader.</p>"));
        assertTrue(html(screen, R.id.webviewProdSetting).contains("<p>Wiegand 26 bit, template stored on the card.</p>"));

        assertEquals(View.VISIBLE, screen.findViewById(R.id.video_guide_layout).getVisibility());
        // The guide button queues exactly one download, and its URI is the guide PDF's address on
        // the test server.
        screen.findViewById(R.id.imageBtnProdfile).performClick();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        assertEquals(server.baseUrl() + "documents/installation-guide.pdf",
                shadowOf(downloads.getRequest(0)).getUri().toString());

        assertEquals(View.VISIBLE, screen.findViewById(R.id.youtube_layout).getVisibility());
        // The video is opened as an ACTION_VIEW intent on a YouTube watch URL built from the
        // product's video id.
        screen.findViewById(R.id.btnProdPlayVideo).performClick();
        Intent video = nextScreen(screen);
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("http://www.youtube.com/watch?v=fp100demo", video.getDataString());

        // The steps screen needs the product name as well as its id.
        screen.findViewById(R.id.btn_installation_step).performClick();
        Intent steps = nextScreen(screen);
        assertEquals(ProductStepActivity.class.getName(), steps.getComponent().getClassName());
        assertEquals("101", steps.getStringExtra("Product_ID"));
        assertEquals("FingerPass 100", steps.getStringExtra("product_name"));
    }

    private static String text(ProductListDetailActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String html(ProductListDetailActivity screen, int id) {
        // Only the HTML from the WebView's most recent loadDataWithBaseURL call is returned.
        return shadowOf((WebView) screen.findViewById(id)).getLastLoadDataWithBaseURL().data;
    }
}
