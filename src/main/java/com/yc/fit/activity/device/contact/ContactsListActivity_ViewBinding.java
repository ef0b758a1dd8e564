/*
 * Connects ContactsListActivity's views for ButterKnife. The one-argument constructor uses the
 * window's decor view as the root. The constructor finds the ContactView and the count label, then
 * attaches debouncing click listeners to the clear-all and select-all buttons, both routed to
 * click. unbind clears the fields and detaches those listeners.
 */
package com.yc.fit.activity.device.contact;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivavio.libcontacts.widget.ContactView;
import com.yc.fit.R;

public class ContactsListActivity_ViewBinding implements Unbinder {
  private ContactsListActivity target;

  /**
   * Kept so unbind can remove the listener from this button.
   */
  private View viewAllClose;

  private View viewAllOpen;

  public ContactsListActivity_ViewBinding(ContactsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ContactsListActivity_ViewBinding(final ContactsListActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type throws at once, naming the field in the message.
    target.contactView = Utils.findRequiredViewAsType(source, R.id.contactView, "field 'contactView'", ContactView.class);
    target.select_count_tv = Utils.findRequiredViewAsType(source, R.id.select_count_tv, "field 'select_count_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.all_close_btn, "method 'click'");
    viewAllClose = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap runs click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_open_btn, "method 'click'");
    viewAllOpen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    ContactsListActivity target = this.target;
    // A second unbind throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contactView = null;
    target.select_count_tv = null;

    // Removing the listeners breaks the link from the button views back to the activity.
    viewAllClose.setOnClickListener(null);
    viewAllClose = null;
    viewAllOpen.setOnClickListener(null);
    viewAllOpen = null;
  }
}
