/*
 * Shows a paged list of online resources with pull-to-refresh and load-more, lets the user collect
 * or uncollect a row, and opens DetailActivity on a row tap. The field page drives loading:
 * refresh resets it to 1 and replaces the list, and load-more increments it and appends. A loaded
 * row is marked selected when CollectStore holds an entry whose path equals the row's cover URL.
 * Collecting stores the cover URL as that path.
 */
package flc.ast.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.RecommendListAdapter;

import databinding.MovieBinding;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lutubegin.sheng.R;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import data.CollectStore;

import flc.ast.BaseAc;
import flc.ast.bean.MyCollectBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import stark.common.api.ResultCallback;
import stark.common.api.StkApi;
import stark.common.api.StkResApi;
import stark.common.basic.event.EventStatProxy;
import stark.common.bean.StkResBean;

public class MovieActivity extends BaseAc<MovieBinding> {

    /**
     * Page number sent with each request; 1 means the results replace the list, and any higher
     * value means they are appended.
     */
    private int page = 1;
    /**
     * Delay in milliseconds before the refresh header or load-more footer closes.
     */
    private int refreshTime = 200;
    public RecommendListAdapter movieAdapter;

    @Override
    public void initData() {
        // Loads page 1 once before the refresh listeners are set.
        getData();
        mDataBinding.refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        mDataBinding.refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        // one listener handles both refresh and load-more
        mDataBinding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                page++;
                getData();
                // The footer closes after refreshTime whether or not the request has returned.
                mDataBinding.refreshLayout.finishLoadMore(refreshTime);
            }

            @Override
            public void onRefresh(RefreshLayout layout) {
                page = 1;
                getData();
                // Closes the header as a success without marking that there is no more data.
                mDataBinding.refreshLayout.finishRefresh(refreshTime, true, false);
            }
        });
    }

    private void getData() {
        // Builds the request from page and the count 10; a failed result is ignored and leaves the
        // list as it is.
        StkResApi.getTagResourceList(null, "http://api.example/api/tag/getTagResourceList/NXIOpaDj8CX", StkApi.createParamMap(page, 10), false, new ResultCallback<List<StkResBean>>() {
            @Override
            public void onResult(boolean isSuc, String msg, List<StkResBean> list) {
                if (isSuc) {
                    for (StkResBean resBean : list) {
                        // The store is read again for every row; if it is null or empty, the loop
                        // stops at once and leaves every row unselected.
                        List<MyCollectBean> collectBeanList = CollectStore.getCollects();
                        if (collectBeanList == null || collectBeanList.size() == 0) {
                            break;
                        }
                        for (MyCollectBean bean : collectBeanList) {
                            if (bean.getPath().equals(resBean.getThumbUrl())) {
                                resBean.setSelected(true);
                                break;
                            }
                        }
                    }
                    // For example, after a refresh page is 1 and the rows are replaced; after two
                    // load-mores page is 3 and the new rows are appended.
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
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        StkResBean bean = movieAdapter.getItem(position);
        if (view.getId() == R.id.ivRecommendItemCollect) {
            List<MyCollectBean> collectBeanList = CollectStore.getCollects();
            if (movieAdapter.getItem(position).isSelected()) {
                // Uncollecting removes the first stored entry whose path equals this row's cover
                // URL, then saves the rest.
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
                    // Text before the first "(" is tried as yyyy-MM-dd, then as a bare yyyy year.
                    String releaseDate = extra.optString("releaseDate");
                    if (releaseDate.contains("(")) {
                        releaseDate = releaseDate.substring(0, releaseDate.indexOf("("));
                    }
                    Date date = TimeUtils.string2Date(releaseDate, new SimpleDateFormat("yyyy-MM-dd"));
                    if (date == null) {
                        // fall back to a year-only date
                        date = TimeUtils.string2Date(releaseDate, new SimpleDateFormat("yyyy"));
                    }
                    // A date that parses neither way is stored as 0.
                    list.add(new MyCollectBean(bean.getName(), bean.getThumbUrl(), date == null ? 0 : date.getTime()));
                    // A null or empty store is replaced by the one-item list; otherwise the new
                    // entry is appended after the existing ones.
                    if (collectBeanList == null || collectBeanList.size() == 0) {
                        CollectStore.save(list);
                    } else {
                        collectBeanList.addAll(list);
                        CollectStore.save(collectBeanList);
                    }
                    bean.setSelected(true);
                } catch (JSONException e) {
                    // extra that is no JSON object: nothing is collected.
                }
            }
            // Redraws only this row so its icon follows the new flag.
            movieAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onItemClickCallback(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Passes the row object itself, so a collect toggle in DetailActivity changes this row's
        // flag too.
        DetailActivity.detail = movieAdapter.getItem(position);
        startActivity(DetailActivity.class);
    }
}
