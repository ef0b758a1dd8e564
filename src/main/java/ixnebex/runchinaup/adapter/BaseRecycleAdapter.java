package ixnebex.runchinaup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter over a list: subclasses give the item layout, make the holder and fill it
 * for each item.
 */
public abstract class BaseRecycleAdapter<T, VH extends BaseRecycleTag> extends RecyclerView.Adapter<VH> {

    protected Context context;
    protected List<T> dataList;

    public BaseRecycleAdapter(Context context, List<T> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    /** The item layout. */
    public abstract int loadItemView();

    /** Makes the holder for one inflated item view. */
    public abstract VH instanceTag(View itemView);

    /** Shows one item in its holder. */
    public abstract void handDataAndView(VH holder, T data, int position);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(loadItemView(), parent, false);
        return instanceTag(itemView);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        handDataAndView(holder, dataList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }
}
