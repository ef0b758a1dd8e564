/* Stand-in for npwidget's (Kongzue DialogV3) OnDialogButtonClickListener: called when a dialog
 * button is tapped; returning true keeps the dialog open, false lets it close. */
package npwidget.extra.kongzue.dialog.interfaces;

import android.view.View;

import npwidget.extra.kongzue.dialog.util.BaseDialog;

public interface OnDialogButtonClickListener {
    boolean onClick(BaseDialog baseDialog, View v);
}
