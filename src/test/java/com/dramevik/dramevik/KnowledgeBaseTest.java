/*
 * Opens a knowledge base entry and checks that PdfViwer picks its view by the content type of the
 * document. openDocument waits for the two list rows, taps one, and starts PdfViwer with the exact
 * intent the list produced. One test expects row 0 to be a PDF, shown in the WebView through the
 * Drive viewer URL. The other expects row 1 to be a video, played in the player view's VideoView.
 */
package com.dramevik.dramevik;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramevik.dramevik.activity.KnowledgeBase;
import com.dramevik.dramevik.activity.PdfViwer;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

/** The knowledge base list and PdfViwer, which shows a document by its content type. */
public class KnowledgeBaseTest extends ScreenTestSupport {

    /** Opens the knowledge base, taps the row and starts PdfViwer with the intent the list started. */
    private static PdfViwer openDocument(int row) {
        KnowledgeBase list = start(KnowledgeBase.class);
        RecyclerView documents = list.findViewById(R.id.recyclerView);
        // Row 0 is expected to be the PDF and row 1 the video, and each test relies on that order.
        waitFor(() -> rows(documents) == 2);
        tapRow(documents, row);
        Intent viewer = nextScreen(list);
        assertEquals(PdfViwer.class.getName(), viewer.getComponent().getClassName());
        return start(PdfViwer.class, viewer);
    }

    @Test
    public void aPdfOpensInTheWebView() {
        PdfViwer viewer = openDocument(0);
        WebView web = viewer.findViewById(R.id.pdfWebview);
        View player = viewer.findViewById(R.id.andExoPlayerView);
        // Hiding either view marks the point where the screen has chosen a content type, and only
        // after that is it meaningful to check which view stays visible.
        waitFor(() -> player.getVisibility() == View.GONE || web.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, player.getVisibility());
        // Runs the main-looper work due within 200 ms, so the URL load has happened before the
        // last loaded URL is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Uri.encode escapes the document URL before it becomes the url parameter, so characters
        // such as ':' and '/' appear as %3A and %2F.
        assertEquals("https://drive.google.com/viewerng/viewer?embedded=true&url="
                + Uri.encode(server.baseUrl() + "documents/installation-guide.pdf"), shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aVideoPlaysInThePlayerView() {
        PdfViwer viewer = openDocument(1);
        WebView web = viewer.findViewById(R.id.pdfWebview);
        View player = viewer.findViewById(R.id.andExoPlayerView);
        waitFor(() -> player.getVisibility() == View.GONE || web.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals(View.GONE, web.getVisibility());
        // The VideoView is taken as the first child of the player view.
        VideoView video = (VideoView) ((ViewGroup) player).getChildAt(0);
        // the stand-in gives the URI with headers (setVideoURI(Uri, Map)), which ShadowVideoView does
        // not record, so the VideoView's own field is read
        assertEquals(server.baseUrl() + "documents/enrolment-video.mp4",
                ReflectionHelpers.<Object>getField(video, "mUri").toString());
        // The START state shows that playback was started, not just that the URI was set.
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
    }
}
