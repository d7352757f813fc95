/*
 * Lists saved MyCollectBean records as rows from item_collect, each showing an image, a name and a
 * date. CollectClickListener builds these records with the thumbnail URL as the path and a release
 * date, or 0, as the time. Every field is read from the record when the row is bound.
 */
package app.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lutubegin.sheng.R;

import flc.ast.bean.MyCollectBean;

import java.text.SimpleDateFormat;

import stark.common.basic.adaptermutil.StkEmptyProvider;
import stark.common.basic.adaptermutil.StkProviderMultiAdapter;

public class CollectListAdapter extends StkProviderMultiAdapter<MyCollectBean> {
    public CollectListAdapter() {
        addItemProvider(new StkEmptyProvider<>(112));
        addItemProvider(new CollectItemProvider());
    }

    public class CollectItemProvider extends BaseItemProvider<MyCollectBean> {

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_collect;
        }

        @Override
        public void convert(@NonNull BaseViewHolder baseViewHolder, MyCollectBean myCollectBean) {
            // Glide loads the stored path as it stands, and it replaces any earlier request on
            // this ImageView, so a reused row doesn't show the previous record's image.
            Glide.with(baseViewHolder.itemView).load(myCollectBean.getPath()).into((ImageView) baseViewHolder.getView(R.id.ivCollectItemImg));
            // The name is taken from the StkResBean that was collected when the record was
            // created.
            baseViewHolder.setText(R.id.tvCollectItemName, myCollectBean.getName());
            // Renders the stored time as year, month and day with Chinese unit characters; 0 (no
            // date) as nothing.
            baseViewHolder.setText(R.id.tvCollectItemDate, myCollectBean.getTime() == 0 ? "" : TimeUtils.millis2String(myCollectBean.getTime(), new SimpleDateFormat("yyyy年MM月dd日")));
        }
    }
}
