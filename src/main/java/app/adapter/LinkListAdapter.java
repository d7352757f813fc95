/*
 * Shows plain strings one per row from item_link, setting each text unchanged. A StkEmptyProvider
 * built with 50 is registered first, then the provider for view type 1.
 */
package app.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lutubegin.sheng.R;

import stark.common.basic.adaptermutil.StkEmptyProvider;
import stark.common.basic.adaptermutil.StkProviderMultiAdapter;

public class LinkListAdapter extends StkProviderMultiAdapter<String> {
    public LinkListAdapter() {
        addItemProvider(new StkEmptyProvider<>(50));
        addItemProvider(new LinkItemProvider());
    }

    public class LinkItemProvider extends BaseItemProvider<String> {

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_link;
        }

        @Override
        public void convert(@NonNull BaseViewHolder baseViewHolder, String s) {
            // The string is used as the row's entire text, with no trimming or formatting.
            baseViewHolder.setText(R.id.tvLinkItem, s);
        }
    }
}
