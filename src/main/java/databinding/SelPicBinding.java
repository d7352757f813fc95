/*
 * Keeps two text controls and a RecyclerView of one layout as final fields, found by id once. The
 * public single-View constructor is what BaseAc calls.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lutubegin.sheng.R;

public class SelPicBinding {
    public final View root;
    public final TextView tvSelBack;
    public final TextView tvSelConfirm;
    public final RecyclerView rvSelList;

    public SelPicBinding(View root) {
        this.root = root;
        tvSelBack = root.findViewById(R.id.tvSelBack);
        tvSelConfirm = root.findViewById(R.id.tvSelConfirm);
        rvSelList = root.findViewById(R.id.rvSelList);
    }
}
