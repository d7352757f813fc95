/*
 * Plays the video at the static videoPath in a VideoView, with one button toggling play and pause
 * and a seek bar following the position. initData hands a non-empty path to setPlayer, which sizes
 * the bar, registers the completion reset and starts playback together with the timer. A
 * main-thread Handler then reruns mTaskUpdateTime every 500 ms. Each pause path (button,
 * completion, onStop) shows bofang1 and cancels the timer, and each start path shows zanting1 and
 * posts it. The full-screen button passes the path on to PlayFullActivity and closes this screen.
 */
package flc.ast.activity;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.lutubegin.sheng.R;

import databinding.PlayBinding;

import flc.ast.BaseAc;

import stark.common.basic.utils.MediaUtil;

/**
 * Plays a local video. videoPath is static and must be set before this activity starts.
 */
public class PlayActivity extends BaseAc<PlayBinding> {
    public static String videoPath;
    /**
     * Bound to the main looper, so the timer task touches views on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public int onCreate() {
        return R.layout.activity_play;
    }

    @Override
    public void onStop() {
        // Pausing and cancelling the timer here keeps the task from reposting itself while the
        // screen is hidden. The icon goes back to play, so a return shows the paused state.
        super.onStop();
        mDataBinding.ivPlayStart.setImageResource(R.drawable.bofang1);
        mDataBinding.videoView.pause();
        stopTime();
    }

    @Override
    public void initView() {
        mDataBinding.tvPlayBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mDataBinding.ivPlayStart.setOnClickListener(this);
        mDataBinding.tvPlayFull.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // With no path nothing is loaded, and the bar keeps its default maximum.
        if (TextUtils.isEmpty(videoPath)) return;
        setPlayer();
    }

    @Override
    public void onClickCallback(View v) {
        switch (v.getId()) {
            case R.id.tvPlayFull:
                // Type 0 makes the full screen's small-screen button come back here.
                PlayFullActivity.videoPath = videoPath;
                PlayFullActivity.type = 0;
                startActivity(PlayFullActivity.class);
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
        // The seek bar counts whole seconds.
        mDataBinding.seekBar.setMax((int) (MediaUtil.getDuration(videoPath) / 1000));
        mDataBinding.videoView.setVideoPath(videoPath);
        // Positions at 1 ms before starting; the completion listener rewinds to the same spot.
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

    private final Runnable mTaskUpdateTime = new Runnable() {
        public void run() {
            // Integer division truncates to whole seconds, so 12,750 ms gives progress 12. The
            // task then requeues itself until stopTime removes every pending copy.
            mDataBinding.seekBar.setProgress(mDataBinding.videoView.getCurrentPosition() / 1000);
            mHandler.postDelayed(this, 500);
        }
    };
}
