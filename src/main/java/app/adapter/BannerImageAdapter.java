package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lutubegin.sheng.R;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import stark.common.bean.StkResBean;

/**
 * Banner pages showing thumbnail, name, release date and a collect toggle.
 */
public class BannerImageAdapter extends BannerAdapter<StkResBean, BannerImageAdapter.BannerViewHolder> {

    /**
     * Used only to look up the release-date label string.
     */
    public Context context;

    public BannerImageAdapter(List<StkResBean> beans, Context context) {
        super(beans);
        this.context = context;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new BannerViewHolder(BannerUtils.getView(parent, R.layout.item_banner));
    }

    /**
     * Every bind replaces the image, text, icon and click listener. A recycled holder therefore
     * carries nothing from its previous item.
     */
    @Override
    public void onBindView(BannerViewHolder holder, StkResBean bean, int position, int size) {
        Glide.with(holder.itemView).load(bean.getThumbUrl()).into(holder.image);
        holder.nameView.setText(bean.getName());
        holder.collectIcon.setImageResource(bean.isSelected() ? R.drawable.ysc1 : R.drawable.wsc1);
        try {
            // extra is re-serialised with Gson so org.json can read releaseDate. A missing key
            // reads as empty text.
            String jsonStr = new Gson().toJson(bean.getExtra());
            JSONObject data = new JSONObject(jsonStr);
            String str = data.optString("releaseDate");
            // Only the text before the first "(", if any, is parsed, as yyyy-MM-dd.
            if (str.contains("(")) {
                str = str.substring(0, str.indexOf("("));
            }
            Date date = TimeUtils.string2Date(str, new SimpleDateFormat("yyyy-MM-dd"));
            // A year-only date ("2020") is shown as it stands, as the movie list does, and
            // collected as 1 January of that year, as a movie row's collect does.
            if (date == null) {
                date = TimeUtils.string2Date(str, new SimpleDateFormat("yyyy"));
                str = context.getString(R.string.release_date) + str;
            } else {
                str = context.getString(R.string.release_date) + new SimpleDateFormat("yyyy年MM月dd日").format(date);
            }
            holder.dateView.setText(str);
            // The listener is registered only after the date is parsed, because the collect entry
            // stores that date's time. A fresh listener per bind captures the current bean and
            // holder.
            holder.collectIcon.setOnClickListener(new CollectClickListener(this, bean, date, holder));
        } catch (JSONException e) {
            // extra that is no JSON object leaves the date empty; the item is collected with none.
            holder.dateView.setText("");
            holder.collectIcon.setOnClickListener(new CollectClickListener(this, bean, null, holder));
        }
    }

    /**
     * Looks up the four views once per holder so binds avoid repeated findViewById calls.
     */
    public class BannerViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ImageView collectIcon;
        public TextView nameView;
        public TextView dateView;

        public BannerViewHolder(@NonNull View view) {
            super(view);
            image = view.findViewById(R.id.ivBannerItemImg);
            collectIcon = view.findViewById(R.id.ivBannerItemCollect);
            nameView = view.findViewById(R.id.tvBannerItemName);
            dateView = view.findViewById(R.id.tvBannerItemDate);
        }
    }
}
