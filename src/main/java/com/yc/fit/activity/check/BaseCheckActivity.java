/*
 * Base class for the measurement screens. showStopDialog asks in a dialog whether to stop the
 * running measurement, and back or an outside touch can't dismiss that dialog. Confirming calls
 * the subclass's stopMeasure and then closes the activity.
 */
package com.yc.fit.activity.check;

import android.view.View;

import com.yc.fit.R;
import com.yc.fit.base.TitleActivity;
import com.yc.fit.utils.ResourcesUtils;

import npwidget.extra.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import npwidget.extra.kongzue.dialog.util.BaseDialog;
import npwidget.extra.kongzue.dialog.v3.MessageDialog;

public abstract class BaseCheckActivity extends TitleActivity {
    protected void showStopDialog() {
        //询问是否停止测量，停止
        MessageDialog.show(this, ResourcesUtils.getText(R.string.dialog_title), getString(R.string.sure_exit_measure), ResourcesUtils.getText(R.string.ok), ResourcesUtils.getText(R.string.cancel))
                .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        // Stop runs before finish, so the subclass sends its stop command and
                        // saves before the screen closes.
                        stopMeasure();
                        finish();
                        return false;
                    }
                }).setCancelable(false);
    }

    protected abstract void stopMeasure();
}
