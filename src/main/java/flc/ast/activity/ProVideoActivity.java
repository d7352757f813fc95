/*
 * Casts a list of picked videos to the connected device one at a time and previews the checked
 * one. initView clears every entry's checked flag, checks the first, shows its thumbnail with
 * Glide and binds the horizontal list. initData then casts that first video and records it. A row
 * tap moves the checked mark from oldPosition to the tapped row, updates the preview, then casts
 * and records the new video. Each cast builds a LelinkPlayerInfo and passes it to the shared
 * CastScreenManager's lelinkService.
 */
package flc.ast.activity;

import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.ProVideoListAdapter;

import cast.CastScreenManager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.lutubegin.sheng.R;
import com.stark.picselect.entity.SelectMediaEntity;

import data.CollectStore;

import databinding.ProVideoBinding;

import flc.ast.BaseAc;

import java.util.ArrayList;
import java.util.List;

import stark.common.basic.utils.UriUtil;

/**
 * Shows the chosen videos and casts the checked one over Lelink. listPro must be non-empty before
 * this activity starts.
 */
public class ProVideoActivity extends BaseAc<ProVideoBinding> {
    /**
     * Assigned by SelVideoActivity. The entities are changed in place here, so the checked flags
     * also change on the caller's objects.
     */
    public static List<SelectMediaEntity> listPro = new ArrayList<>();
    private ProVideoListAdapter proVideoAdapter;
    /**
     * Index of the checked video; the first one starts checked.
     */
    private int oldPosition;
    /**
     * Read in initData, so initView has to set it first.
     */
    private CastScreenManager mCastScreenManager;

    @Override
    public int onCreate() {
        return R.layout.activity_pro_video;
    }

    @Override
    public void initView() {
        mDataBinding.tvPlayBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mDataBinding.rvVideos.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        proVideoAdapter = new ProVideoListAdapter();

        // The picker hands over entities it marked checked, so all of them are cleared first;
        // otherwise every row would show as checked.
        for (SelectMediaEntity selectMediaEntity : listPro) {
            selectMediaEntity.setChecked(false);
        }
        listPro.get(0).setChecked(true);
        Glide.with(mContext).load(listPro.get(0).getPath()).into(mDataBinding.ivPreview);

        proVideoAdapter.setList(listPro);
        mDataBinding.rvVideos.setAdapter(proVideoAdapter);
        proVideoAdapter.setOnItemClickListener(this);

        mCastScreenManager = CastScreenManager.getInstance();
    }

    @Override
    public void initData() {
        proVideo(listPro.get(oldPosition).getPath());
        saveRecord(listPro.get(oldPosition));
    }

    @Override
    public void onItemClickCallback(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Only the old and new rows are rebound. Tapping the row that is already checked unchecks
        // and rechecks it, then casts it again and appends another record.
        proVideoAdapter.getItem(oldPosition).setChecked(false);
        proVideoAdapter.notifyItemChanged(oldPosition);
        oldPosition = position;
        proVideoAdapter.getItem(position).setChecked(true);
        proVideoAdapter.notifyItemChanged(position);
        Glide.with(mContext).load(proVideoAdapter.getItem(position).getPath()).into(mDataBinding.ivPreview);

        proVideo(proVideoAdapter.getItem(position).getPath());
        saveRecord(proVideoAdapter.getItem(position));
    }

    /**
     * Appends to the stored video history without removing duplicates.
     */
    private void saveRecord(SelectMediaEntity entity) {
        List<SelectMediaEntity> records = CollectStore.getVideoRecords();
        records.add(entity);
        CollectStore.saveVideoRecords(records);
    }

    private void proVideo(String videoInfo) {
        LelinkPlayerInfo lelinkPlayerInfo = new LelinkPlayerInfo();
        lelinkPlayerInfo.setType(102);//播放类型-视频 为102
        Uri uri = Uri.parse(videoInfo);
        if (UriUtil.isContentSchemeUri(uri)) {
            lelinkPlayerInfo.setLocalUri(uri);
        } else {
            lelinkPlayerInfo.setLocalPath(videoInfo);
        }
        mCastScreenManager.lelinkService.startPlayMedia(lelinkPlayerInfo);
    }
}
