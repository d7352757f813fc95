/*
 * Shows the images in the static listPro as a horizontal strip with a large Glide preview, and
 * casts the selected image to a receiver through the Lelink service as type 103. When the activity
 * opens, the first image is selected, previewed, cast and saved to the picture history. Each tap
 * on the strip moves the check mark, then previews, casts and saves the tapped image.
 */
package flc.ast.activity;

import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.ProPicListAdapter;

import cast.CastScreenManager;

import databinding.ProPicBinding;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.lutubegin.sheng.R;
import com.stark.picselect.entity.SelectMediaEntity;

import data.CollectStore;

import flc.ast.BaseAc;

import java.util.ArrayList;
import java.util.List;

import stark.common.basic.utils.UriUtil;

public class ProPicActivity extends BaseAc<ProPicBinding> {
    /**
     * Filled by the caller before the activity starts; initView reads entry 0, so the list must
     * hold at least one image.
     */
    public static List<SelectMediaEntity> listPro = new ArrayList<>();
    private ProPicListAdapter proPicAdapter;
    /**
     * Index of the checked image; it starts at 0, matching the entry checked in initView.
     */
    private int oldPosition;
    private CastScreenManager mCastScreenManager;

    @Override
    public int onCreate() {
        return R.layout.activity_pro_pic;
    }

    @Override
    public void initView() {
        mDataBinding.ivPlayBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mDataBinding.rvPics.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        proPicAdapter = new ProPicListAdapter();

        // Every flag is cleared before entry 0 is checked, so exactly one image is checked at
        // start.
        for (SelectMediaEntity selectMediaEntity : listPro) {
            selectMediaEntity.setChecked(false);
        }
        listPro.get(0).setChecked(true);

        Glide.with(mContext)
                .load(listPro.get(0).getPath())
                .into(mDataBinding.ivPreview);

        proPicAdapter.setList(listPro);

        mDataBinding.rvPics.setAdapter(proPicAdapter);
        proPicAdapter.setOnItemClickListener(this);

        mCastScreenManager = CastScreenManager.getInstance();
    }

    private void saveRecord(SelectMediaEntity entity) {
        List<SelectMediaEntity> records = new ArrayList<>();
        records.add(entity);
        List<SelectMediaEntity> records1 = CollectStore.getPicRecords();
        // Appends the image to the stored history without checking for duplicates, so tapping an
        // image again records it again.
        if (records1 != null && records1.size() > 0) {
            records1.addAll(records);
            CollectStore.savePicRecords(records1);
        } else {
            CollectStore.savePicRecords(records);
        }
    }

    @Override
    public void initData() {
        // oldPosition is still 0 here, so the image cast and the image saved are both the first
        // entry.
        proPicture(listPro.get(oldPosition).getPath());
        saveRecord(listPro.get(0));
    }

    @Override
    public void onItemClickCallback(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Unchecking the old row before checking the new one keeps one checked image; tapping the
        // checked row leaves it checked and casts it again.
        proPicAdapter.getItem(oldPosition).setChecked(false);
        proPicAdapter.notifyItemChanged(oldPosition);
        oldPosition = position;
        proPicAdapter.getItem(position).setChecked(true);
        proPicAdapter.notifyItemChanged(position);
        Glide.with(mContext)
                .load(listPro.get(position).getPath())
                .into(mDataBinding.ivPreview);

        proPicture(proPicAdapter.getItem(position).getPath());
        saveRecord(proPicAdapter.getItem(position));
    }

    private void proPicture(String imageInfo) {
        LelinkPlayerInfo lelinkPlayerInfo = new LelinkPlayerInfo();
        lelinkPlayerInfo.setType(103);//播放类型-图片 为103
        Uri uri = Uri.parse(imageInfo);
        if (UriUtil.isContentSchemeUri(uri)) {
            lelinkPlayerInfo.setLocalUri(uri);
        } else {
            lelinkPlayerInfo.setLocalPath(imageInfo);//设置图片播放路径
        }
        mCastScreenManager.lelinkService.startPlayMedia(lelinkPlayerInfo);
    }
}
