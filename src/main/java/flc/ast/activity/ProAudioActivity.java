/*
 * Plays a list of audio tracks from the static listPlay. The selected track plays locally through
 * one MediaPlayer and is also sent to a cast receiver through the Lelink service. initData starts
 * the first entry. Tapping another entry in the horizontal list moves the selection, casts that
 * track, resets the player and calls setMedia again. setMedia creates the Handler that drives a
 * 500 ms refresh of the time label and seek bar. A spinning disc animation runs while playback is
 * active, and each track that starts is appended to the audio history in CollectStore.
 */
package flc.ast.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.ProAudioListAdapter;

import cast.CastScreenManager;

import databinding.ProAudioBinding;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.lutubegin.sheng.R;

import data.CollectStore;

import flc.ast.BaseAc;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import stark.common.basic.media.bean.AudioBean;
import stark.common.basic.utils.MediaUtil;
import stark.common.basic.utils.TimeUtil;
import stark.common.basic.utils.UriUtil;

public class ProAudioActivity extends BaseAc<ProAudioBinding> {
    /**
     * Set by the caller before the activity starts; initView reads entry 0 without a size check,
     * so the list needs at least one track.
     */
    public static List<AudioBean> listPlay;
    /**
     * Created with the activity and reused for every track; a switch resets it rather than making
     * a new one, and onDestroy stops and releases it.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    private ProAudioListAdapter proAudioAdapter;
    private int selPlayPos = 0;
    /**
     * Stays null until the first setMedia call; startTime and stopTime always use whichever
     * handler is current.
     */
    private Handler mHandler;
    private String audioPath;
    private long audioLength;
    private CastScreenManager mCastScreenManager;

    @Override
    public int onCreate() {
        return R.layout.activity_pro_audio;
    }

    @Override
    public void onStop() {
        super.onStop();
        stopTime();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Back on screen, the progress updates resume if the audio is still playing.
        if (mediaPlayer.isPlaying()) {
            startTime();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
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

        mDataBinding.rvSelect.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        proAudioAdapter = new ProAudioListAdapter();

        // Clearing every flag before marking entry 0 leaves exactly one track selected, whatever
        // state the shared beans arrived in.
        for (AudioBean audioBean : listPlay) {
            audioBean.setSelected(false);
        }

        listPlay.get(0).setSelected(true);
        proAudioAdapter.setList(listPlay);

        mDataBinding.rvSelect.setAdapter(proAudioAdapter);
        proAudioAdapter.setOnItemClickListener(this);

        mCastScreenManager = CastScreenManager.getInstance();
    }

    @Override
    public void initData() {
        // With no tracks, nothing is shown, played, cast or saved.
        if (listPlay == null || listPlay.size() == 0) return;
        mDataBinding.tvSongName.setText(listPlay.get(0).getName());
        mDataBinding.tvSongSize.setText(ConvertUtils.byte2FitMemorySize(listPlay.get(0).getSize()));
        try {
            setMedia();
        } catch (IOException e) {
            // A track that cannot be opened or prepared is rethrown unchecked and is not handled
            // here.
            throw new RuntimeException(e);
        }

        proMusic(listPlay.get(0).getPath());
        saveRecord(listPlay.get(0));
        startAnimation();
    }

    private void saveRecord(AudioBean audioBean) {
        List<AudioBean> audioBeans = new ArrayList<>();
        audioBeans.add(audioBean);
        List<AudioBean> records = CollectStore.getAudioRecords();
        // History is only appended to, never deduplicated, so playing the same track twice stores
        // it twice.
        if (records != null && records.size() > 0) {
            records.addAll(audioBeans);
            CollectStore.saveAudioRecords(records);
        } else {
            CollectStore.saveAudioRecords(audioBeans);
        }
    }

    private void proMusic(String audioInfo) {
        LelinkPlayerInfo lelinkPlayerInfo = new LelinkPlayerInfo();
        lelinkPlayerInfo.setType(101);//播放类型-音频 为101
        Uri uri = Uri.parse(audioInfo);
        if (UriUtil.isContentSchemeUri(uri)) {
            lelinkPlayerInfo.setLocalUri(uri);
        } else {
            lelinkPlayerInfo.setLocalPath(audioInfo);//设置音频播放路径
        }
        mCastScreenManager.lelinkService.startPlayMedia(lelinkPlayerInfo);//播放视频音频
    }

    @Override
    public void onClickCallback(View v) {
        if (v.getId() == R.id.ivPlayStart) {
            if (mediaPlayer.isPlaying()) {
                mDataBinding.ivPlayStart.setImageResource(R.drawable.bofang2);
                mediaPlayer.pause();
                stopTime();
                stopAnimation();
            } else {
                mDataBinding.ivPlayStart.setImageResource(R.drawable.zanting2);
                mediaPlayer.start();
                startTime();
                startAnimation();
            }
        }
    }

    private void startAnimation() {
        // Makes one full turn about the view's centre every 5 s and repeats without end (-1) until
        // stopAnimation clears it; calling it again replaces the running animation.
        RotateAnimation animation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(5000);
        animation.setRepeatCount(-1);
        animation.setFillAfter(true);
        mDataBinding.ivDisc.startAnimation(animation);
    }

    private void stopAnimation() {
        mDataBinding.ivDisc.clearAnimation();
    }


    @Override
    public void onItemClickCallback(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Clearing the old flag before setting the new one keeps a single highlighted row; tapping
        // the current row deselects and reselects it, then restarts the same track.
        proAudioAdapter.getItem(selPlayPos).setSelected(false);
        proAudioAdapter.notifyItemChanged(selPlayPos);
        selPlayPos = position;
        proAudioAdapter.getItem(position).setSelected(true);
        proAudioAdapter.notifyItemChanged(position);
        mDataBinding.tvSongName.setText(proAudioAdapter.getItem(selPlayPos).getName());
        mDataBinding.tvSongSize.setText(ConvertUtils.byte2FitMemorySize(proAudioAdapter.getItem(selPlayPos).getSize()));
        proMusic(proAudioAdapter.getItem(selPlayPos).getPath());
        saveRecord(proAudioAdapter.getItem(position));
        startAnimation();
        // The old track's update loop stops before setMedia makes a new handler.
        stopTime();
        // MediaPlayer accepts a new data source only after reset returns it to its idle state.
        mediaPlayer.reset();
        try {
            setMedia();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private void setMedia() throws IOException {
        // Each call replaces mHandler, so a loop still posted on the previous handler can no
        // longer be removed through stopTime.
        mHandler = new Handler();
        audioPath = listPlay.get(selPlayPos).getPath();
        audioLength = MediaUtil.getDuration(audioPath);
        // The cast applies before the division: 215000 ms becomes the int 215000 and then 215 s,
        // truncated, while the total-time label gets the milliseconds unchanged.
        mDataBinding.seekBar.setMax((int) audioLength / 1000);
        mDataBinding.tvCurrentTime.setText("00:00");
        mDataBinding.tvTotalTime.setText(TimeUtil.getMmss(audioLength));
        mediaPlayer.setDataSource(audioPath);
        // prepare is synchronous and returns once the file is ready, so start below can run right
        // away.
        mediaPlayer.prepare();
        mediaPlayer.seekTo(1);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // When a track ends, the bar and label return to zero and the loop and disc stop,
                // leaving the player ready to restart from ivPlayStart.
                mDataBinding.tvCurrentTime.setText("00:00");
                mDataBinding.ivPlayStart.setImageResource(R.drawable.bofang2);
                mDataBinding.seekBar.setProgress(0);
                mp.seekTo(1);
                stopTime();
                stopAnimation();
            }
        });
        mDataBinding.ivPlayStart.setImageResource(R.drawable.zanting2);
        mediaPlayer.start();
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
            mDataBinding.tvCurrentTime.setText(TimeUtil.getMmss(mediaPlayer.getCurrentPosition()));
            // Label and bar read the same position; for example, 62400 ms gives bar progress 62 on
            // the seconds scale set in setMedia.
            mDataBinding.seekBar.setProgress(mediaPlayer.getCurrentPosition() / 1000);
            mHandler.postDelayed(this, 500);
        }
    };
}
