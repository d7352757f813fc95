/*
 * Lets the user type a video link or pick one from a history list, then opens PlayUriActivity with
 * that link in its static videoUri. History comes from CollectStore: every play appends the link
 * to the stored list. getData reloads that list on each resume and reverses it, so the newest
 * entry is on top. A bottom dialog, built once in initView, confirms clearing the whole history,
 * which saves an empty list.
 */
package flc.ast.activity;

import android.app.Dialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.LinkListAdapter;

import databinding.PlayLinkBinding;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lutubegin.sheng.R;

import data.CollectStore;

import flc.ast.BaseAc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stark.common.basic.event.EventStatProxy;

public class PlayLinkActivity extends BaseAc<PlayLinkBinding> {
    private LinkListAdapter linkAdapter;
    private List<String> listShow = new ArrayList<>();

    @Override
    public int onCreate() {
        return R.layout.activity_play_link;
    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent1(this, mDataBinding.event1Container);
        EventStatProxy.getInstance().statEvent5(this, mDataBinding.event5Container);

        mDataBinding.ivPlayBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        linkAdapter = new LinkListAdapter();

        mDataBinding.recyclerRecord.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mDataBinding.recyclerRecord.setAdapter(linkAdapter);

        mDataBinding.ivClearRecord.setOnClickListener(this);
        mDataBinding.ivSearchLink.setOnClickListener(this);
        linkAdapter.setOnItemClickListener(this);

        clearDialog();
    }

    private void clearDialog() {
        // Built once and reused; its two buttons route to onClickCallback, like the toolbar icons.
        myClearDialog = new Dialog(mContext, R.style.DialogStyle);
        LayoutInflater factory = LayoutInflater.from(mContext);
        View inflate = factory.inflate(R.layout.dialog_delete, null);
        myClearDialog.setContentView(inflate);
        myClearDialog.setCancelable(true);
        Window window = myClearDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);

        DisplayMetrics d = getResources().getDisplayMetrics();
        WindowManager.LayoutParams p = window.getAttributes();
        // The dialog spans 90% of the screen width, for example 972 px on a 1080 px wide screen,
        // and sits 50 px up from the bottom edge.
        p.width = (int) (d.widthPixels * 0.9);
        p.y = 50;
        window.setAttributes(p);

        ImageView ivCancel = inflate.findViewById(R.id.ivDialogDeleteCancel);
        ImageView ivConfirm = inflate.findViewById(R.id.ivDialogDeleteRight);
        ivCancel.setOnClickListener(this);
        ivConfirm.setOnClickListener(this);
    }

    private Dialog myClearDialog;

    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        getData();
    }

    /**
     * Runs on every resume, so a link played in PlayUriActivity appears at the top when the user
     * comes back.
     */
    private void getData() {
        listShow.clear();
        List<String> records = CollectStore.getLinkRecords();
        if (records != null && records.size() > 0) {
            // Stored order is oldest first because saveRecord appends, so reversing puts the links
            // played last at the top.
            Collections.reverse(records);
            listShow.addAll(records);
            linkAdapter.setList(listShow);
            mDataBinding.recyclerRecord.setVisibility(View.VISIBLE);
            mDataBinding.layoutEmpty.setVisibility(View.GONE);
        } else {
            mDataBinding.recyclerRecord.setVisibility(View.GONE);
            mDataBinding.layoutEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClickCallback(View v) {
        switch (v.getId()) {
            case R.id.ivClearRecord:
                myClearDialog.show();
                break;
            case R.id.ivDialogDeleteRight:
                // Clearing a list that is already empty only shows a toast and returns, which
                // leaves the dialog open.
                if (listShow.size() == 0) {
                    ToastUtils.showShort(getString(R.string.null_play));
                    return;
                } else {
                    listShow.clear();
                    // Saving the just-cleared listShow stores an empty list; getData then finds
                    // nothing and switches to the empty layout.
                    CollectStore.saveLinkRecords(listShow);
                    getData();
                }
                // after clearing, fall through to dismiss the dialog
            case R.id.ivDialogDeleteCancel:
                myClearDialog.dismiss();
                break;
            case R.id.ivSearchLink:
                String link = mDataBinding.etLink.getText().toString();
                // An empty field shows a toast and stops here, so nothing is saved or opened.
                if (TextUtils.isEmpty(link)) {
                    ToastUtils.showShort(getString(R.string.please_input_play_uri));
                    return;
                }
                saveRecord(link);
                // PlayUriActivity reads this static field once in its initView, so it is set
                // before startActivity.
                PlayUriActivity.videoUri = link;
                startActivity(PlayUriActivity.class);
                break;
        }
    }

    @Override
    public void onItemClickCallback(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Replaying a history entry saves it again, so after returning it shows at the top while
        // its older copy stays further down.
        saveRecord(linkAdapter.getItem(position));
        PlayUriActivity.videoUri = linkAdapter.getItem(position);
        startActivity(PlayUriActivity.class);
    }

    /**
     * Appends without checking for duplicates; when nothing is stored, the one-link list becomes
     * the whole history.
     */
    private void saveRecord(String link) {
        List<String> records = new ArrayList<>();
        records.add(link);
        List<String> records1 = CollectStore.getLinkRecords();
        if (records1 != null && records1.size() > 0) {
            records1.addAll(records);
            CollectStore.saveLinkRecords(records1);
        } else {
            CollectStore.saveLinkRecords(records);
        }
    }
}
