/* Stand-in for mivavio libcontacts' ContactView: a list of contacts grouped by first letter, each
 * with a check box, in which the user chooses contacts (up to a maximum); choose all / none;
 * getChoostContacts() gives the chosen ones in list order. */
package com.mivavio.libcontacts.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavio.libcontacts.bean.ContactBean;
import com.mivavio.libcontacts.listener.ContactListener;
import com.mivavio.libcontacts.ui.ContactAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ContactView extends FrameLayout {
    private final ContactAdapter adapter = new ContactAdapter();

    public ContactView(Context context) {
        this(context, null);
    }

    public ContactView(Context context, AttributeSet attrs) {
        super(context, attrs);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows the contacts, none chosen; with sort they are grouped by letter (A-Z, then "#"),
     * keeping their order within a letter. */
    public void setData(List<ContactBean> contacts, boolean sort) {
        List<ContactBean> list = new ArrayList<>();
        if (contacts != null) list.addAll(contacts);
        if (sort) {
            Collections.sort(list, new Comparator<ContactBean>() {
                @Override
                public int compare(ContactBean a, ContactBean b) {
                    String ta = a.getSuspensionTag(), tb = b.getSuspensionTag();
                    if (ta.equals(tb)) return 0;
                    if (ta.equals("#")) return 1;
                    if (tb.equals("#")) return -1;
                    return ta.compareTo(tb);
                }
            });
        }
        adapter.setData(list);
    }

    public List<ContactBean> getChoostContacts() {
        return adapter.getChosen();
    }

    public void allChoose() {
        adapter.chooseAll(true);
    }

    public void allUnChoose() {
        adapter.chooseAll(false);
    }

    public void setMaxSelect(int maxSelect) {
        adapter.setMaxSelect(maxSelect);
    }

    public void setContactListener(ContactListener<ContactBean> contactListener) {
        adapter.setContactListener(contactListener);
    }

    public void setOnOutOfMaxSelectCallback(ContactAdapter.OnOutOfMaxSelectCallback callback) {
        adapter.setOnOutOfMaxSelectCallback(callback);
    }
}
