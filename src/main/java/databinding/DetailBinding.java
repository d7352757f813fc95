/*
 * Resolves the views of one layout by id once, in the constructor, and exposes them as final
 * fields. The public constructor taking one View is the shape BaseAc instantiates by reflection.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lutubegin.sheng.R;

public class DetailBinding {
    public final View root;
    public final TextView ivBack;
    public final TextView ivShare;
    public final ImageView ivDetailCover;
    public final TextView tvName;
    public final TextView tvActor;
    public final TextView tvReleaseDate;
    public final ImageView ivDetailCollect;
    public final TextView tvDesc;
    public final RecyclerView rvActorList;

    /**
     * An absent id becomes a null field, and a view of another class under an id throws
     * ClassCastException.
     */
    public DetailBinding(View root) {
        this.root = root;
        ivBack = root.findViewById(R.id.ivBack);
        ivShare = root.findViewById(R.id.ivShare);
        ivDetailCover = root.findViewById(R.id.ivDetailCover);
        tvName = root.findViewById(R.id.tvName);
        tvActor = root.findViewById(R.id.tvActor);
        tvReleaseDate = root.findViewById(R.id.tvReleaseDate);
        ivDetailCollect = root.findViewById(R.id.ivDetailCollect);
        tvDesc = root.findViewById(R.id.tvDesc);
        rvActorList = root.findViewById(R.id.rvActorList);
    }
}
