/*
 * Loads the device's videos in the background into a three-column grid and branches on the static
 * isMoreSel. In single-select mode the confirm button is hidden, and a tap sends that video's path
 * to VideoFormatActivity and closes the picker. In multi-select mode taps toggle checked flags,
 * and confirm gathers the checked entities in grid order into ProVideoActivity's static listPro. A
 * confirm with nothing checked shows a toast and stays.
 */
package flc.ast.activity;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import app.adapter.SelVideoListAdapter;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lutubegin.sheng.R;
import com.stark.picselect.MediaLoader;
import com.stark.picselect.entity.SelectMediaEntity;

import databinding.SelVideoBinding;

import flc.ast.BaseAc;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

import stark.common.basic.utils.RxUtil;

/**
 * Lists the device's videos. In multi-select mode the marked videos go to ProVideoActivity; in
 * single-select mode a tap opens VideoFormatActivity for that video. isMoreSel is set by the
 * caller before this activity starts.
 */
public class SelVideoActivity extends BaseAc<SelVideoBinding> {
    /**
     * Static, so its value carries over between launches; each caller needs to set it before
     * starting this screen.
     */
    public static boolean isMoreSel;
    private SelVideoListAdapter selVideoAdapter;

    @Override
    public int onCreate() {
        return R.layout.activity_sel_video;
    }

    @Override
    public void initView() {
        mDataBinding.tvSelBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mDataBinding.tvSelConfirm.setOnClickListener(this);
        // GONE in single-select mode, so the confirm branch of onClickCallback can only run when
        // multi-select is on.
        mDataBinding.tvSelConfirm.setVisibility(isMoreSel ? View.VISIBLE : View.GONE);
        mDataBinding.rvSelList.setLayoutManager(new GridLayoutManager(mContext, 3));
        selVideoAdapter = new SelVideoListAdapter();
        mDataBinding.rvSelList.setAdapter(selVideoAdapter);
        selVideoAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        RxUtil.create(new RxUtil.Callback<List<SelectMediaEntity>>() {
            @Override
            public void accept(List<SelectMediaEntity> list) {
                selVideoAdapter.setList(list);
            }

            @Override
            public void doBackground(ObservableEmitter<List<SelectMediaEntity>> emitter) {
                emitter.onNext(MediaLoader.load(mContext, 2));
            }
        });
    }

    @Override
    public void onItemClickCallback(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        SelectMediaEntity entity = selVideoAdapter.getItem(position);
        // Single-select leaves the checked flag untouched and leaves right after the first tap.
        if (!isMoreSel) {
            VideoFormatActivity.videoPath = entity.getPath();
            startActivity(VideoFormatActivity.class);
            finish();
            return;
        }
        entity.setChecked(!entity.isChecked());
        selVideoAdapter.notifyItemChanged(position);
    }

    @Override
    public void onClickCallback(View v) {
        if (v.getId() == R.id.tvSelConfirm) {
            List<SelectMediaEntity> list = new ArrayList<>();
            for (SelectMediaEntity entity : selVideoAdapter.getData()) {
                if (entity.isChecked()) {
                    list.add(entity);
                }
            }
            if (list.size() == 0) {
                ToastUtils.showShort(R.string.please_sel_video);
                return;
            }
            // ProVideoActivity clears these checked flags again and checks only the first entity.
            ProVideoActivity.listPro = list;
            startActivity(ProVideoActivity.class);
            finish();
        }
    }
}
