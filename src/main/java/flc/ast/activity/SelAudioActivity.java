/*
 * Loads the device's audio in the background and shows it as a vertical list, where taps toggle
 * each row's selected flag. On confirm it hands the selected AudioBeans to ProAudioActivity
 * through its static listPlay. initData copies name, path, size and duration from each
 * SelectMediaEntity the loader returns into a new AudioBean and emits the list, which then fills
 * the adapter. A confirm with nothing selected shows a toast and stays; otherwise it starts the
 * next screen and finishes this one.
 */
package flc.ast.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SelAudioListAdapter;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lutubegin.sheng.R;
import com.stark.picselect.MediaLoader;
import com.stark.picselect.entity.SelectMediaEntity;

import databinding.SelAudioBinding;

import flc.ast.BaseAc;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

import stark.common.basic.media.bean.AudioBean;
import stark.common.basic.utils.RxUtil;

/**
 * Lists the device's audio; the marked files go to ProAudioActivity.
 */
public class SelAudioActivity extends BaseAc<SelAudioBinding> {
    private SelAudioListAdapter selAudioAdapter;

    @Override
    public int onCreate() {
        return R.layout.activity_sel_audio;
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
        mDataBinding.rvSelList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        selAudioAdapter = new SelAudioListAdapter();
        mDataBinding.rvSelList.setAdapter(selAudioAdapter);
        selAudioAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        // The loading and conversion happen in doBackground; accept receives the emitted list and
        // fills the adapter.
        RxUtil.create(new RxUtil.Callback<List<AudioBean>>() {
            @Override
            public void accept(List<AudioBean> list) {
                selAudioAdapter.setList(list);
            }

            @Override
            public void doBackground(ObservableEmitter<List<AudioBean>> emitter) {
                List<AudioBean> list = new ArrayList<>();
                for (SelectMediaEntity entity : MediaLoader.load(mContext, 3)) {
                    AudioBean bean = new AudioBean();
                    bean.setName(entity.getMediaName());
                    bean.setPath(entity.getPath());
                    bean.setSize(entity.getSize());
                    bean.setDuration(entity.getDuration());
                    list.add(bean);
                }
                // Emits once; with no audio on the device the adapter gets an empty list.
                emitter.onNext(list);
            }
        });
    }

    @Override
    public void onItemClickCallback(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Each tap flips the flag, so a second tap on a row unselects it; only that row is
        // rebound.
        AudioBean bean = selAudioAdapter.getItem(position);
        bean.setSelected(!bean.isSelected());
        selAudioAdapter.notifyItemChanged(position);
    }

    @Override
    public void onClickCallback(View v) {
        if (v.getId() == R.id.tvSelConfirm) {
            // Collected in adapter order, so ProAudioActivity receives the files in the order
            // shown.
            List<AudioBean> list = new ArrayList<>();
            for (AudioBean bean : selAudioAdapter.getData()) {
                if (bean.isSelected()) {
                    list.add(bean);
                }
            }
            if (list.size() == 0) {
                ToastUtils.showShort(R.string.please_sel_audio);
                return;
            }
            // Passed through a static field, then finish drops this picker from the back stack.
            ProAudioActivity.listPlay = list;
            startActivity(ProAudioActivity.class);
            finish();
        }
    }
}
