package app.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lutubegin.sheng.R;
import com.stark.picselect.entity.SelectMediaEntity;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.adaptermutil.StkSingleSpanProvider;
import stark.common.basic.utils.TimeUtil;

/**
 * Shows SelectMediaEntity videos as rows from item_sel_video, each with an image that Glide loads
 * from the path, a length text and a mark on each checked entity. A StkSingleSpanProvider built
 * with 116 is registered beside the provider for view type 1. Every field is read from the entity
 * at bind time, so a change to the checked flag shows only after the row is rebound.
 */
public class SelVideoListAdapter extends StkProviderMultiAdapter<SelectMediaEntity> {
    public SelVideoListAdapter() {
        addItemProvider(new StkSingleSpanProvider<>(116));
        addItemProvider(new SelVideoItemProvider());
    }

    public class SelVideoItemProvider extends BaseItemProvider<SelectMediaEntity> {

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_sel_video;
        }

        @Override
        public void convert(@NonNull BaseViewHolder baseViewHolder, SelectMediaEntity selectMediaEntity) {
            // Glide uses the provider's context and replaces any earlier request on this
            // ImageView, so a reused row drops the previous video's image.
            Glide.with(getContext()).load(selectMediaEntity.getPath()).into((ImageView) baseViewHolder.getView(R.id.ivSelVideoItemImg));
            // Length text comes from TimeUtil.getMmss here, not from TimeUtils as in the other
            // media adapters.
            baseViewHolder.setText(R.id.tvSelVideoItemLength, TimeUtil.getMmss(selectMediaEntity.getDuration()));
            boolean isSelected = selectMediaEntity.isChecked();
            // Both visibility states are set on every bind because recycled rows keep what the
            // last entity left, and GONE gives the mark no layout space.
            baseViewHolder.getView(R.id.ivSelVideoItemSel).setVisibility(isSelected ? View.VISIBLE : View.GONE);
        }
    }
}
