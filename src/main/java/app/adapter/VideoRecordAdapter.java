/*
 * Binds SelectMediaEntity items to the item_video_record layout. Only an image is set, loaded by
 * Glide from each entity's path, and no text is shown per item.
 */
package app.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lutubegin.sheng.R;
import com.stark.picselect.entity.SelectMediaEntity;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.adaptermutil.StkSingleSpanProvider;

/**
 * Shows cast videos as thumbnails only. A single-span provider is registered before the row
 * provider.
 */
public class VideoRecordAdapter extends StkProviderMultiAdapter<SelectMediaEntity> {
    public VideoRecordAdapter() {
        addItemProvider(new StkSingleSpanProvider<>(126));
        addItemProvider(new VideoRecordItemProvider());
    }

    public class VideoRecordItemProvider extends BaseItemProvider<SelectMediaEntity> {

        @Override
        public int getItemViewType() {
            // Only items whose view type is 1 are bound by this provider.
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_video_record;
        }

        @Override
        public void convert(@NonNull BaseViewHolder baseViewHolder, SelectMediaEntity selectMediaEntity) {
            // A recycled ImageView gets a new Glide request here, which replaces any load still
            // running for the item it showed before.
            Glide.with(getContext()).load(selectMediaEntity.getPath()).into((ImageView) baseViewHolder.getView(R.id.ivVideoRecordItemImg));
        }
    }
}
