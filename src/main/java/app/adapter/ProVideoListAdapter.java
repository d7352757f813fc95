/*
 * Shows SelectMediaEntity videos as rows from item_pro_video, each with an image that Glide loads
 * from the path, the length as mm:ss and a mark on each checked entity. Everything a row shows is
 * read from its entity when it is bound, so a change to the duration or the checked flag appears
 * only after the row is rebound.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lutubegin.sheng.R;
import com.stark.picselect.entity.SelectMediaEntity;

import java.text.SimpleDateFormat;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.adaptermutil.StkSingleSpanProvider;

public class ProVideoListAdapter extends StkProviderMultiAdapter<SelectMediaEntity> {
    public ProVideoListAdapter() {
        addItemProvider(new StkSingleSpanProvider<>(70));
        addItemProvider(new ProVideoItemProvider());
    }

    public class ProVideoItemProvider extends BaseItemProvider<SelectMediaEntity> {

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_pro_video;
        }

        @Override
        public void convert(@NonNull BaseViewHolder baseViewHolder, SelectMediaEntity selectMediaEntity) {
            Glide.with(getContext()).load(selectMediaEntity.getPath()).into((ImageView) baseViewHolder.getView(R.id.ivProVideoItemImg));
            // getDuration is read as milliseconds and formatted with "mm:ss". In a zone offset by
            // whole hours, 95000 shows 01:35, and a video longer than an hour shows only its
            // minutes and seconds past the hour.
            baseViewHolder.setText(R.id.tvProVideoItemLength, TimeUtils.millis2String(selectMediaEntity.getDuration(), new SimpleDateFormat("mm:ss")));
            boolean isSelected = selectMediaEntity.isChecked();
            // Both states are set each time because rows are recycled.
            baseViewHolder.getView(R.id.ivProVideoItemSel).setVisibility(isSelected ? View.VISIBLE : View.GONE);
        }
    }
}
