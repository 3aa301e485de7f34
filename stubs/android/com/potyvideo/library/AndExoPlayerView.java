/*
 * Stand-in for AndExoPlayerView, an ExoPlayer-based video view library that is not served here. It
 * hands the playing on to the framework's VideoView.
 */
package com.potyvideo.library;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.VideoView;

import java.util.HashMap;

public class AndExoPlayerView extends FrameLayout {

    private final VideoView videoView;

    public AndExoPlayerView(Context context) {
        this(context, null);
    }

    public AndExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setSource(String source, HashMap<String, String> extraHeaders) {
        videoView.setVideoURI(Uri.parse(source), extraHeaders);
        videoView.start();
    }

    public void releasePlayer() {
        videoView.stopPlayback();
    }
}
