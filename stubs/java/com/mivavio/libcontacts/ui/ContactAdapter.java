/* Stand-in for mivavio libcontacts' ContactAdapter: the RecyclerView adapter of a ContactView. A
 * row shows the contact's letter group header (on the first contact of each letter), name, phone
 * and a check box; tapping a row chooses or unchooses it (choosing more than the maximum is refused
 * and reported to the OnOutOfMaxSelectCallback) and then tells the ContactListener. */
package com.mivavio.libcontacts.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivavio.libcontacts.bean.ContactBean;
import com.mivavio.libcontacts.listener.ContactListener;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.Holder> {
    private final List<ContactBean> data = new ArrayList<>();
    private final Map<ContactBean, Boolean> chosen = new IdentityHashMap<>();
    private int maxSelect = Integer.MAX_VALUE;
    private ContactListener<ContactBean> contactListener;
    private OnOutOfMaxSelectCallback onOutOfMaxSelectCallback;

    public void setData(List<ContactBean> list) {
        data.clear();
        chosen.clear();
        if (list != null) data.addAll(list);
        notifyDataSetChanged();
    }

    public void setMaxSelect(int maxSelect) {
        this.maxSelect = maxSelect;
    }

    public void setContactListener(ContactListener<ContactBean> contactListener) {
        this.contactListener = contactListener;
    }

    public void setOnOutOfMaxSelectCallback(OnOutOfMaxSelectCallback callback) {
        this.onOutOfMaxSelectCallback = callback;
    }

    /** The chosen contacts, in list order. */
    public List<ContactBean> getChosen() {
        List<ContactBean> list = new ArrayList<>();
        for (ContactBean bean : data) {
            if (chosen.containsKey(bean)) list.add(bean);
        }
        return list;
    }

    public void chooseAll(boolean choose) {
        chosen.clear();
        if (choose) {
            for (ContactBean bean : data) chosen.put(bean, Boolean.TRUE);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(parent.getContext());
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final ContactBean bean = data.get(position);
        String tag = bean.getSuspensionTag();
        boolean firstOfGroup = bean.isShowSuspension()
                && (position == 0 || !tag.equals(data.get(position - 1).getSuspensionTag()));
        holder.header.setVisibility(firstOfGroup ? View.VISIBLE : View.GONE);
        holder.header.setText(tag);
        holder.name.setText(bean.getName());
        holder.phone.setText(bean.getPhone());
        holder.check.setChecked(chosen.containsKey(bean));
        holder.row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chosen.containsKey(bean)) {
                    chosen.remove(bean);
                } else if (chosen.size() >= maxSelect) {
                    if (onOutOfMaxSelectCallback != null) onOutOfMaxSelectCallback.onOutOfMaxSelect();
                    return;
                } else {
                    chosen.put(bean, Boolean.TRUE);
                }
                holder.check.setChecked(chosen.containsKey(bean));
                if (contactListener != null) contactListener.onItemClick(bean);
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView header;
        final LinearLayout row;
        final TextView name;
        final TextView phone;
        final CheckBox check;

        Holder(Context context) {
            super(new LinearLayout(context));
            float d = context.getResources().getDisplayMetrics().density;
            LinearLayout root = (LinearLayout) itemView;
            root.setOrientation(LinearLayout.VERTICAL);
            root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            header = new TextView(context);
            header.setBackgroundColor(0xFFF2F2F2);
            header.setTextColor(0xFF909090);
            header.setPadding((int) (16 * d), (int) (4 * d), 0, (int) (4 * d));
            root.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setPadding((int) (16 * d), (int) (10 * d), (int) (16 * d), (int) (10 * d));
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            name = new TextView(context);
            name.setTextColor(Color.BLACK);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            phone = new TextView(context);
            phone.setTextColor(0xFF909090);
            texts.addView(name);
            texts.addView(phone);
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            check = new CheckBox(context);
            check.setClickable(false);
            check.setFocusable(false);
            row.addView(check);
            root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public interface OnOutOfMaxSelectCallback {
        void onOutOfMaxSelect();
    }
}
