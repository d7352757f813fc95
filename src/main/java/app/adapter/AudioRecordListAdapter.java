/*
 * Lists AudioBean recordings as rows from item_audio_record, and each row shows only the
 * recording's length as minutes and seconds. A StkSingleSpanProvider built with 82 is registered
 * beside the provider for view type 1.
 */
package app.adapter;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lutubegin.sheng.R;

import java.text.SimpleDateFormat;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.adaptermutil.StkSingleSpanProvider;
import stark.common.basic.media.bean.AudioBean;

public class AudioRecordListAdapter extends StkProviderMultiAdapter<AudioBean> {
    public AudioRecordListAdapter() {
        addItemProvider(new StkSingleSpanProvider<>(82));
        addItemProvider(new AudioRecordItemProvider());
    }

    public class AudioRecordItemProvider extends BaseItemProvider<AudioBean> {

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_audio_record;
        }

        @Override
        public void convert(@NonNull BaseViewHolder baseViewHolder, AudioBean audioBean) {
            // The duration in milliseconds is formatted as a clock time with "mm:ss". In a zone
            // offset by whole hours, 95000 becomes 01:35, and hours have no place in the pattern,
            // so 3725000 shows 02:05.
            baseViewHolder.setText(R.id.tvAudioRecordItemLength, TimeUtils.millis2String(audioBean.getDuration(), new SimpleDateFormat("mm:ss")));
        }
    }
}
