/*
 * Shows MyActorBean items as rows built from item_actor, each with the actor's name and a picture
 * that Glide loads from the bean's img value. The adapter registers a StkEmptyProvider built with
 * 112 first, and ActorItemProvider then binds the rows of view type 1.
 */
package app.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lutubegin.sheng.R;

import flc.ast.bean.MyActorBean;

import stark.common.basic.adaptermutil.StkEmptyProvider;
import stark.common.basic.adaptermutil.StkProviderMultiAdapter;

public class ActorListAdapter extends StkProviderMultiAdapter<MyActorBean> {
    public ActorListAdapter() {
        addItemProvider(new StkEmptyProvider<>(112));
        addItemProvider(new ActorItemProvider());
    }

    public class ActorItemProvider extends BaseItemProvider<MyActorBean> {

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_actor;
        }

        @Override
        public void convert(@NonNull BaseViewHolder baseViewHolder, MyActorBean myActorBean) {
            baseViewHolder.setText(R.id.tvActorItemName, myActorBean.getName());
            // Glide is scoped to the row's item view, and it replaces any earlier request on this
            // ImageView, so a recycled row doesn't keep the previous actor's picture.
            Glide.with(baseViewHolder.itemView).load(myActorBean.getImg()).into((ImageView) baseViewHolder.getView(R.id.ivActorItemImg));
        }
    }
}
