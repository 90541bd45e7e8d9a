/*
 * Holds a drawer row's icon and title views, which ItemAdapter fills in after inflating the row.
 */
package gallery;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public ImageView thumbnail;
    public TextView title;

    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
