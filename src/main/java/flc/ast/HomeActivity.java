/*
 * Sets up the start screen's clicks and panels, then fetches a resource list, flags the items
 * already present in the collects and hands them to the banner. The two tab clicks only swap
 * visibility between llHome and flPro, where ProFragment stays attached, so neither panel is
 * rebuilt on switching. The other entries launch screens, and the format entry first puts
 * SelVideoActivity into single-select mode.
 */
package flc.ast;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import app.adapter.BannerImageAdapter;

import com.lutubegin.sheng.R;

import data.CollectStore;

import databinding.HomeBinding;

import flc.ast.activity.CollectActivity;
import flc.ast.activity.LocalVideoActivity;
import flc.ast.activity.MovieActivity;
import flc.ast.activity.PlayLinkActivity;
import flc.ast.activity.SelVideoActivity;
import flc.ast.bean.MyCollectBean;
import flc.ast.fragment.ProFragment;

import java.util.List;

import stark.common.api.ResultCallback;
import stark.common.api.StkApi;
import stark.common.api.StkResApi;
import stark.common.bean.StkResBean;

/**
 * The start screen: a home panel with the resource banner and the entries, and a cast panel
 * holding ProFragment. The two tabs switch between them.
 */
public class HomeActivity extends BaseAc<HomeBinding> {

    @Override
    public int onCreate() {
        return R.layout.activity_home;
    }

    @Override
    public void initView() {
        // Each listener is this activity, and BaseAc.onClick forwards to onClickCallback below.
        mDataBinding.tvTabHome.setOnClickListener(this);
        mDataBinding.tvTabPro.setOnClickListener(this);
        mDataBinding.tvMovie.setOnClickListener(this);
        mDataBinding.tvLocalVideo.setOnClickListener(this);
        mDataBinding.tvPlayLink.setOnClickListener(this);
        mDataBinding.tvFormat.setOnClickListener(this);
        mDataBinding.tvCollect.setOnClickListener(this);
        // Lets the banner follow this activity's lifecycle instead of being started and stopped by
        // hand.
        mDataBinding.banner.addBannerLifecycleObserver(this);
        getSupportFragmentManager().beginTransaction().add(R.id.flPro, new ProFragment()).commit();
    }

    @Override
    public void initData() {
        StkResApi.getTagResourceList(null, "http://api.example/api/tag/getTagResourceList/NXIOpaDj8CX", StkApi.createParamMap(1, 10), false, new ResultCallback<List<StkResBean>>() {
            @Override
            public void onResult(boolean isSuc, String msg, List<StkResBean> list) {
                // On failure the banner is left without an adapter.
                if (!isSuc) {
                    return;
                }
                // Marked as MovieActivity does: collects of network items keep the thumbnail URL
                // as their path.
                List<MyCollectBean> collectBeanList = CollectStore.getCollects();
                // Each collect's path is compared with the item's thumbnail URL, and the search
                // stops at the first hit. With collect paths A and B and banner thumbnails B and
                // C, only the B item is flagged.
                for (StkResBean resBean : list) {
                    for (MyCollectBean bean : collectBeanList) {
                        if (bean.getPath().equals(resBean.getThumbUrl())) {
                            resBean.setSelected(true);
                            break;
                        }
                    }
                }
                // The adapter is created after flagging, so it receives items whose selected state
                // is already set.
                mDataBinding.banner.setAdapter(new BannerImageAdapter(list, mContext));
            }
        });
    }

    @Override
    public void onClickCallback(View v) {
        switch (v.getId()) {
            case R.id.tvTabHome:
                // Visibility is flipped together with the tab styling, so the highlighted tab
                // always matches the panel shown.
                selectTab(mDataBinding.tvTabHome, mDataBinding.tvTabPro);
                mDataBinding.llHome.setVisibility(View.VISIBLE);
                mDataBinding.flPro.setVisibility(View.GONE);
                break;
            case R.id.tvTabPro:
                selectTab(mDataBinding.tvTabPro, mDataBinding.tvTabHome);
                mDataBinding.llHome.setVisibility(View.GONE);
                mDataBinding.flPro.setVisibility(View.VISIBLE);
                break;
            case R.id.tvMovie:
                startActivity(MovieActivity.class);
                break;
            case R.id.tvLocalVideo:
                startActivity(LocalVideoActivity.class);
                break;
            case R.id.tvPlayLink:
                startActivity(PlayLinkActivity.class);
                break;
            case R.id.tvFormat:
                // Single-select: the picked video goes straight to VideoFormatActivity.
                SelVideoActivity.isMoreSel = false;
                startActivity(SelVideoActivity.class);
                break;
            case R.id.tvCollect:
                startActivity(CollectActivity.class);
                break;
        }
    }

    /**
     * The chosen tab is bold and opaque white. The other is normal weight with alpha 0x80, about
     * half transparent (128 of 255).
     */
    private void selectTab(TextView selected, TextView other) {
        selected.setTypeface(Typeface.DEFAULT_BOLD);
        selected.setTextColor(Color.parseColor("#FFFFFF"));
        other.setTypeface(Typeface.DEFAULT);
        other.setTextColor(Color.parseColor("#80FFFFFF"));
    }
}
