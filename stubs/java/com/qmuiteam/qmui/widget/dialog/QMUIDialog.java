/* Stand-in for QMUI 1.x QMUIDialog: the app only holds one and cancels it, so it is a plain
 * android.app.Dialog. */
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;

public class QMUIDialog extends Dialog {
    public QMUIDialog(Context context) {
        super(context);
    }
}
