/*
 * Shows the collected items kept by CollectStore in a two-column grid, and lets the user remove
 * one item or clear them all. Every change follows the same order: edit listShow, write it back
 * with CollectStore.save, then call getData to reread the store and redraw. That order keeps the
 * screen matching what was stored. initView must run before initData, because getData feeds the
 * adapter that initView creates.
 */
package flc.ast.activity;

import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;

import app.adapter.CollectListAdapter;

import databinding.CollectBinding;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lutubegin.sheng.R;

import data.CollectStore;

import flc.ast.BaseAc;
import flc.ast.bean.MyCollectBean;

import java.util.ArrayList;
import java.util.List;

import stark.common.basic.event.EventStatProxy;

public class CollectActivity extends BaseAc<CollectBinding> {

    /**
     * Built once in initView by clearDialog and reused; the delete button opens it and either of
     * its two buttons closes it.
     */
    private Dialog myClearDialog;

    private CollectListAdapter collectAdapter;
    /**
     * Working copy of the stored collects; it is the list that gets edited and saved back, and
     * getData refills it from the store.
     */
    private List<MyCollectBean> listShow = new ArrayList<>();

    private void clearDialog() {
        myClearDialog = new Dialog(mContext, R.style.DialogStyle);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_clear, null);
        myClearDialog.setContentView(inflate);
        myClearDialog.setCancelable(true);
        Window window = myClearDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The dialog is 90% of the screen width and sits 50 pixels above the bottom edge.
        attributes.width = (int) (dm.widthPixels * 0.9);
        attributes.y = 50;
        window.setAttributes(attributes);
        ImageView ivDialogClearConfirm = inflate.findViewById(R.id.ivDialogClearConfirm);
        ImageView ivDialogClearCancel = inflate.findViewById(R.id.ivDialogClearCancel);
        // Both dialog buttons report to onClickCallback, which tells them apart by view id.
        ivDialogClearConfirm.setOnClickListener(this);
        ivDialogClearCancel.setOnClickListener(this);
    }

    private void getData() {
        // Cleared first so a reload never keeps old entries; a null or empty store leaves it empty
        // and swaps the grid for the no-data view.
        listShow.clear();
        List<MyCollectBean> collectBeanList = CollectStore.getCollects();
        if (collectBeanList != null && collectBeanList.size() > 0) {
            listShow.addAll(collectBeanList);
            collectAdapter.setList(listShow);
            mDataBinding.rvCollectList.setVisibility(View.VISIBLE);
            mDataBinding.noData.setVisibility(View.GONE);
        } else {
            mDataBinding.rvCollectList.setVisibility(View.GONE);
            mDataBinding.noData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {
        getData();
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
        mDataBinding.ivCollectDelete.setOnClickListener(this);
        mDataBinding.rvCollectList.setLayoutManager(new GridLayoutManager(mContext, 2));
        collectAdapter = new CollectListAdapter();
        mDataBinding.rvCollectList.setAdapter(collectAdapter);
        collectAdapter.addChildClickViewIds(R.id.ivCollectItemCollect);
        collectAdapter.setOnItemChildClickListener(this);
        clearDialog();
    }

    @Override
    public void onClickCallback(View view) {
        switch (view.getId()) {
            case R.id.ivCollectDelete:
                // With nothing collected, a toast is shown instead of the dialog.
                if (listShow.size() == 0) {
                    ToastUtils.showShort(getString(R.string.no_collect));
                    return;
                }
                myClearDialog.show();
                break;
            case R.id.ivDialogClearConfirm:
                // Saving the empty list empties the store; getData then finds nothing and shows
                // the no-data view.
                listShow.clear();
                CollectStore.save(listShow);
                getData();
                // falls through to close the dialog
            case R.id.ivDialogClearCancel:
                myClearDialog.dismiss();
                break;
        }
    }

    @Override
    public int onCreate() {
        return R.layout.activity_collect;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.ivCollectItemCollect) {
            // Removes the first entry equal to the tapped item, then stores the rest and reloads
            // the grid.
            listShow.remove(collectAdapter.getItem(position));
            CollectStore.save(listShow);
            getData();
        }
    }
}
