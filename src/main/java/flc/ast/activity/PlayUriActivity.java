/*
 * Streams the link held in the static videoUri with a StandardGSYVideoPlayer and shows a title and
 * back button over the video. initView sets up the player and a fullscreen toggle through
 * OrientationUtils, then starts playback. Pause and resume follow the activity's own lifecycle,
 * and onDestroy calls PlayerManager.releaseAll. The activity registers itself as the player's
 * VideoCallback, but every callback method is empty.
 */
package flc.ast.activity;

import android.util.Log;
import android.view.View;

import databinding.PlayUriBinding;

import com.lutubegin.sheng.R;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import flc.ast.BaseAc;

import playback.PlayerManager;

import player.VideoCallback;

public class PlayUriActivity extends BaseAc<PlayUriBinding> implements VideoCallback {
    private OrientationUtils orientationUtils;
    private StandardGSYVideoPlayer videoPlayer;
    /**
     * PlayLinkActivity writes this before the activity starts, and initView reads it once;
     * changing it later has no effect on the running player.
     */
    public static String videoUri = "";
    private String videoPlayTitle = "";

    @Override
    public int onCreate() {
        return R.layout.activity_play_uri;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Player resources are freed only here, when the activity is destroyed; onPause only
        // pauses.
        PlayerManager.releaseAll();
    }

    @Override
    public void initView() {
        videoPlayer = mDataBinding.playerView;
        videoPlayTitle = getString(R.string.video_play);
        // The true argument asks the player to cache the stream while it plays.
        videoPlayer.setUp(videoUri, true, videoPlayTitle);
        Log.e("TAG", "initView: " + videoUri);

        videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        videoPlayer.getBackButton().setVisibility(View.VISIBLE);

        orientationUtils = new OrientationUtils(this, videoPlayer);
        // The fullscreen button is handed to OrientationUtils, which resolves the orientation
        // change on each click.
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                orientationUtils.resolveByClick();
            }
        });

        // Turns on the player's touch gestures over the video area.
        videoPlayer.setIsTouchWiget(true);
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        videoPlayer.startPlayLogic();
        videoPlayer.setVideoAllCallBack(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onBackPressed() {
        // Detaching the callback first stops further player events from reaching this activity
        // while it goes back.
        videoPlayer.setVideoAllCallBack(null);
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing here and resuming in onResume tie playback to whether the activity is in the
        // foreground.
        videoPlayer.onVideoPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        videoPlayer.onVideoResume();
    }

    /**
     * Every VideoCallback method from here down is empty, so registering the activity satisfies
     * the interface and the player's events change nothing here.
     */
    @Override
    public void onStartPrepared(String url, Object... objects) {

    }

    @Override
    public void onPrepared(String url, Object... objects) {

    }

    @Override
    public void onClickStartIcon(String url, Object... objects) {

    }

    @Override
    public void onClickStartError(String url, Object... objects) {

    }

    @Override
    public void onClickStop(String url, Object... objects) {

    }

    @Override
    public void onClickStopFullscreen(String url, Object... objects) {

    }

    @Override
    public void onClickResume(String url, Object... objects) {

    }

    @Override
    public void onClickResumeFullscreen(String url, Object... objects) {

    }

    @Override
    public void onClickSeekbar(String url, Object... objects) {

    }

    @Override
    public void onClickSeekbarFullscreen(String url, Object... objects) {

    }

    @Override
    public void onAutoComplete(String url, Object... objects) {

    }

    @Override
    public void onComplete(String url, Object... objects) {

    }

    @Override
    public void onEnterFullscreen(String url, Object... objects) {

    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {

    }

    @Override
    public void onQuitSmallWidget(String url, Object... objects) {

    }

    @Override
    public void onEnterSmallWidget(String url, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekVolume(String url, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekPosition(String url, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekLight(String url, Object... objects) {

    }

    @Override
    public void onPlayError(String url, Object... objects) {

    }

    @Override
    public void onClickStartThumb(String url, Object... objects) {

    }

    @Override
    public void onClickBlank(String url, Object... objects) {

    }

    @Override
    public void onClickBlankFullscreen(String url, Object... objects) {

    }
}
