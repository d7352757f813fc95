/*
 * Loads the device's pictures in the background into a three-column grid, where taps toggle each
 * entity's checked flag. On confirm it passes the checked entities to ProPicActivity through its
 * static listPro. The loader's result is emitted once from doBackground and placed in the adapter
 * in accept. A confirm with nothing checked shows a toast and stays; otherwise the next screen
 * starts and this one finishes.
 */
package flc.ast.activity;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import app.adapter.SelPicListAdapter;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lutubegin.sheng.R;
import com.stark.picselect.MediaLoader;
import com.stark.picselect.entity.SelectMediaEntity;

import databinding.SelPicBinding;

import flc.ast.BaseAc;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

import stark.common.basic.utils.RxUtil;

/**
 * Lists the device's pictures; the marked ones go to ProPicActivity.
 */
public class SelPicActivity extends BaseAc<SelPicBinding> {
    private SelPicListAdapter selPicAdapter;

    @Override
    public int onCreate() {
        return R.layout.activity_sel_pic;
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
        mDataBinding.rvSelList.setLayoutManager(new GridLayoutManager(mContext, 3));
        selPicAdapter = new SelPicListAdapter();
        mDataBinding.rvSelList.setAdapter(selPicAdapter);
        selPicAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        RxUtil.create(new RxUtil.Callback<List<SelectMediaEntity>>() {
            @Override
            public void accept(List<SelectMediaEntity> list) {
                selPicAdapter.setList(list);
            }

            @Override
            public void doBackground(ObservableEmitter<List<SelectMediaEntity>> emitter) {
                emitter.onNext(MediaLoader.load(mContext, 1));
            }
        });
    }

    @Override
    public void onItemClickCallback(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The flag lives on the entity itself, so it travels with the object into ProPicActivity's
        // list.
        SelectMediaEntity entity = selPicAdapter.getItem(position);
        entity.setChecked(!entity.isChecked());
        selPicAdapter.notifyItemChanged(position);
    }

    @Override
    public void onClickCallback(View v) {
        if (v.getId() == R.id.tvSelConfirm) {
            // Scans in grid order: with rows 0 and 1 checked, the list holds both, row 0 first.
            List<SelectMediaEntity> list = new ArrayList<>();
            for (SelectMediaEntity entity : selPicAdapter.getData()) {
                if (entity.isChecked()) {
                    list.add(entity);
                }
            }
            if (list.size() == 0) {
                ToastUtils.showShort(R.string.please_sel_pic);
                return;
            }
            // Only the checked subset is handed over; finish then removes the picker.
            ProPicActivity.listPro = list;
            startActivity(ProPicActivity.class);
            finish();
        }
    }
}
