/*
 * Gives every screen the same start-up order: inflate the layout whose id the subclass returns,
 * build the binding from that root, set it as content, then call initView() and initData(). Clicks
 * from views and adapters are forwarded to overridable callbacks, and one progress dialog is kept
 * per screen.
 */
package flc.ast;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.lang.reflect.ParameterizedType;

/**
 * Base of the app's screens. The subclass names its layout in onCreate() and its binding class as
 * the type argument; the binding is built by reflection from the inflated root.
 */
public abstract class BaseAc<T> extends AppCompatActivity implements View.OnClickListener, OnItemClickListener, OnItemChildClickListener {
    protected T mDataBinding;
    protected Context mContext;
    private ProgressDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        View root = getLayoutInflater().inflate(onCreate(), null);
        // The binding exists before initView() runs, so subclasses can use mDataBinding in both
        // init methods.
        mDataBinding = createBinding(root);
        setContentView(root);
        initView();
        initData();
    }

    @SuppressWarnings("unchecked")
    private T createBinding(View root) {
        // Reads the type argument of the direct superclass: for HomeActivity extends
        // BaseAc<HomeBinding> it yields HomeBinding.class. A subclass of a screen, or a class
        // extending BaseAc without a type argument, has no ParameterizedType here and fails this
        // cast.
        Class<T> cls = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            return cls.getConstructor(View.class).newInstance(root);
        } catch (ReflectiveOperationException e) {
            // A missing public (View) constructor, or one that throws, ends up here and aborts
            // onCreate.
            throw new RuntimeException(e);
        }
    }

    /**
     * The layout of this screen.
     */
    protected abstract int onCreate();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    public void onClick(View v) {
        // Subclasses override onClickCallback rather than onClick. If it is not overridden, clicks
        // do nothing.
        onClickCallback(v);
    }

    public void onClickCallback(View v) {
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        onItemClickCallback(adapter, view, position);
    }

    public void onItemClickCallback(BaseQuickAdapter<?, ?> adapter, View view, int position) {
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * The dialog is created once and reused with a new message. The user cannot cancel it, so each
     * show needs a matching dismissDialog().
     */
    public void showDialog(String msg) {
        if (mDialog == null) {
            mDialog = new ProgressDialog(this);
            mDialog.setCancelable(false);
        }
        mDialog.setMessage(msg);
        mDialog.show();
    }

    public void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
