package flc.ast.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.RecommendListAdapter;

import c9.MovieBinding;

import com.google.gson.Gson;
import com.lutubegin.sheng.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import d9.CollectStore;

import flc.ast.BaseAc;
import flc.ast.bean.MyCollectBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import k7.b_2;

import o1.c0_2;

import org.json.JSONException;
import org.json.JSONObject;

import q2.h_2;

import stark.common.api.StkApi;
import stark.common.api.StkResApi;
import stark.common.basic.event.EventStatProxy;
import stark.common.bean.StkResBean;

/**
 * Loads a tagged resource list from StkResApi and marks items already collected by thumbnail URL.
 * Tapping an item opens DetailActivity.
 */
public class MovieActivity extends BaseAc<MovieBinding> {

    /**
     * A value of 1 means the next result replaces the list, and any higher value appends it.
     */
    private int page = 1;
    /**
     * Passed to the refresh layout after each reload, both when page grows and when it resets.
     */
    private int refreshTime = 200;
    public RecommendListAdapter movieAdapter;

    @Override
    public void initData() {
        getData();
        mDataBinding.refreshLayout.s(new b_2(mContext));
        mDataBinding.refreshLayout.r(new j7.b_2(mContext));
        SmartRefreshLayout refreshLayout = mDataBinding.refreshLayout;
        // one listener handles both refresh and load-more
        refreshLayout.b0 = refreshLayout.a0 = new n7.b_2() {
            @Override
            public void a(h7.i_2 refreshFooter) {
                // Bumped before getData so its result is appended.
                page++;
                getData();
                mDataBinding.refreshLayout.h(refreshTime);
            }

            @Override
            public void b(h7.i_2 layout) {
                // Back to 1 so the next result replaces the whole list.
                page = 1;
                getData();
                mDataBinding.refreshLayout.j(refreshTime, true, false);
            }
        };
        refreshLayout.B = refreshLayout.B || !refreshLayout.U;
    }

    private void getData() {
        StkResApi.getTagResourceList(null, "http://api.example/api/tag/getTagResourceList/NXIOpaDj8CX", StkApi.createParamMap(0, 10), false, new mb.a_2<List<StkResBean>>() {
            @Override
            public void onResult(boolean isSuc, String msg, List<StkResBean> list) {
                if (isSuc) {
                    for (StkResBean resBean : list) {
                        List<MyCollectBean> collectBeanList = CollectStore.getCollects();
                        // With no collects at all, no item can be selected, so the marking loop
                        // stops early.
                        if (collectBeanList == null || collectBeanList.size() == 0) {
                            break;
                        }
                        for (MyCollectBean bean : collectBeanList) {
                            // Collects from network items store the thumbnail URL as their path,
                            // so that is the match key.
                            if (bean.getPath().equals(resBean.getThumbUrl())) {
                                resBean.setSelected(true);
                                break;
                            }
                        }
                    }
                    if (page == 1) {
                        movieAdapter.setList(list);
                    } else {
                        movieAdapter.addData(list);
                    }
                }
            }
        });
    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent1(this, mDataBinding.event1Container);
        mDataBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mDataBinding.rvMovieList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        movieAdapter = new RecommendListAdapter();
        mDataBinding.rvMovieList.setAdapter(movieAdapter);
        movieAdapter.addChildClickViewIds(R.id.ivRecommendItemCollect);
        movieAdapter.setOnItemChildClickListener(this);
        movieAdapter.setOnItemClickListener(this);
        movieAdapter.notifyDataSetChanged();
    }

    @Override
    public int onCreate() {
        return R.layout.activity_movie;
    }

    @Override
    public void onItemChildClick(h_2 adapter, View view, int position) {
        StkResBean bean = movieAdapter.getItem(position);
        if (view.getId() == R.id.ivRecommendItemCollect) {
            List<MyCollectBean> collectBeanList = CollectStore.getCollects();
            // The row's selected flag is the current state. The break after remove stops the
            // for-each from stepping on after the list changed.
            if (movieAdapter.getItem(position).isSelected()) {
                for (MyCollectBean bean1 : collectBeanList) {
                    if (bean1.getPath().equals(bean.getThumbUrl())) {
                        collectBeanList.remove(bean1);
                        break;
                    }
                }
                CollectStore.save(collectBeanList);
                bean.setSelected(false);
            } else {
                ArrayList<MyCollectBean> list = new ArrayList<>();
                try {
                    String extraJson = new Gson().toJson(bean.getExtra());
                    JSONObject extra = new JSONObject(extraJson);
                    String releaseDate = extra.getString("releaseDate");
                    releaseDate = releaseDate.substring(0, releaseDate.indexOf("("));
                    Date date = c0_2.d(releaseDate, new SimpleDateFormat("yyyy-MM-dd"));
                    if (date == null) {
                        // fall back to a year-only date
                        date = c0_2.d(releaseDate, new SimpleDateFormat("yyyy"));
                    }
                    list.add(new MyCollectBean(bean.getName(), bean.getThumbUrl(), date.getTime()));
                    if (collectBeanList == null || collectBeanList.size() == 0) {
                        CollectStore.save(list);
                    } else {
                        // The new entry is appended after the existing collects.
                        collectBeanList.addAll(list);
                        CollectStore.save(collectBeanList);
                    }
                    bean.setSelected(true);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
            // Only this row is redrawn, to swap its collect icon.
            movieAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onItemClickCallback(h_2<?, ?> adapter, View view, int position) {
        // DetailActivity takes the item through its static detail field. The same object is
        // passed, so a collect toggle there also changes this row's flag.
        DetailActivity.detail = movieAdapter.getItem(position);
        startActivity(DetailActivity.class);
    }
}
