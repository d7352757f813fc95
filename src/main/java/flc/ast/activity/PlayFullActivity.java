/*
 * Plays the local video at the static videoPath full screen in a VideoView, with a seek bar that
 * counts whole seconds. initData passes the path to setPlayer. setPlayer sizes the bar, starts
 * playback and starts a Handler loop that copies the playback position into the bar every 500 ms.
 * Pausing, stopping the activity and reaching the end all cancel that loop. Callers set videoPath
 * and type before starting the activity.
 */
package flc.ast.activity;

import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import databinding.PlayFullBinding;

import com.lutubegin.sheng.R;

import flc.ast.BaseAc;

import stark.common.basic.utils.MediaUtil;

public class PlayFullActivity extends BaseAc<PlayFullBinding> {
    private Handler mHandler = new Handler();
    public static String videoPath;

    private long videoLength;
    /**
     * When type is 0, leaving full screen through ivPlaySmall also opens PlayActivity; any other
     * value only finishes this activity.
     */
    public static int type;

    @Override
    public int onCreate() {
        return R.layout.activity_play_full;
    }

    @Override
    public void onStop() {
        super.onStop();
        mDataBinding.ivPlayStart.setImageResource(R.drawable.bofang1);
        // Pausing here and removing the update loop stops the Handler from writing to the bar
        // while the activity is hidden; playback resumes only through ivPlayStart.
        mDataBinding.videoView.pause();
        stopTime();
    }

    @Override
    public void initView() {
        mDataBinding.ivPlayBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mDataBinding.ivPlayStart.setOnClickListener(this);
        mDataBinding.ivPlaySmall.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // With no path, no listener or playback is set up.
        if (TextUtils.isEmpty(videoPath)) return;
        setPlayer();
    }

    @Override
    public void onClickCallback(View v) {
        switch (v.getId()) {
            case R.id.ivPlaySmall:
                if (type == 0) {
                    startActivity(PlayActivity.class);
                }
                finish();
                break;
            case R.id.ivPlayStart:
                if (mDataBinding.videoView.isPlaying()) {
                    mDataBinding.ivPlayStart.setImageResource(R.drawable.bofang1);
                    mDataBinding.videoView.pause();
                    stopTime();
                } else {
                    mDataBinding.ivPlayStart.setImageResource(R.drawable.zanting1);
                    mDataBinding.videoView.start();
                    startTime();
                }
                break;
        }
    }

    private void setPlayer() {
        videoLength = MediaUtil.getDuration(videoPath);
        // Milliseconds become whole seconds, truncated: a 125500 ms video gives a max of 125.
        mDataBinding.seekBar.setMax((int) (videoLength / 1000));
        mDataBinding.videoView.setVideoPath(videoPath);
        mDataBinding.videoView.seekTo(1);
        mDataBinding.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mDataBinding.ivPlayStart.setImageResource(R.drawable.bofang1);
                mDataBinding.seekBar.setProgress(0);
                mp.seekTo(1);
                stopTime();
            }
        });
        mDataBinding.ivPlayStart.setImageResource(R.drawable.zanting1);
        mDataBinding.videoView.start();
        startTime();
    }

    private void startTime() {
        mHandler.post(mTaskUpdateTime);
    }

    private void stopTime() {
        mHandler.removeCallbacks(mTaskUpdateTime);
    }

    /**
     * Posts itself again every 500 ms until stopTime removes it; each startTime call starts
     * another chain, and one removeCallbacks drops every pending post of this runnable.
     */
    private final Runnable mTaskUpdateTime = new Runnable() {
        public void run() {
            // A position of 62400 ms shows as progress 62, on the same seconds scale as the max.
            mDataBinding.seekBar.setProgress(mDataBinding.videoView.getCurrentPosition() / 1000);
            mHandler.postDelayed(this, 500);
        }
    };
}
