/*
 * Drives the casting screen: it finds nearby receivers through the shared CastScreenManager, lets
 * the user connect or disconnect one, and shows three tabs of cast history (video, picture, audio)
 * read from CollectStore. initView builds every adapter and then calls registerScreen and
 * clearDialog, so later handlers rely on those adapters and on the dialog already existing. The
 * type field records the open history tab and steers both clearing and reloading. Connection state
 * lives in the static ProStatus fields, which the device list writes and the pick buttons read.
 * Search results arrive through the listener that registerScreen installs.
 */
package flc.ast.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AudioRecordListAdapter;
import app.adapter.DeviceListAdapter;
import app.adapter.PicRecordListAdapter;
import app.adapter.VideoRecordAdapter;

import databinding.FragmentProBinding;

import cast.BindSdkListener;
import cast.CastScreenManager;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.lutubegin.sheng.R;
import com.stark.picselect.entity.SelectMediaEntity;

import data.CollectStore;

import store.ProStatus;

import flc.ast.activity.SelAudioActivity;
import flc.ast.activity.SelPicActivity;
import flc.ast.activity.SelVideoActivity;

import java.util.ArrayList;
import java.util.List;

import stark.common.basic.base.BaseNoModelFragment;
import stark.common.basic.event.EventStatProxy;
import stark.common.basic.media.bean.AudioBean;
import stark.common.basic.utils.FastClickUtil;

public class ProFragment extends BaseNoModelFragment<FragmentProBinding> {
    /**
     * Created in initView before registerScreen installs the listener that fills it, and read
     * again by onItemChildClick for every device tap.
     */
    public DeviceListAdapter deviceAdapter;
    private PicRecordListAdapter picRecordAdapter;
    private VideoRecordAdapter videoRecordAdapter;
    private AudioRecordListAdapter audioRecordAdapter;
    private Dialog myClearDialog;
    /**
     * Shared singleton taken in registerScreen; its sourceSdk browses, connects and disconnects,
     * and its connectedDevice is what a disconnect releases.
     */
    public CastScreenManager mCastScreenManager;
    /**
     * Index in deviceAdapter of the item last marked connected; a new connection unmarks this
     * index before marking the tapped one.
     */
    private int oldPosition;
    /**
     * Set when a browse starts and cleared when results arrive, so repeated taps on llSearch
     * meanwhile start no second browse.
     */
    public boolean isSearch = false;
    /**
     * Picks which store the clear dialog empties and which list onResume reloads; set by the three
     * tab handlers, and its start value matches initData loading the video tab.
     */
    private int type = 0;//0-video 1-pic 2-audio

    /**
     * Installs the search-result listener on every call, but shows the init progress dialog and
     * binds only while ProStatus.isInit is false; the BindSdkListener is handed the manager
     * itself.
     */
    private void registerScreen() {
        CastScreenManager.appId = "YOUR_APP_ID";
        CastScreenManager.appSecret = "YOUR_APP_SECRET";
        mCastScreenManager = CastScreenManager.getInstance();
        mCastScreenManager.castListener = new CastScreenManager.CastListener() {
            @Override
            public void onSearchResult(List<LelinkServiceInfo> list) {
                hideDialog();
                isSearch = false;
                // The connected device stays marked in the new list, and oldPosition follows it
                // (0 when it is not listed).
                oldPosition = 0;
                // Example: while connected, if ProStatus.deviceName matches the item at index 2,
                // that item is marked and oldPosition becomes 2; if two items share the name, the
                // later index wins.
                for (int i = 0; i < list.size(); i++) {
                    if (ProStatus.isConnected && list.get(i).getName().equals(ProStatus.deviceName)) {
                        list.get(i).setConnect(true);
                        oldPosition = i;
                    }
                }
                // setList replaces the whole list, so devices from an earlier search that were not
                // found again drop out.
                deviceAdapter.setList(list);
            }
        };
        if (!ProStatus.isInit) {
            showDialog(getString(R.string.init_ing));
            // bind the cast SDK only once
            if (!mCastScreenManager.isBind) {
                mCastScreenManager.sourceSdk.bindSdk(mCastScreenManager.context, CastScreenManager.appId, CastScreenManager.appSecret, new BindSdkListener(mCastScreenManager));
            }
        }
    }

    @Override
    public int onCreate() {
        return R.layout.fragment_pro;
    }

    @Override
    public void onClickCallback(View view) {
        // Taps inside the FastClickUtil interval are dropped, and this covers the dialog buttons
        // too, since clearDialog routes them here.
        if (FastClickUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ivDialogClearCancel:
                myClearDialog.dismiss();
                break;
            // Saves an empty list for the open tab only, then reloads that tab so its no-data text
            // replaces the grid.
            case R.id.ivDialogClearConfirm:
                if (type == 0) {
                    CollectStore.saveVideoRecords(new ArrayList<>());
                    getVideoData();
                } else if (type == 1) {
                    CollectStore.savePicRecords(new ArrayList<>());
                    getPicData();
                } else if (type == 2) {
                    CollectStore.saveAudioRecords(new ArrayList<>());
                    getAudioData();
                }
                myClearDialog.dismiss();
                break;
            // Same connection check as gotoPro, plus the static isMoreSel flag set to true before
            // SelVideoActivity starts.
            case R.id.ivSelVideo:
                if (!ProStatus.isConnected) {
                    ToastUtils.showShort(R.string.please_conn_pro_device);
                    return;
                }
                SelVideoActivity.isMoreSel = true;
                startActivity(SelVideoActivity.class);
                break;
            case R.id.ivSelPic:
                gotoPro(SelPicActivity.class);
                break;
            case R.id.ivSelAudio:
                gotoPro(SelAudioActivity.class);
                break;
            case R.id.tvClear:
                myClearDialog.show();
                break;
            case R.id.llSearch:
                // Ignored while a browse is pending; only onSearchResult hides the progress dialog
                // and clears the flag.
                if (isSearch) return;
                isSearch = true;
                showDialog(getString(R.string.search_ing));
                mCastScreenManager.sourceSdk.startBrowse();
                break;
            case R.id.llVideoRecord:
                // clearSelection dims all three tabs and hides every list first, then this tab is
                // highlighted and its data loaded; the other two tabs follow the same order.
                clearSelection();
                mDataBinding.tvVideoRecord.setTypeface(Typeface.DEFAULT_BOLD);
                mDataBinding.tvVideoRecord.setTextColor(Color.parseColor("#FFFFFF"));
                mDataBinding.ivVideoRecord.setVisibility(View.VISIBLE);
                mDataBinding.videoRecordLine.setVisibility(View.VISIBLE);
                getVideoData();
                type = 0;
                break;
            case R.id.llPicRecord:
                clearSelection();
                mDataBinding.tvPicRecord.setTypeface(Typeface.DEFAULT_BOLD);
                mDataBinding.tvPicRecord.setTextColor(Color.parseColor("#FFFFFF"));
                mDataBinding.ivPicRecord.setVisibility(View.VISIBLE);
                mDataBinding.picRecordLine.setVisibility(View.VISIBLE);
                getPicData();
                type = 1;
                break;
            case R.id.llAudioRecord:
                clearSelection();
                mDataBinding.tvAudioRecord.setTypeface(Typeface.DEFAULT_BOLD);
                mDataBinding.tvAudioRecord.setTextColor(Color.parseColor("#FFFFFF"));
                mDataBinding.ivAudioRecord.setVisibility(View.VISIBLE);
                mDataBinding.audioRecordLine.setVisibility(View.VISIBLE);
                getAudioData();
                type = 2;
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Tapping a connected item disconnects it and blanks ProStatus.deviceName. Tapping any
        // other item moves the mark to it, connects it and stores its name so the next search can
        // mark it again. Example: connected at 1, tap 3: item 1 is unmarked, oldPosition becomes
        // 3, item 3 is marked and connected.
        if (view.getId() == R.id.ivDeviceItemSel) {
            String deviceName = "";
            if (deviceAdapter.getItem(position).isConnect()) {
                ProStatus.isConnected = false;
                deviceAdapter.getItem(position).setConnect(false);
                deviceAdapter.notifyDataSetChanged();
                // The SDK disconnect goes through the manager's connectedDevice and is skipped
                // when that is null; the mark and ProStatus.isConnected are cleared either way.
                if (mCastScreenManager.connectedDevice != null) {
                    mCastScreenManager.sourceSdk.disconnect(mCastScreenManager.connectedDevice);
                }
            } else {
                ProStatus.isConnected = true;
                // Clears the previous mark before the new one is set, using the index recorded at
                // the last connect or search.
                deviceAdapter.getItem(oldPosition).setConnect(false);
                oldPosition = position;
                deviceAdapter.getItem(position).setConnect(true);
                deviceAdapter.notifyDataSetChanged();
                mCastScreenManager.sourceSdk.connect(deviceAdapter.getItem(position));
                deviceName = deviceAdapter.getItem(position).getName();
            }
            ProStatus.deviceName = deviceName;
        }
    }

    /**
     * Builds the confirm dialog once, at the bottom of the screen with a 50 px offset and 90% of
     * the screen width; both buttons route through onClickCallback, where type picks what is
     * cleared. Example: a 1080 px wide screen gives a 972 px wide dialog.
     */
    private void clearDialog() {
        myClearDialog = new Dialog(mContext, R.style.DialogStyle);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_clear, null);
        myClearDialog.setContentView(inflate);
        myClearDialog.setCancelable(true);
        Window window = myClearDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        DisplayMetrics d = getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (d.widthPixels * 0.9);
        params.y = 50;
        window.setAttributes(params);
        ImageView ivDialogClearConfirm = inflate.findViewById(R.id.ivDialogClearConfirm);
        ImageView ivDialogClearCancel = inflate.findViewById(R.id.ivDialogClearCancel);
        ivDialogClearConfirm.setOnClickListener(this);
        ivDialogClearCancel.setOnClickListener(this);
    }

    /**
     * Puts all three tabs back to their unselected look: default typeface, white text at 0x80
     * alpha (about half opacity), marker icon and underline gone.
     */
    private void clearSelection() {
        mDataBinding.tvVideoRecord.setTypeface(Typeface.DEFAULT);
        mDataBinding.tvVideoRecord.setTextColor(Color.parseColor("#80FFFFFF"));
        mDataBinding.ivVideoRecord.setVisibility(View.GONE);
        mDataBinding.videoRecordLine.setVisibility(View.GONE);

        mDataBinding.tvPicRecord.setTypeface(Typeface.DEFAULT);
        mDataBinding.tvPicRecord.setTextColor(Color.parseColor("#80FFFFFF"));
        mDataBinding.ivPicRecord.setVisibility(View.GONE);
        mDataBinding.picRecordLine.setVisibility(View.GONE);

        mDataBinding.tvAudioRecord.setTypeface(Typeface.DEFAULT);
        mDataBinding.tvAudioRecord.setTextColor(Color.parseColor("#80FFFFFF"));
        mDataBinding.ivAudioRecord.setVisibility(View.GONE);
        mDataBinding.audioRecordLine.setVisibility(View.GONE);

        // Only the chosen tab's list or no-data text shows; its getXData call shows it again.
        mDataBinding.rvVideoRecord.setVisibility(View.GONE);
        mDataBinding.tvVideoNoData.setVisibility(View.GONE);
        mDataBinding.rvPicRecord.setVisibility(View.GONE);
        mDataBinding.tvPicNoData.setVisibility(View.GONE);
        mDataBinding.rvAudioRecord.setVisibility(View.GONE);
        mDataBinding.tvAudioNoData.setVisibility(View.GONE);
    }

    /**
     * A null or empty store result shows the no-data text instead of the grid; the adapter keeps
     * its old items then, but they stay hidden.
     */
    private void getAudioData() {
        List<AudioBean> list = CollectStore.getAudioRecords();
        if (list != null && list.size() > 0) {
            audioRecordAdapter.setList(list);
            mDataBinding.rvAudioRecord.setVisibility(View.VISIBLE);
            mDataBinding.tvAudioNoData.setVisibility(View.GONE);
        } else {
            mDataBinding.rvAudioRecord.setVisibility(View.GONE);
            mDataBinding.tvAudioNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same pattern as getAudioData, for picture records in the three-column grid set up in
     * initView.
     */
    private void getPicData() {
        List<SelectMediaEntity> list = CollectStore.getPicRecords();
        if (list != null && list.size() > 0) {
            picRecordAdapter.setList(list);
            mDataBinding.rvPicRecord.setVisibility(View.VISIBLE);
            mDataBinding.tvPicNoData.setVisibility(View.GONE);
        } else {
            mDataBinding.rvPicRecord.setVisibility(View.GONE);
            mDataBinding.tvPicNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called from initData, onResume, the video tab and after clearing; it touches only the video
     * views, so the other tabs keep whatever visibility they had.
     */
    private void getVideoData() {
        List<SelectMediaEntity> list = CollectStore.getVideoRecords();
        if (list != null && list.size() > 0) {
            videoRecordAdapter.setList(list);
            mDataBinding.rvVideoRecord.setVisibility(View.VISIBLE);
            mDataBinding.tvVideoNoData.setVisibility(View.GONE);
        } else {
            mDataBinding.rvVideoRecord.setVisibility(View.GONE);
            mDataBinding.tvVideoNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts the picker only while ProStatus reports a connected receiver; otherwise a short toast
     * asks the user to connect one first.
     */
    private void gotoPro(Class clazz) {
        if (!ProStatus.isConnected) {
            ToastUtils.showShort(R.string.please_conn_pro_device);
            return;
        }
        startActivity(clazz);
    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent1(getActivity(), mDataBinding.event1Container);
        EventStatProxy.getInstance().statEvent5(getActivity(), mDataBinding.event5Container);
        mDataBinding.llSearch.setOnClickListener(this);
        mDataBinding.ivSelVideo.setOnClickListener(this);
        mDataBinding.ivSelPic.setOnClickListener(this);
        mDataBinding.ivSelAudio.setOnClickListener(this);
        mDataBinding.llVideoRecord.setOnClickListener(this);
        mDataBinding.llPicRecord.setOnClickListener(this);
        mDataBinding.llAudioRecord.setOnClickListener(this);
        mDataBinding.tvClear.setOnClickListener(this);
        // Devices show as a vertical list; only taps on ivDeviceItemSel reach onItemChildClick,
        // because it is the one registered child id.
        mDataBinding.rvDevice.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        deviceAdapter = new DeviceListAdapter();
        mDataBinding.rvDevice.setAdapter(deviceAdapter);
        deviceAdapter.addChildClickViewIds(R.id.ivDeviceItemSel);
        deviceAdapter.setOnItemChildClickListener(this);

        mDataBinding.rvVideoRecord.setLayoutManager(new GridLayoutManager(mContext, 3));
        videoRecordAdapter = new VideoRecordAdapter();
        mDataBinding.rvVideoRecord.setAdapter(videoRecordAdapter);

        mDataBinding.rvPicRecord.setLayoutManager(new GridLayoutManager(mContext, 3));
        picRecordAdapter = new PicRecordListAdapter();
        mDataBinding.rvPicRecord.setAdapter(picRecordAdapter);

        mDataBinding.rvAudioRecord.setLayoutManager(new GridLayoutManager(mContext, 3));
        audioRecordAdapter = new AudioRecordListAdapter();
        mDataBinding.rvAudioRecord.setAdapter(audioRecordAdapter);

        // registerScreen has to follow the deviceAdapter setup because its listener fills that
        // adapter; clearDialog builds the dialog that the tvClear tap shows.
        registerScreen();
        clearDialog();
    }

    /**
     * Coming back from a cast screen reloads the current tab, so new records show without a tap.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (type == 0) {
            getVideoData();
        } else if (type == 1) {
            getPicData();
        } else if (type == 2) {
            getAudioData();
        }
    }

    @Override
    public void initData() {
        // Only the video tab is loaded at start, matching type's start value of 0.
        getVideoData();
    }
}
