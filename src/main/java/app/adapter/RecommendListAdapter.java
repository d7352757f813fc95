/*
 * Lists StkResBean items as rows from item_recommend, each with a thumbnail, a name, a collect
 * icon and a release-date line. The date is read from the bean's extra data: Gson turns it into
 * JSON text, org.json reads it back, and the releaseDate text is parsed. A full yyyy-MM-dd date is
 * shown in year-month-day form with Chinese unit characters, and any other text is shown as it
 * stands.
 */
package app.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.lutubegin.sheng.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.adaptermutil.StkSingleSpanProvider;
import stark.common.bean.StkResBean;

public class RecommendListAdapter extends StkProviderMultiAdapter<StkResBean> {
    public RecommendListAdapter() {
        addItemProvider(new StkSingleSpanProvider<>(126));
        addItemProvider(new RecommendItemProvider());
    }

    public class RecommendItemProvider extends BaseItemProvider<StkResBean> {

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_recommend;
        }

        @Override
        public void convert(@NonNull BaseViewHolder baseViewHolder, StkResBean stkResBean) {
            Glide.with(getContext()).load(stkResBean.getThumbUrl()).into((ImageView) baseViewHolder.getView(R.id.ivRecommendItemImg));
            baseViewHolder.setText(R.id.tvRecommendItemName, stkResBean.getName());
            // The icon follows the bean's selected flag, the same flag that CollectClickListener
            // flips for banner items.
            baseViewHolder.setImageResource(R.id.ivRecommendItemCollect, stkResBean.isSelected() ? R.drawable.ysc1 : R.drawable.wsc1);
            try {
                // If extra is null or isn't an object, Gson's text is no JSON object and the
                // constructor below throws JSONException.
                String jsonStr = new Gson().toJson(stkResBean.getExtra());
                JSONObject data = new JSONObject(jsonStr);
                // An absent key reads as empty text.
                String str = data.optString("releaseDate");
                // Keeps only the text before the first "(", if any. That prefix is what gets
                // parsed as yyyy-MM-dd.
                if (str.contains("(")) {
                    str = str.substring(0, str.indexOf("("));
                }
                // string2Date yields null when the prefix doesn't parse, for example a year alone
                // or an empty value.
                Date date = TimeUtils.string2Date(str, new SimpleDateFormat("yyyy-MM-dd"));
                if (date != null) {
                    // A parsed date is rewritten with Chinese year, month and day characters after
                    // the release_date label.
                    str = getContext().getString(R.string.release_date) + new SimpleDateFormat("yyyy年MM月dd日").format(date);
                } else {
                    // Unparsed text follows the label unchanged, so an empty or absent releaseDate
                    // still shows the bare label.
                    str = getContext().getString(R.string.release_date) + str;
                }
                // The date line is set on every bind, and on the catch path too, so a recycled row
                // never keeps another item's date.
                baseViewHolder.setText(R.id.tvRecommendItemDate, str);
            } catch (JSONException e) {
                // extra that is no JSON object leaves the date empty.
                baseViewHolder.setText(R.id.tvRecommendItemDate, "");
            }
        }
    }
}
