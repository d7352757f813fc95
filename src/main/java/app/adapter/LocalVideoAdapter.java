/*
 * Binds MyVideoBean items to rows of the item_local_video layout through a provider-based adapter.
 * Each row gets a Glide-loaded picture from the video's own path, the name, the duration passed
 * through TimeUtil.getMmss, and a collect icon chosen by isCollect().
 */
package app.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lutubegin.sheng.R;

import flc.ast.bean.MyVideoBean;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.adaptermutil.StkSingleSpanProvider;
import stark.common.basic.utils.TimeUtil;

/**
 * Lists local videos with thumbnail, name, length and collect, share and delete icons. A
 * single-span provider is registered before the row provider.
 */
public class LocalVideoAdapter extends StkProviderMultiAdapter<MyVideoBean> {
    public LocalVideoAdapter() {
        addItemProvider(new StkSingleSpanProvider<>(90));
        addItemProvider(new LocalVideoItemProvider());
    }

    public class LocalVideoItemProvider extends BaseItemProvider<MyVideoBean> {

        @Override
        public int getItemViewType() {
            // Items reach this provider when the adapter reports view type 1 for them.
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_local_video;
        }

        @Override
        public void convert(@NonNull BaseViewHolder baseViewHolder, MyVideoBean myVideoBean) {
            // Glide is given the video file path itself, so no separate thumbnail file is needed.
            // Loading into a recycled ImageView replaces that view's earlier request.
            Glide.with(getContext()).load(myVideoBean.getPath()).into((ImageView) baseViewHolder.getView(R.id.ivVideoItemImg));
            baseViewHolder.setText(R.id.tvVideoItemName, myVideoBean.getName());
            baseViewHolder.setText(R.id.tvVideoItemLength, TimeUtil.getMmss(myVideoBean.getDuration()));
            // Set in both states because rows are recycled.
            baseViewHolder.setImageResource(R.id.ivVideoItemCollect, myVideoBean.isCollect() ? R.drawable.ysc1 : R.drawable.wsc1);
        }
    }
}
