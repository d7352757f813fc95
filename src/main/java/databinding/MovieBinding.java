/*
 * Finds the views of one layout by id once, among them a SmartRefreshLayout and a RecyclerView,
 * and keeps them as final fields. BaseAc instantiates it through the public single-View
 * constructor.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lutubegin.sheng.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MovieBinding {
    public final View root;
    public final FrameLayout event1Container;
    public final TextView ivBack;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView rvMovieList;

    /**
     * Absent ids give null fields.
     */
    public MovieBinding(View root) {
        this.root = root;
        event1Container = root.findViewById(R.id.event1Container);
        ivBack = root.findViewById(R.id.ivBack);
        refreshLayout = root.findViewById(R.id.refreshLayout);
        rvMovieList = root.findViewById(R.id.rvMovieList);
    }
}
