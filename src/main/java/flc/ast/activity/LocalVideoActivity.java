/*
 * Lists the device's local videos once a storage permission is granted. Each row lets the user
 * collect or uncollect, share, delete, or open the video for playback. Loading goes through
 * RxUtil: MediaLoader reads the media in doBackground, and accept checks each entry against
 * CollectStore by path to set its collected flag. Deleting goes through a confirm dialog and then
 * a second, manage-storage permission before the content resolver removes the item, after which
 * the list is reloaded. The field bean carries the tapped row from onItemChildClick to the
 * dialog's confirm button.
 */
package flc.ast.activity;

import android.app.Dialog;
import android.net.Uri;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.LocalVideoAdapter;

import databinding.LocalVideoBinding;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lutubegin.sheng.R;
import com.stark.picselect.MediaLoader;
import com.stark.picselect.entity.SelectMediaEntity;

import data.CollectStore;

import flc.ast.BaseAc;
import flc.ast.bean.MyCollectBean;
import flc.ast.bean.MyVideoBean;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

import stark.common.basic.event.EventStatProxy;
import stark.common.basic.utils.IntentUtil;
import stark.common.basic.utils.RxUtil;
import stark.common.basic.utils.StkPermissionHelper;

public class LocalVideoActivity extends BaseAc<LocalVideoBinding> {

    /**
     * Built once by deleteDialog in initView; a row's delete button opens it.
     */
    private Dialog myDeleteDialog;
    private LocalVideoAdapter videoAdapter;
    /**
     * Row last tapped in onItemChildClick; the delete confirm button reads it, and the row's
     * delete button sets it before it opens the dialog.
     */
    private MyVideoBean bean;
    /**
     * Rebuilt by each getData call and handed to the adapter.
     */
    private List<MyVideoBean> list = new ArrayList<>();

    private void deleteDialog() {
        myDeleteDialog = new Dialog(mContext, R.style.DialogStyle);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_delete, null);
        myDeleteDialog.setContentView(inflate);
        myDeleteDialog.setCancelable(true);
        Window window = myDeleteDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The dialog is 90% of the screen width and sits 50 pixels above the bottom edge.
        attributes.width = (int) (dm.widthPixels * 0.9);
        attributes.y = 50;
        window.setAttributes(attributes);
        ImageView ivDialogDeleteCancel = inflate.findViewById(R.id.ivDialogDeleteCancel);
        ImageView ivDialogDeleteRight = inflate.findViewById(R.id.ivDialogDeleteRight);
        ivDialogDeleteCancel.setOnClickListener(this);
        ivDialogDeleteRight.setOnClickListener(this);
    }

    private void deleteVideo(MyVideoBean videoBean) {
        // Closes the confirm dialog and shows a progress dialog before the delete starts; accept
        // closes the progress dialog again.
        myDeleteDialog.dismiss();
        showDialog(getString(R.string.delete_ing));

        Handler handler = new Handler();
        // The delete is posted through a Handler and starts 500 milliseconds later.
        handler.postDelayed(() -> {
            RxUtil.create(new RxUtil.Callback<String>() {
                @Override
                public void accept(String msg) {
                    dismissDialog();
                    getData();
                }

                @Override
                public void doBackground(ObservableEmitter<String> emitter) {
                    // Deletes the media entry by the bean's URL string parsed as a Uri; the empty
                    // message only signals accept to close the progress dialog and reload.
                    mContext.getContentResolver().delete(Uri.parse(videoBean.getUrl()), null, null);
                    emitter.onNext("");
                }
            });
        }, 500);
    }

    private void getData() {
        // Emptied at once, before the load finishes; accept fills it again.
        list.clear();
        RxUtil.create(new RxUtil.Callback<List<SelectMediaEntity>>() {
            @Override
            public void accept(List<SelectMediaEntity> mediaList) {
                // An empty media result hides the list and shows the no-data view.
                if (mediaList.size() > 0) {
                    // The store is read once per load, and each video is compared with every
                    // stored entry by path. A video counts as collected when any stored entry has
                    // the same path.
                    List<MyCollectBean> collectBeanList = CollectStore.getCollects();
                    for (SelectMediaEntity selectMediaEntity : mediaList) {
                        boolean isCollect = false;
                        if (collectBeanList != null && collectBeanList.size() != 0) {
                            for (MyCollectBean bean : collectBeanList) {
                                if (bean.getPath().equals(selectMediaEntity.getPath())) {
                                    isCollect = true;
                                    break;
                                }
                            }
                        }

                        // The file's last-modified time is read from its path when each row is
                        // built.
                        list.add(new MyVideoBean(selectMediaEntity.getMediaName(), selectMediaEntity.getPath(),
                            selectMediaEntity.getUri(), selectMediaEntity.getDuration(), FileUtils.getFileLastModified(selectMediaEntity.getPath()), false, isCollect));
                    }
                    videoAdapter.setList(list);
                    mDataBinding.rvVideoList.setVisibility(View.VISIBLE);
                    mDataBinding.noData.setVisibility(View.GONE);
                } else {
                    mDataBinding.rvVideoList.setVisibility(View.GONE);
                    mDataBinding.noData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void doBackground(ObservableEmitter<List<SelectMediaEntity>> emitter) {
                // load the local videos (media type 2)
                emitter.onNext(MediaLoader.load(mContext, 2));
            }
        });
    }

    private void getManagePermission(MyVideoBean videoBean) {
        // Deleting needs the manage-external-storage permission; on denial only a toast is shown
        // and the video stays.
        StkPermissionHelper.reqManageExternalStoragePermission()
            .reqPermissionDesc(getString(R.string.get_manage_permission))
            .callback(new StkPermissionHelper.ACallback() {
                @Override
                public void onDenied(boolean denyAndNeverAskAgain) {
                    ToastUtils.showShort(getString(R.string.get_manage_permission));
                }

                @Override
                public void onGranted() {
                    deleteVideo(videoBean);
                }
            }).request();
    }

    private void getPermission() {
        // Listing needs the permission named here; on denial the list is hidden without showing
        // the no-data view.
        StkPermissionHelper.permission("stark.permission.ACCESS_IMAGE_VIDEO")
            .reqPermissionDesc(getString(R.string.get_storage_permission_home))
            .callback(new StkPermissionHelper.ACallback() {
                @Override
                public void onDenied(boolean denyAndNeverAskAgain) {
                    mDataBinding.rvVideoList.setVisibility(View.GONE);
                }

                @Override
                public void onGranted() {
                    getData();
                }
            }).request();
    }

    @Override
    public void initData() {
        getPermission();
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
        mDataBinding.rvVideoList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        videoAdapter = new LocalVideoAdapter();
        mDataBinding.rvVideoList.setAdapter(videoAdapter);
        videoAdapter.addChildClickViewIds(R.id.ivVideoItemCollect);
        videoAdapter.addChildClickViewIds(R.id.ivVideoItemShare);
        videoAdapter.addChildClickViewIds(R.id.ivVideoItemDelete);
        videoAdapter.setOnItemChildClickListener(this);
        videoAdapter.setOnItemClickListener(this);
        deleteDialog();
    }

    @Override
    public void onClickCallback(View view) {
        switch (view.getId()) {
            case R.id.ivDialogDeleteCancel:
                myDeleteDialog.dismiss();
                break;
            case R.id.ivDialogDeleteRight:
                // Deletes the row stored in bean by the last row tap.
                getManagePermission(bean);
                break;
        }
    }

    @Override
    public int onCreate() {
        return R.layout.activity_local_video;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Stored before the switch so the delete dialog and share both act on this row.
        bean = videoAdapter.getItem(position);
        switch (view.getId()) {
            case R.id.ivVideoItemCollect:
                List<MyCollectBean> collectBeanList = CollectStore.getCollects();
                // Uncollecting removes the first stored entry with this video's path, then saves
                // the rest.
                if (videoAdapter.getItem(position).isCollect()) {
                    for (MyCollectBean bean1 : collectBeanList) {
                        if (bean1.getPath().equals(bean.getPath())) {
                            collectBeanList.remove(bean1);
                            break;
                        }
                    }
                    CollectStore.save(collectBeanList);
                } else {
                    ArrayList<MyCollectBean> list = new ArrayList<>();
                    // Collecting puts the new entry first and the existing ones after it, then
                    // saves the combined list.
                    list.add(new MyCollectBean(bean.getName(), bean.getPath(), bean.getDate()));
                    if (collectBeanList == null || collectBeanList.size() == 0) {
                        CollectStore.save(list);
                    } else {
                        list.addAll(collectBeanList);
                        CollectStore.save(list);
                    }
                }
                // The reload recomputes every row's collected flag from the store, so the icon
                // follows the saved state.
                getData();
                break;
            case R.id.ivVideoItemDelete:
                myDeleteDialog.show();
                break;
            case R.id.ivVideoItemShare:
                // Shares the video file by its path.
                IntentUtil.shareVideo(mContext, bean.getPath());
                break;
        }
    }

    @Override
    public void onItemClickCallback(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The path is handed to PlayActivity through its static field before the activity starts.
        PlayActivity.videoPath = videoAdapter.getItem(position).getPath();
        startActivity(PlayActivity.class);
    }
}
