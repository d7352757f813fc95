/*
 * Holds two text controls and a RecyclerView of one layout, each looked up by id once. BaseAc
 * creates it reflectively through the single-View constructor.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lutubegin.sheng.R;

public class SelVideoBinding {
    public final View root;
    public final TextView tvSelBack;
    public final TextView tvSelConfirm;
    public final RecyclerView rvSelList;

    public SelVideoBinding(View root) {
        this.root = root;
        tvSelBack = root.findViewById(R.id.tvSelBack);
        tvSelConfirm = root.findViewById(R.id.tvSelConfirm);
        rvSelList = root.findViewById(R.id.rvSelList);
    }
}
