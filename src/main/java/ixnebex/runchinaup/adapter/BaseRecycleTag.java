package ixnebex.runchinaup.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

/**
 * A RecyclerView holder whose @BindView fields are bound from its item view.
 */
public class BaseRecycleTag extends RecyclerView.ViewHolder {

    public BaseRecycleTag(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
