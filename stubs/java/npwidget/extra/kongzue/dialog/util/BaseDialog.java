/* Stand-in for npwidget's (Kongzue DialogV3) BaseDialog: the common type of the dialogs, handed to
 * OnDialogButtonClickListener. */
package npwidget.extra.kongzue.dialog.util;

public abstract class BaseDialog {
}
