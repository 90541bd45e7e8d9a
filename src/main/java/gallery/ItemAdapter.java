/*
 * RecyclerView adapter for drawer rows: each DrawerItem gives a row its icon and title, and the
 * row is tagged with the item's method. A click forwards the row to the static MainActivity, which
 * can act on that tag. activity must be assigned before any row is clicked.
 */
package gallery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bithy.android.lwpflower.R;
import com.solrivo.android.main.activity.MainActivity;

import drawer.DrawerItem;

import java.util.ArrayList;

public final class ItemAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * Shared by every instance; onClick passes each clicked row to its onDrawerItemClick.
     */
    public static MainActivity activity;
    public ArrayList items;

    public final int getItemCount() {
        ArrayList arrayList = this.items;
        // A null list counts as empty, so nothing is bound before items is set.
        return arrayList == null ? 0 : arrayList.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.drawer_item, parent, false);
        ItemViewHolder holder = new ItemViewHolder(row);
        holder.thumbnail = (ImageView) row.findViewById(R.id.icon);
        holder.title = (TextView) row.findViewById(R.id.description);
        return holder;
    }

    /**
     * The row is tagged with the item's handler name, which onDrawerItemClick calls.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        DrawerItem item = (DrawerItem) this.items.get(position);
        itemHolder.thumbnail.setImageResource(item.icon);
        itemHolder.title.setText(item.title);
        itemHolder.itemView.setTag(item.method);
        // One listener, the adapter itself, serves every row; the tag set just above tells rows
        // apart.
        itemHolder.itemView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View row) {
        activity.onDrawerItemClick(row);
    }
}
