/*
 * Lists AudioBean items as rows from item_sel_audio, each showing the length as mm:ss and a mark
 * that is visible only while the bean is selected. Each row's look comes entirely from its bean at
 * bind time, so a changed selected flag appears only after the row is rebound.
 */
package app.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lutubegin.sheng.R;

import java.text.SimpleDateFormat;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.adaptermutil.StkSingleSpanProvider;
import stark.common.basic.media.bean.AudioBean;

public class SelAudioListAdapter extends StkProviderMultiAdapter<AudioBean> {
    public SelAudioListAdapter() {
        addItemProvider(new StkSingleSpanProvider<>(82));
        addItemProvider(new SelAudioItemProvider());
    }

    public class SelAudioItemProvider extends BaseItemProvider<AudioBean> {

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_sel_audio;
        }

        @Override
        public void convert(@NonNull BaseViewHolder baseViewHolder, AudioBean audioBean) {
            // The duration in milliseconds goes through "mm:ss". In a zone offset by whole hours,
            // 95000 becomes 01:35, and the hours of a long recording are not shown.
            baseViewHolder.setText(R.id.tvSelAudioItemLength, TimeUtils.millis2String(audioBean.getDuration(), new SimpleDateFormat("mm:ss")));
            boolean isSelected = audioBean.isSelected();
            // Setting both states keeps a recycled row from showing the previous bean's mark, and
            // GONE takes no layout space.
            baseViewHolder.getView(R.id.ivSelAudioItemSel).setVisibility(isSelected ? View.VISIBLE : View.GONE);
        }
    }
}
