// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (not served): a VideoView that plays the
// link, with a title, a back button and a full-screen button on top, built in code.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import playback.PlayerManager;
import player.VideoCallback;

public class StandardGSYVideoPlayer extends FrameLayout {
    private final VideoView videoView;
    private final TextView titleTextView;
    private final ImageView backButton;
    private final ImageView fullscreenButton;
    private VideoCallback videoCallback;
    private String url;
    private String title;
    /** True from startPlayLogic until completion or error. */
    private boolean playing;
    private int pausePosition;

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        backButton = addButton(android.R.drawable.ic_menu_revert, size, Gravity.TOP | Gravity.START);
        fullscreenButton = addButton(android.R.drawable.ic_menu_zoom, size, Gravity.BOTTOM | Gravity.END);
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, size, Gravity.TOP);
        titleParams.setMarginStart(size);
        addView(titleTextView, titleParams);

        // Only onPrepared, onAutoComplete and onPlayError ever reach the callback here;
        // GSYVideoPlayer also reports start, click and fullscreen events.
        videoView.setOnPreparedListener(mp -> {
            if (videoCallback != null) videoCallback.onPrepared(url, title, this);
        });
        videoView.setOnCompletionListener(mp -> {
            playing = false;
            if (videoCallback != null) videoCallback.onAutoComplete(url, title, this);
        });
        videoView.setOnErrorListener((mp, what, extra) -> {
            playing = false;
            if (videoCallback != null) videoCallback.onPlayError(url, title, this);
            return true;
        });
    }

    private ImageView addButton(int icon, int size, int gravity) {
        ImageView button = new ImageView(getContext());
        button.setImageResource(icon);
        addView(button, new LayoutParams(size, size, gravity));
        return button;
    }

    /** The link is streamed as it plays; cache is not used. */
    public void setUp(String url, boolean cache, String title) {
        this.url = url;
        this.title = title;
        titleTextView.setText(title);
        PlayerManager.register(videoView);
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    /** Touch gestures on the picture are not offered. */
    public void setIsTouchWiget(boolean isTouchWiget) {
    }

    public void startPlayLogic() {
        playing = true;
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }

    public void setVideoAllCallBack(VideoCallback callback) {
        videoCallback = callback;
    }

    public void onVideoPause() {
        pausePosition = videoView.getCurrentPosition();
        videoView.pause();
    }

    public void onVideoResume() {
        if (playing) {
            videoView.seekTo(pausePosition);
            videoView.start();
        }
    }
}
