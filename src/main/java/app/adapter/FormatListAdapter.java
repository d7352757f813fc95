/*
 * Lists FormatBean choices as text rows from item_format, with the selected ones in purple at a
 * larger size. The highlight follows each bean's select flag every time a row is bound, so
 * changing the flag takes effect only once the row is rebound.
 */
package app.adapter;

import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lutubegin.sheng.R;

import flc.ast.bean.FormatBean;

import stark.common.basic.adaptermutil.StkEmptyProvider;
import stark.common.basic.adaptermutil.StkProviderMultiAdapter;

public class FormatListAdapter extends StkProviderMultiAdapter<FormatBean> {
    public FormatListAdapter() {
        addItemProvider(new StkEmptyProvider<>(112));
        addItemProvider(new FormatItemProvider());
    }

    public class FormatItemProvider extends BaseItemProvider<FormatBean> {

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_format;
        }

        @Override
        public void convert(@NonNull BaseViewHolder baseViewHolder, FormatBean formatBean) {
            baseViewHolder.setText(R.id.tvDialogFormatItem, formatBean.getStr());
            // Both branches set the colour and the size because rows are recycled. If only the
            // selected style were set, a reused row would stay highlighted.
            if (formatBean.isSelect()) {
                baseViewHolder.setTextColor(R.id.tvDialogFormatItem, Color.parseColor("#7E64FF"));
                ((TextView) baseViewHolder.getView(R.id.tvDialogFormatItem)).setTextSize(18);
            } else {
                // Unselected rows go back to white at 16, and setTextSize reads that number as
                // scaled pixels, like the 18 above.
                baseViewHolder.setTextColor(R.id.tvDialogFormatItem, Color.parseColor("#FFFFFF"));
                ((TextView) baseViewHolder.getView(R.id.tvDialogFormatItem)).setTextSize(16);
            }
        }
    }
}
