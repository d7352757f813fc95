/*
 * Shows SelectMediaEntity pictures as rows from item_sel_pic, with a mark over each checked
 * entity. The entity's checked flag is the only source of the mark, so changing the flag and
 * rebinding the row is what shows or hides it.
 */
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

public class SelPicListAdapter extends StkProviderMultiAdapter<SelectMediaEntity> {
    public SelPicListAdapter() {
        addItemProvider(new StkSingleSpanProvider<>(126));
        addItemProvider(new SelPicItemProvider());
    }

    public class SelPicItemProvider extends BaseItemProvider<SelectMediaEntity> {

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_sel_pic;
        }

        @Override
        public void convert(@NonNull BaseViewHolder baseViewHolder, SelectMediaEntity selectMediaEntity) {
            // Glide loads the entity's path with the provider's context and replaces any earlier
            // request on this ImageView when the row is reused.
            Glide.with(getContext()).load(selectMediaEntity.getPath()).into((ImageView) baseViewHolder.getView(R.id.ivSelPicItemImg));
            boolean isSelected = selectMediaEntity.isChecked();
            // Both states are set on every bind because recycled rows keep the visibility the last
            // item left.
            baseViewHolder.getView(R.id.ivSelPicItemSel).setVisibility(isSelected ? View.VISIBLE : View.GONE);
        }
    }
}
