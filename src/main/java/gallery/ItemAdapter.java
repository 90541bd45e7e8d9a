package gallery;

import androidx.recyclerview.widget.a0_2;

import com.solrivo.android.main.activity.MainActivity;

import java.util.ArrayList;

public final class ItemAdapter extends a0_2 {
    public static MainActivity activity;
    public ArrayList items;

    /**
     * Item count, zero while no list is set.
     */
    public final int a() {
        ArrayList arrayList = this.items;
        return arrayList == null ? 0 : arrayList.size();
    }
}
