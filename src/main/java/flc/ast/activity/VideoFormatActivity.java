/*
 * Lets the user pick a container, a frame size, a bitrate, a frame rate and an output name for one
 * video, then converts and saves it. The video path comes from the static videoPath field.
 * onResume plays a preview and keeps a seek bar in step with it. The settings are chosen with the
 * format buttons and four bottom dialogs, and each choice is stored in a sel* string. startConv
 * checks that every choice is filled, maps the labels to numbers and hands them to
 * VideoConvertManager. saveVideo copies the result, renames it to the chosen name and copies it to
 * public storage.
 */
package flc.ast.activity;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import databinding.ActivityVideoFormatBinding;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lutubegin.sheng.R;

import flc.ast.BaseAc;
import flc.ast.HomeActivity;
import flc.ast.bean.FormatBean;

import app.adapter.FormatListAdapter;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import convert.VideoConvertCallback;

import convertimpl.VideoConvertImpl;

import convertmanager.VideoConvertManager;

import stark.common.basic.event.EventStatProxy;
import stark.common.basic.media.video.VideoFormat;
import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.FileP2pUtil;
import stark.common.basic.utils.FileUtil;
import stark.common.basic.utils.MediaUtil;
import stark.common.basic.utils.RxUtil;

public class VideoFormatActivity extends BaseAc<ActivityVideoFormatBinding> {

    /**
     * Static, so it must be set before this screen opens, and every instance shares it. Both
     * initData and renameDialog read it.
     */
    public static String videoPath;
    /**
     * Duration in milliseconds, read once in initData. setPlayer divides it by 1000 to get the
     * seek bar maximum, so 95,400 ms gives a max of 95.
     */
    private long videoLength;
    /**
     * Created in setPlayer on each onResume. startTime and the play button need that to have run
     * first.
     */
    private Handler mHandler;

    /**
     * An empty string means the setting has not been chosen yet. startConv refuses to convert
     * while any of these is empty. The other values are the labels shown in the lists, such as
     * "720P" or "30fps".
     */
    private String selFormat = "", selFbl = "", selMl = "", selZl = "", newName = "";
    private List<FormatBean> fblList = new ArrayList<>();
    private List<FormatBean> mlList = new ArrayList<>();
    private List<FormatBean> zlList = new ArrayList<>();
    private FormatListAdapter fblAdapter, mlAdapter, zlAdapter;
    private Dialog myFblDialog, myRenameDialog, myMlDialog, myZlDialog;
    /**
     * Index of the checked row in each of the three lists. The int default of 0 for oldPosition3
     * matches the other two, and row 0 is the one built with select set to true. So confirming
     * without tapping a row picks "2k", "250kbps" or "80fps".
     */
    private int oldPosition1 = 0, oldPosition2 = 0, oldPosition3;
    private EditText dialogRename;
    private ProgressBar pbFormat;
    private TextView dialogFormatPro;
    private TextView dialogFormatTurnComp;
    private TextView dialogFormatTurnText;
    private TextView dialogFormatTurnTitle;
    private Dialog myFormatTurnDialog;

    @Override
    public int onCreate() {
        return R.layout.activity_video_format;
    }

    @Override
    public void initData() {
        // With no path the labels stay unset and nothing is read from the file.
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }
        videoLength = MediaUtil.getDuration(videoPath);
        String videoTile = FileUtils.getFileName(videoPath);
        // Text after the last dot: "clip.mp4" gives "mp4". A name with no dot gives lastIndexOf
        // -1, so the whole name is returned.
        String videoFormat = videoTile.substring(videoTile.lastIndexOf(".") + 1, videoTile.length());

        mDataBinding.tvFileName.setText(getString(R.string.please_input_name));
        mDataBinding.tvZl.setText(getString(R.string.please_sel_zl));
        mDataBinding.tvFbl.setText(getString(R.string.please_sel_fbl));
        mDataBinding.tvMl.setText(getString(R.string.please_sel_ml));
        mDataBinding.tvVideoFormat.setText(getString(R.string.play_format_text2) + videoFormat);
    }


    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent1(this, mDataBinding.event1Container);
        EventStatProxy.getInstance().statEvent5(this, mDataBinding.event5Container);
        // Back leaves through the normal back handling and does not go through the fast-click
        // guard in onClickCallback.
        mDataBinding.ivVideoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mDataBinding.ivVideoPlay.setOnClickListener(this);
        mDataBinding.ivPlayFull.setOnClickListener(this);
        // The video area gets no click action of its own, so taps on it never reach
        // onClickCallback.
        mDataBinding.llVideo.setOnClickListener(null);
        mDataBinding.tvFormatMp4.setOnClickListener(this);
        mDataBinding.tvFormat3gp.setOnClickListener(this);
        mDataBinding.tvFormatAvi.setOnClickListener(this);
        mDataBinding.tvFormatMkv.setOnClickListener(this);
        mDataBinding.tvFormatMov.setOnClickListener(this);
        mDataBinding.llFileName.setOnClickListener(this);
        mDataBinding.llFbl.setOnClickListener(this);
        mDataBinding.llMl.setOnClickListener(this);
        mDataBinding.llZl.setOnClickListener(this);
        mDataBinding.ivVideoFormatStart.setOnClickListener(this);
        // Each of these three dialogs is built once here, along with its fixed list. Building one
        // again would append its items a second time.
        fblDialog();
        mlDialog();
        zlDialog();
    }

    @Override
    public void onClickCallback(View v) {
        // Drops a tap that comes too soon after the previous one, so a double tap cannot open two
        // screens or start two conversions.
        if (FastClickUtil.isFastClick()) return;
        switch (v.getId()) {
            case R.id.ivPlayFull:
                PlayFullActivity.videoPath = videoPath;
                PlayFullActivity.type = 1;
                startActivity(PlayFullActivity.class);
                break;
            case R.id.tvFormatMp4:
                // Resets all five format buttons, then highlights only the chosen one, so exactly
                // one stays marked.
                clearFormat();
                mDataBinding.tvFormatMp4.setBackgroundResource(R.drawable.shape_sel_format);
                selFormat = "mp4";
                break;
            case R.id.tvFormatMov:
                clearFormat();
                mDataBinding.tvFormatMov.setBackgroundResource(R.drawable.shape_sel_format);
                selFormat = "mov";
                break;
            case R.id.tvFormatMkv:
                clearFormat();
                mDataBinding.tvFormatMkv.setBackgroundResource(R.drawable.shape_sel_format);
                selFormat = "mkv";
                break;
            case R.id.tvFormatAvi:
                clearFormat();
                mDataBinding.tvFormatAvi.setBackgroundResource(R.drawable.shape_sel_format);
                selFormat = "avi";
                break;
            case R.id.tvFormat3gp:
                clearFormat();
                mDataBinding.tvFormat3gp.setBackgroundResource(R.drawable.shape_sel_format);
                selFormat = "3gp";
                break;
            case R.id.ivVideoPlay:
                // Toggles between playing and paused, changing the icon and starting or stopping
                // the progress timer so the seek bar stops moving while paused.
                if (mDataBinding.videoView.isPlaying()) {
                    mDataBinding.ivVideoPlay.setImageResource(R.drawable.bofang1);
                    mDataBinding.videoView.pause();
                    stopTime();
                } else {
                    mDataBinding.ivVideoPlay.setImageResource(R.drawable.zanting1);
                    mDataBinding.videoView.start();
                    startTime();
                }
                break;
            case R.id.llFileName:
                // The rename dialog is rebuilt on every tap so its suffix label shows the format
                // chosen at that moment.
                renameDialog();
                myRenameDialog.show();
                break;
            case R.id.llZl:
                myZlDialog.show();
                break;
            case R.id.llFbl:
                myFblDialog.show();
                break;
            case R.id.llMl:
                myMlDialog.show();
                break;
            case R.id.ivVideoFormatStart:
                // A fresh progress dialog is built before validation. startConv shows it only if
                // every setting passes.
                formatTurnDialog();
                startConv();
                break;
            case R.id.ivDialogFormatRenameCancel:
                myRenameDialog.dismiss();
                break;
            case R.id.ivDialogFormatRenameConfirm:
                // Whatever is typed is accepted, and an empty entry leaves newName empty, which
                // makes startConv refuse to run.
                newName = dialogRename.getText().toString();
                mDataBinding.tvFileName.setText(newName);
                myRenameDialog.dismiss();
                break;
            case R.id.ivDialogFblCancel:
                myFblDialog.dismiss();
                break;
            case R.id.ivDialogFblConfirm:
                // Reads the label at the tracked index, not the tapped view, so a row change
                // followed by cancel is still remembered in the list but not copied into selFbl.
                selFbl = fblAdapter.getItem(oldPosition1).getStr();
                mDataBinding.tvFbl.setText(selFbl);
                myFblDialog.dismiss();
                break;
            case R.id.ivDialogMlCancel:
                myMlDialog.dismiss();
                break;
            case R.id.ivDialogMlConfirm:
                selMl = mlAdapter.getItem(oldPosition2).getStr();
                mDataBinding.tvMl.setText(selMl);
                myMlDialog.dismiss();
                break;
            case R.id.ivDialogZlCancel:
                myZlDialog.dismiss();
                break;
            case R.id.ivDialogZlConfirm:
                selZl = zlAdapter.getItem(oldPosition3).getStr();
                mDataBinding.tvZl.setText(selZl);
                myZlDialog.dismiss();
                break;
            case R.id.tvDialogFormatTurnComp:
                // The finished state leaves this screen for the home screen and removes this
                // activity from the back stack.
                myFormatTurnDialog.dismiss();
                startActivity(HomeActivity.class);
                finish();
                break;
        }
    }

    /**
     * Repeats itself every 500 ms until stopTime removes it, setting the seek bar in whole
     * seconds. At 12,750 ms the bar shows 12.
     */
    private final Runnable mTaskUpdateTime = new Runnable() {
        @Override
        public void run() {
            mDataBinding.sbVideo.setProgress(mDataBinding.videoView.getCurrentPosition() / 1000);
            mHandler.postDelayed(this, 500);
        }
    };

    private void startTime() {
        mHandler.post(mTaskUpdateTime);
    }


    private void stopTime() {
        // Removes pending runs of the task, so a later startTime does not stack a second update
        // loop.
        mHandler.removeCallbacks(mTaskUpdateTime);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the timer so the handler does not keep updating views while the screen is hidden.
        stopTime();
    }

    private void formatTurnDialog() {
        // The progress dialog cannot be cancelled by back or outside taps. It closes through
        // onError or the completion button.
        myFormatTurnDialog = new Dialog(mContext, R.style.DialogStyle);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_format_turn, null);
        myFormatTurnDialog.setContentView(inflate);
        myFormatTurnDialog.setCancelable(false);
        Window dialogWindow = myFormatTurnDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        DisplayMetrics d = getResources().getDisplayMetrics();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // All dialogs here use 90% of the screen width at the bottom, raised 50 px. A 1080 px wide
        // screen gives 972 px.
        p.width = (int) (d.widthPixels * 0.9);
        p.y = 50;
        dialogWindow.setAttributes(p);

        dialogFormatTurnTitle = inflate.findViewById(R.id.tvDialogFormatTurnTitle);
        dialogFormatTurnText = inflate.findViewById(R.id.tvDialogFormatTurnText);
        dialogFormatPro = inflate.findViewById(R.id.tvDialogFormatPro);
        dialogFormatTurnComp = inflate.findViewById(R.id.tvDialogFormatTurnComp);
        pbFormat = inflate.findViewById(R.id.pbFormat);
        // The completion button is routed into onClickCallback. It becomes visible only once
        // onProgress reports 100.
        dialogFormatTurnComp.setOnClickListener(this);
    }

    private void zlDialog() {
        myZlDialog = new Dialog(mContext, R.style.DialogStyle);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_zl, null);
        myZlDialog.setContentView(inflate);
        // Unlike the progress dialog, the picker dialogs can be dismissed freely, and dismissing
        // one keeps the stored choice.
        myZlDialog.setCancelable(true);
        Window dialogWindow = myZlDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        DisplayMetrics d = getResources().getDisplayMetrics();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = (int) (d.widthPixels * 0.9);
        p.y = 50;
        dialogWindow.setAttributes(p);

        ImageView ivClose = inflate.findViewById(R.id.ivDialogZlConfirm);
        ImageView ivCancel = inflate.findViewById(R.id.ivDialogZlCancel);
        // Confirm and cancel clicks go to onClickCallback, which tells the dialogs apart by view
        // id.
        ivClose.setOnClickListener(this);
        ivCancel.setOnClickListener(this);

        RecyclerView rvList = inflate.findViewById(R.id.rvDialogFormatList);
        rvList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        zlAdapter = new FormatListAdapter();
        rvList.setAdapter(zlAdapter);
        // Labels must end in "fps" with an integer before it, because comVideo strips "fps" and
        // parses the rest.
        zlList.add(new FormatBean("80fps", true));
        zlList.add(new FormatBean("50fps", false));
        zlList.add(new FormatBean("40fps", false));
        zlList.add(new FormatBean("30fps", false));
        zlList.add(new FormatBean("20fps", false));
        zlAdapter.setList(zlList);
        // Row taps go to onItemClickCallback, which finds this list by comparing adapter identity.
        zlAdapter.setOnItemClickListener(this);
    }


    private void mlDialog() {
        myMlDialog = new Dialog(mContext, R.style.DialogStyle);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_ml, null);
        myMlDialog.setContentView(inflate);
        myMlDialog.setCancelable(true);
        Window dialogWindow = myMlDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        DisplayMetrics d = getResources().getDisplayMetrics();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = (int) (d.widthPixels * 0.9);
        p.y = 50;
        dialogWindow.setAttributes(p);

        ImageView ivClose = inflate.findViewById(R.id.ivDialogMlConfirm);
        ImageView ivCancel = inflate.findViewById(R.id.ivDialogMlCancel);
        ivClose.setOnClickListener(this);
        ivCancel.setOnClickListener(this);

        RecyclerView rvList = inflate.findViewById(R.id.rvDialogFormatList);
        rvList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        mlAdapter = new FormatListAdapter();
        rvList.setAdapter(mlAdapter);
        // These labels must match the strings in getMl exactly, or the bitrate falls back to 0.
        mlList.add(new FormatBean("250kbps", true));
        mlList.add(new FormatBean("2000kbps", false));
        mlList.add(new FormatBean("5000kbps", false));
        mlList.add(new FormatBean("8000kbps", false));
        mlAdapter.setList(mlList);
        mlAdapter.setOnItemClickListener(this);
    }

    private void renameDialog() {
        myRenameDialog = new Dialog(mContext, R.style.DialogStyle);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_format_rename, null);
        myRenameDialog.setContentView(inflate);
        myRenameDialog.setCancelable(true);
        Window dialogWindow = myRenameDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        DisplayMetrics d = getResources().getDisplayMetrics();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = (int) (d.widthPixels * 0.9);
        p.y = 50;
        dialogWindow.setAttributes(p);

        ImageView ivFormatCancel = inflate.findViewById(R.id.ivDialogFormatRenameCancel);
        ImageView ivFormatConfirm = inflate.findViewById(R.id.ivDialogFormatRenameConfirm);
        TextView tvFormat = inflate.findViewById(R.id.tvDialogFormat);
        dialogRename = inflate.findViewById(R.id.etDialogFormatRename);

        String videoTile = FileUtils.getFileName(videoPath);
        // Same extension parsing as initData. The label shows the chosen format if one is set,
        // otherwise the source's own, so "a.avi" with mkv chosen shows ".mkv".
        String videoFormat = videoTile.substring(videoTile.lastIndexOf(".") + 1, videoTile.length());
        tvFormat.setText("." + videoFormat);
        String videoFormats = selFormat.isEmpty() ? "." + videoFormat : "." + selFormat;
        tvFormat.setText(videoFormats);

        ivFormatCancel.setOnClickListener(this);
        ivFormatConfirm.setOnClickListener(this);
    }

    private void fblDialog() {
        myFblDialog = new Dialog(mContext, R.style.DialogStyle);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_fbl, null);
        myFblDialog.setContentView(inflate);
        myFblDialog.setCancelable(true);
        Window dialogWindow = myFblDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        DisplayMetrics d = getResources().getDisplayMetrics();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = (int) (d.widthPixels * 0.9);
        p.y = 50;
        dialogWindow.setAttributes(p);

        ImageView ivClose = inflate.findViewById(R.id.ivDialogFblConfirm);
        ImageView ivCancel = inflate.findViewById(R.id.ivDialogFblCancel);
        ivClose.setOnClickListener(this);
        ivCancel.setOnClickListener(this);

        RecyclerView rvList = inflate.findViewById(R.id.rvDialogFormatList);
        rvList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        fblAdapter = new FormatListAdapter();
        rvList.setAdapter(fblAdapter);
        // These labels must match the strings in getWidth and getHeight exactly, or both fall back
        // to 0.
        fblList.add(new FormatBean("2k", true));
        fblList.add(new FormatBean("1080P", false));
        fblList.add(new FormatBean("720P", false));
        fblList.add(new FormatBean("540P", false));
        fblList.add(new FormatBean("480P", false));
        fblAdapter.setList(fblList);
        fblAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClickCallback(BaseQuickAdapter<?, ?> adapter, View v, int position) {
        // Moves the single check mark: it clears the old row, then sets the new one and refreshes
        // both. Tapping the already checked row clears it and sets it again, leaving it checked.
        if (adapter == fblAdapter) {
            fblAdapter.getItem(oldPosition1).setSelect(false);
            fblAdapter.notifyItemChanged(oldPosition1);
            oldPosition1 = position;
            fblAdapter.getItem(oldPosition1).setSelect(true);
            fblAdapter.notifyItemChanged(position);
        } else if (adapter == mlAdapter) {
            mlAdapter.getItem(oldPosition2).setSelect(false);
            mlAdapter.notifyItemChanged(oldPosition2);
            oldPosition2 = position;
            mlAdapter.getItem(oldPosition2).setSelect(true);
            mlAdapter.notifyItemChanged(position);
        } else if (adapter == zlAdapter) {
            zlAdapter.getItem(oldPosition3).setSelect(false);
            zlAdapter.notifyItemChanged(oldPosition3);
            oldPosition3 = position;
            zlAdapter.getItem(oldPosition3).setSelect(true);
            zlAdapter.notifyItemChanged(position);
        }
    }

    private void startConv() {
        // Checks run in this order and the first empty setting shows its toast. Nothing converts
        // until all five are set.
        if (TextUtils.isEmpty(selFormat)) {
            ToastUtils.showShort(R.string.please_sel_format);
        } else if (TextUtils.isEmpty(newName)) {
            ToastUtils.showShort(R.string.please_input_name);
        } else if (TextUtils.isEmpty(selFbl)) {
            ToastUtils.showShort(R.string.please_sel_fbl);
        } else if (TextUtils.isEmpty(selMl)) {
            ToastUtils.showShort(R.string.please_sel_ml);
        } else if (TextUtils.isEmpty(selZl)) {
            ToastUtils.showShort(R.string.please_sel_zl);
        } else {
            // Disables start so a second conversion cannot begin. onError, onSuccess and
            // saveVideo's accept enable it again.
            mDataBinding.ivVideoFormatStart.setEnabled(false);
            comVideo(getWidth(), getHeight(), getMl(), getFormat());
        }
    }

    /**
     * Turns the chosen format into the suffix that comVideo and saveVideo put on the output name.
     * Any other value falls back to MP4.
     */
    private String getFormat() {
        if (selFormat.equals("mp4")) {
            return VideoFormat.MP4.getSuffix();
        } else if (selFormat.equals("mov")) {
            return VideoFormat.MOV.getSuffix();
        } else if (selFormat.equals("mkv")) {
            return VideoFormat.MKV.getSuffix();
        } else if (selFormat.equals("avi")) {
            return VideoFormat.AVI.getSuffix();
        } else if (selFormat.equals("3gp")) {
            return VideoFormat.THREE_GP.getSuffix();
        } else {
            return VideoFormat.MP4.getSuffix();
        }
    }

    /**
     * Width in pixels for the chosen label. It is paired with getHeight, so "720P" gives 1280 by
     * 720. The 0 fallback is not reached from startConv, which only passes labels from the list.
     */
    private int getWidth() {
        if (selFbl.equals("2k")) {
            return 2560;
        } else if (selFbl.equals("1080P")) {
            return 1920;
        } else if (selFbl.equals("720P")) {
            return 1280;
        } else if (selFbl.equals("540P")) {
            return 960;
        } else if (selFbl.equals("480P")) {
            return 640;
        } else {
            return 0;
        }
    }

    private int getHeight() {
        if (selFbl.equals("2k")) {
            return 1440;
        } else if (selFbl.equals("1080P")) {
            return 1080;
        } else if (selFbl.equals("720P")) {
            return 720;
        } else if (selFbl.equals("540P")) {
            return 540;
        } else if (selFbl.equals("480P")) {
            return 480;
        } else {
            return 0;
        }
    }

    /**
     * Multiplies the number in the label by 1024: "250kbps" gives 256,000 and "8000kbps" gives
     * 8,192,000. This is passed as the bitrate argument.
     */
    private int getMl() {
        if (selMl.equals("250kbps")) {
            return 250 * 1024;
        } else if (selMl.equals("2000kbps")) {
            return 2000 * 1024;
        } else if (selMl.equals("5000kbps")) {
            return 5000 * 1024;
        } else if (selMl.equals("8000kbps")) {
            return 8000 * 1024;
        } else {
            return 0;
        }
    }

    private void clearFormat() {
        mDataBinding.tvFormatMov.setBackgroundResource(R.drawable.shape_format);
        mDataBinding.tvFormatMp4.setBackgroundResource(R.drawable.shape_format);
        mDataBinding.tvFormatMkv.setBackgroundResource(R.drawable.shape_format);
        mDataBinding.tvFormatAvi.setBackgroundResource(R.drawable.shape_format);
        mDataBinding.tvFormat3gp.setBackgroundResource(R.drawable.shape_format);
    }

    /**
     * seekTo(1) shows a frame before playback starts. The seek bar works in seconds so that it
     * matches mTaskUpdateTime.
     */
    private void setPlayer() {
        mHandler = new Handler();
        Log.e("Oscillator", "setPlayer: " + TimeUtils.millis2String(videoLength, "ss"));
        mDataBinding.sbVideo.setMax((int) (videoLength / 1000));
        mDataBinding.videoView.setVideoPath(videoPath);
        mDataBinding.videoView.seekTo(1);
        mDataBinding.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // At the end of playback the bar, icon and position are reset and the timer is
                // stopped, ready for the play button to start again.
                mDataBinding.sbVideo.setProgress(0);
                mDataBinding.ivVideoPlay.setImageResource(R.drawable.bofang1);
                mp.seekTo(1);
                stopTime();
            }
        });
    }

    /**
     * Shows the progress dialog first. That dialog cannot be cancelled, so it closes only on error
     * or through the completion button. The frame rate is the chosen label's number: 30fps gives 30.
     */
    private void comVideo(int width,int height,int bitrate,String suffix){
        myFormatTurnDialog.show();
        ((VideoConvertImpl) VideoConvertManager.INSTANCE).convert(videoPath, width, height, bitrate, Integer.parseInt(selZl.replace("fps", "")), new VideoConvertCallback() {
            @Override
            public void onError(String errMsg) {
                myFormatTurnDialog.dismiss();
                mDataBinding.ivVideoFormatStart.setEnabled(true);
                ToastUtils.showShort(R.string.conv_def);
            }

            @Override
            public void onProgress(int progress) {
                pbFormat.setProgress(progress);
                // At 100 the dialog switches to its finished text and shows the button that leads
                // home. onSuccess runs separately to save the file.
                dialogFormatPro.setText(progress + getString(R.string.unit_percent));
                if (progress == 100) {
                    dialogFormatTurnComp.setVisibility(View.VISIBLE);
                    dialogFormatTurnTitle.setText(getString(R.string.format_comp_title));
                    dialogFormatTurnText.setText(getString(R.string.format_comp_tip));
                }
            }

            @Override
            public void onSuccess(String path) {
                mDataBinding.ivVideoFormatStart.setEnabled(true);
                // The suffix chosen at start goes along so the saved copy gets the matching
                // extension.
                saveVideo(path,suffix);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Builds the player before startTime, which needs the handler that setPlayer creates.
        // Returning to the screen restarts playback from the start.
        setPlayer();
        mDataBinding.videoView.seekTo(1);
        mDataBinding.ivVideoPlay.setImageResource(R.drawable.zanting1);
        mDataBinding.videoView.start();
        startTime();
    }

    private void saveVideo(String path,String suffix) {
        RxUtil.create(new RxUtil.Callback<String>() {
            @Override
            public void doBackground(ObservableEmitter<String> emitter) {
                // In the background, the converted output is copied to a new path under "/myTemp",
                // and that path is passed to accept.
                String generateFilePath = FileUtil.generateFilePath("/myTemp", suffix);
                File soFile = FileUtils.getFileByPath(path);
                File dtFile = FileUtils.getFileByPath(generateFilePath);

                // A null source still emits the generated path, so accept's exists check then
                // skips the rename.
                if (soFile != null) {
                    if (soFile.isDirectory()) {
                        FileUtils.copy(soFile, dtFile, null);
                    } else {
                        FileUtils.copy(soFile, dtFile, null);
                    }
                }
                emitter.onNext(generateFilePath);
            }

            @Override
            public void accept(String s) {
                // Renames the copy to newName plus the suffix in the same folder. The empty
                // branches leave it as generated when that title is blank or already matches.
                String newTitle = newName + suffix;
                File srcFile = FileUtils.getFileByPath(s);
                if (srcFile != null && srcFile.exists()) {
                    if (StringUtils.isSpace(newTitle)) {
                    } else if (newTitle.equals(srcFile.getName())) {
                    } else {
                        File dstFile = new File(srcFile.getParent() + File.separator + newTitle);
                        // An existing file with the target name (an earlier conversion) is
                        // replaced by this one.
                        if (!dstFile.exists() || dstFile.delete()) {
                            srcFile.renameTo(dstFile);
                        }
                    }
                }
                // This path is built from external storage rather than from srcFile. It finds the
                // renamed file only if generateFilePath placed the copy in that same folder.
                String path = PathUtils.getExternalStoragePath() + "/myTemp/" +newName+suffix;
                FileP2pUtil.copyPrivateVideoToPublic(mContext, path);
                mDataBinding.ivVideoFormatStart.setEnabled(true);
            }
        });
    }
}
