/*
 * Toggles whether a banner item is collected. A click either removes the item's record from the
 * list that CollectStore keeps or appends a new one, then flips the bean's selected flag and the
 * holder's icon to match. BannerImageAdapter reads that same flag on its next bind, so the stored
 * list and the flag change together.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;

import com.lutubegin.sheng.R;

import flc.ast.bean.MyCollectBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import data.CollectStore;

import stark.common.bean.StkResBean;

public class CollectClickListener implements View.OnClickListener {
    public final StkResBean bean;
    public final Date date;
    /**
     * The click updates the icon of the holder it was built with.
     */
    public final BannerImageAdapter.BannerViewHolder holder;

    public CollectClickListener(BannerImageAdapter adapter, StkResBean bean, Date date, BannerImageAdapter.BannerViewHolder holder) {
        this.bean = bean;
        this.date = date;
        this.holder = holder;
    }

    /**
     * The stored time is the release date passed in, not the moment of the click; 0 without one.
     */
    @Override
    public void onClick(View view) {
        List<MyCollectBean> beans = CollectStore.getCollects();
        if (bean.isSelected()) {
            for (MyCollectBean collectBean : beans) {
                // Records are matched by path against the thumbnail URL, and only the first match
                // is removed.
                if (collectBean.getPath().equals(bean.getThumbUrl())) {
                    beans.remove(collectBean);
                    // Stopping right after the removal keeps the for-each from advancing over the
                    // changed list, which would throw ConcurrentModificationException.
                    break;
                }
            }
            CollectStore.save(beans);
            bean.setSelected(false);
        } else {
            List<MyCollectBean> tempBeans = new ArrayList<>();
            tempBeans.add(new MyCollectBean(bean.getName(), bean.getThumbUrl(), date == null ? 0 : date.getTime()));
            // When there are no stored records, the new one-item list is saved on its own.
            if (beans == null || beans.size() == 0) {
                CollectStore.save(tempBeans);
            } else {
                beans.addAll(tempBeans);
                CollectStore.save(beans);
            }
            bean.setSelected(true);
        }
        holder.collectIcon.setImageResource(bean.isSelected() ? R.drawable.ysc1 : R.drawable.wsc1);
    }
}
