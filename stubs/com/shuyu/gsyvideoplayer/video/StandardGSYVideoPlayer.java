// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (not served): a VideoView that plays the
// link, with a title, a back button and a full-screen button on top, built in code.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import playback.PlayerManager;
import player.VideoCallback;

public class StandardGSYVideoPlayer extends FrameLayout {
    private VideoView videoView;
    private TextView titleTextView;
    private ImageView backButton;
    private ImageView fullscreenButton;
    private VideoCallback videoCallback;
    private String url;
    private String title;
    private boolean touchWidget;
    /**
     * True while playback is wanted: from startPlayLogic until completion, error or a tap pause.
     */
    private boolean playing;
    private int pausePosition;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        int size = (int) (48 * getResources().getDisplayMetrics().density);

        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        backButton.setScaleType(ImageView.ScaleType.CENTER);
        addView(backButton, new LayoutParams(size, size, Gravity.TOP | Gravity.START));

        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setGravity(Gravity.CENTER_VERTICAL);
        titleTextView.setSingleLine(true);
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, size, Gravity.TOP);
        titleParams.setMarginStart(size);
        addView(titleTextView, titleParams);

        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        fullscreenButton.setScaleType(ImageView.ScaleType.CENTER);
        addView(fullscreenButton, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.END));

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (videoCallback != null) {
                    videoCallback.onPrepared(url, title, StandardGSYVideoPlayer.this);
                }
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playing = false;
                if (videoCallback != null) {
                    videoCallback.onAutoComplete(url, title, StandardGSYVideoPlayer.this);
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                playing = false;
                if (videoCallback != null) {
                    videoCallback.onPlayError(url, title, StandardGSYVideoPlayer.this);
                }
                return true;
            }
        });
        // With the touch widget on, a tap on the picture pauses or resumes.
        videoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!touchWidget) {
                    return;
                }
                if (videoView.isPlaying()) {
                    playing = false;
                    videoView.pause();
                } else {
                    playing = true;
                    videoView.start();
                }
            }
        });
    }

    /**
     * The link is streamed as it plays; cache is not used.
     */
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

    public void setIsTouchWiget(boolean isTouchWiget) {
        touchWidget = isTouchWiget;
    }

    public void startPlayLogic() {
        if (videoCallback != null) {
            videoCallback.onStartPrepared(url, title, this);
        }
        playing = true;
        pausePosition = 0;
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
            if (pausePosition > 0) {
                videoView.seekTo(pausePosition);
            }
            videoView.start();
        }
    }
}
