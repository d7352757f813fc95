/*
 * Holds the views of the start layout, found once by id, for HomeActivity to use as fields. These
 * include the banner, typed for StkResBean items with BannerImageAdapter.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.adapter.BannerImageAdapter;

import com.lutubegin.sheng.R;
import com.youth.banner.Banner;

import stark.common.bean.StkResBean;

public class HomeBinding {
    public final View root;
    public final TextView tvTabHome;
    public final TextView tvTabPro;
    /**
     * This is typed as plain View because HomeActivity only toggles its visibility against flPro.
     */
    public final View llHome;
    public final FrameLayout flPro;
    /**
     * The generic arguments are not checked at runtime. They only let HomeActivity pass a
     * BannerImageAdapter without casts.
     */
    public final Banner<StkResBean, BannerImageAdapter> banner;
    public final TextView tvMovie;
    public final TextView tvLocalVideo;
    public final TextView tvPlayLink;
    public final TextView tvFormat;
    public final TextView tvCollect;

    public HomeBinding(View root) {
        this.root = root;
        tvTabHome = root.findViewById(R.id.tvTabHome);
        tvTabPro = root.findViewById(R.id.tvTabPro);
        llHome = root.findViewById(R.id.llHome);
        flPro = root.findViewById(R.id.flPro);
        banner = root.findViewById(R.id.banner);
        tvMovie = root.findViewById(R.id.tvMovie);
        tvLocalVideo = root.findViewById(R.id.tvLocalVideo);
        tvPlayLink = root.findViewById(R.id.tvPlayLink);
        tvFormat = root.findViewById(R.id.tvFormat);
        tvCollect = root.findViewById(R.id.tvCollect);
    }
}
