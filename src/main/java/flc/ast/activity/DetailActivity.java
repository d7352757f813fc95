/*
 * Shows one online resource passed in through the static detail field: its cover, name,
 * description, actor text, release date and a horizontal actor row. It also offers buttons to
 * collect the resource and to share its link. Extra values are read by turning the extra object
 * back into JSON text and querying it by key. Collecting keys the stored entry by the cover URL,
 * the same key the movie list uses to mark rows as collected. It also flips the selected flag on
 * the detail object itself.
 */
package flc.ast.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ActorListAdapter;

import databinding.DetailBinding;

import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lutubegin.sheng.R;

import data.CollectStore;

import flc.ast.BaseAc;
import flc.ast.bean.MyActorBean;
import flc.ast.bean.MyCollectBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import stark.common.basic.utils.IntentUtil;
import stark.common.bean.StkResBean;

public class DetailActivity extends BaseAc<DetailBinding> {

    /**
     * Set by the caller before this screen starts; initData does nothing while it is null, and the
     * click handlers use it without a check.
     */
    public static StkResBean detail;
    private ActorListAdapter actorAdapter;

    @Override
    public void initData() {
        if (detail == null) {
            return;
        }

        // Fills actorAdapter further down, so initView must have run before this method.
        Glide.with(mContext).load(detail.getThumbUrl()).into(mDataBinding.ivDetailCover);
        mDataBinding.tvName.setText(detail.getName());
        mDataBinding.tvDesc.setText(detail.getDesc());
        getSelect();
        mDataBinding.tvActor.setText(getString(R.string.actor) + detail.getActor());
        try {
            // extra is turned back into JSON text so its keys can be read with JSONObject. A
            // missing releaseDate or actorList key reads as empty text.
            String extraJson = new Gson().toJson(detail.getExtra());
            JSONObject extra = new JSONObject(extraJson);
            String releaseDate = extra.optString("releaseDate");
            // keep only the text before the first "(", if any
            if (releaseDate.contains("(")) {
                releaseDate = releaseDate.substring(0, releaseDate.indexOf("("));
            }
            // Only text of the form yyyy-MM-dd parses; it is then shown as year年month月day日 after
            // the label. Any other text, including empty, is shown after the label as it came.
            Date dateFormat = TimeUtils.string2Date(releaseDate, new SimpleDateFormat("yyyy-MM-dd"));
            if (null != dateFormat) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
                mDataBinding.tvReleaseDate.setText(getString(R.string.release_date) + formatter.format(dateFormat));
            } else {
                mDataBinding.tvReleaseDate.setText(getString(R.string.release_date) + releaseDate);
            }
            // actorList holds a JSON array as a string, so it is read as text and then decoded
            // with Gson into the actor row's beans.
            String actorStr = extra.optString("actorList");
            List<MyActorBean> actorBeans = new Gson().fromJson(actorStr, new TypeToken<List<MyActorBean>>() {
            }.getType());
            actorAdapter.setList(actorBeans);
        } catch (JSONException e) {
            // extra that is no JSON object leaves the release date and actor rows empty.
        }
    }

    private void getSelect() {
        // Filled icon when collected, outline icon otherwise; it runs on load and after every
        // toggle, so the icon follows the flag.
        mDataBinding.ivDetailCollect.setImageResource(detail.isSelected() ? R.drawable.ysc1 : R.drawable.wsc1);
    }

    @Override
    public void initView() {
        mDataBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mDataBinding.ivDetailCollect.setOnClickListener(this);
        mDataBinding.ivShare.setOnClickListener(this);
        mDataBinding.rvActorList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        actorAdapter = new ActorListAdapter();
        mDataBinding.rvActorList.setAdapter(actorAdapter);
    }

    @Override
    public void onClickCallback(View view) {
        switch (view.getId()) {
            case R.id.ivDetailCollect:
                List<MyCollectBean> collectBeanList = CollectStore.getCollects();
                // Uncollecting removes the first stored entry whose path equals the cover URL,
                // then saves the rest.
                if (detail.isSelected()) {
                    for (MyCollectBean bean : collectBeanList) {
                        if (bean.getPath().equals(detail.getThumbUrl())) {
                            collectBeanList.remove(bean);
                            break;
                        }
                    }
                    CollectStore.save(collectBeanList);
                    // detail is the same object the movie list holds, so that row's flag changes
                    // as well.
                    detail.setSelected(false);
                } else {
                    ArrayList<MyCollectBean> list = new ArrayList<>();
                    try {
                        String extraJson = new Gson().toJson(detail.getExtra());
                        JSONObject extra = new JSONObject(extraJson);
                        // Same release-date handling as in initData: text before the first "(" is
                        // tried as yyyy-MM-dd.
                        String releaseDate = extra.optString("releaseDate");
                        if (releaseDate.contains("(")) {
                            releaseDate = releaseDate.substring(0, releaseDate.indexOf("("));
                        }
                        Date dateFormat = TimeUtils.string2Date(releaseDate, new SimpleDateFormat("yyyy-MM-dd"));
                        if (dateFormat == null) {
                            // fall back to a year-only date, as a movie row's collect does
                            dateFormat = TimeUtils.string2Date(releaseDate, new SimpleDateFormat("yyyy"));
                        }
                        // A date that parses neither way is stored as 0.
                        list.add(new MyCollectBean(detail.getName(), detail.getThumbUrl(), dateFormat == null ? 0 : dateFormat.getTime()));
                        // A null or empty store is replaced by the one-item list; otherwise the
                        // new entry is appended after the existing ones.
                        if (collectBeanList == null || collectBeanList.size() == 0) {
                            CollectStore.save(list);
                        } else {
                            collectBeanList.addAll(list);
                            CollectStore.save(collectBeanList);
                        }
                        // Reached only when extra was read, so a failed read leaves the flag unset
                        // and the icon unchanged.
                        detail.setSelected(true);
                    } catch (JSONException e) {
                        // extra that is no JSON object: nothing is collected.
                    }
                }
                getSelect();
                break;
            case R.id.ivShare:
                // Shares the resource's URL as plain text.
                IntentUtil.shareText(mContext, detail.getUrl());
                break;
        }
    }

    @Override
    public int onCreate() {
        return R.layout.activity_detail;
    }
}
