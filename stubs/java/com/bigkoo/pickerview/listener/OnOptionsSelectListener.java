/* Stand-in for Android-PickerView's OnOptionsSelectListener: gets the index picked on each wheel of
 * an OptionsPickerView (0 for a wheel that isn't shown) and the confirm button. */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
