/*
 * Lists LelinkServiceInfo devices as rows from item_device, each showing the device name and an
 * icon that depends on whether the device reports itself connected. A StkSingleSpanProvider built
 * with 38 is registered beside the provider for view type 1.
 */
package app.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.lutubegin.sheng.R;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.adaptermutil.StkSingleSpanProvider;

public class DeviceListAdapter extends StkProviderMultiAdapter<LelinkServiceInfo> {

    public DeviceListAdapter() {
        addItemProvider(new StkSingleSpanProvider<>(38));
        addItemProvider(new DeviceItemProvider());
    }

    public class DeviceItemProvider extends BaseItemProvider<LelinkServiceInfo> {

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_device;
        }

        @Override
        public void convert(@NonNull BaseViewHolder baseViewHolder, LelinkServiceInfo lelinkServiceInfo) {
            baseViewHolder.setText(R.id.tvDeviceItemName, lelinkServiceInfo.getName());
            // isConnect chooses between two drawables on every bind, so a recycled row shows the
            // state of the device now bound, not that of the previous one.
            baseViewHolder.setImageResource(R.id.ivDeviceItemSel, lelinkServiceInfo.isConnect() ? R.drawable.qxlj1 : R.drawable.lj1);
        }
    }
}
