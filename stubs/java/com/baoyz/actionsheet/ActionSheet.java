/* Stand-in for baoyz's ActionSheet: a dialog at the bottom of the screen with a column of choice
 * buttons over a cancel button. A choice tells the listener its index (onOtherButtonClick) and
 * closes the sheet; every close reports onDismiss (isCancel: closed by cancel, back or a touch
 * outside). It is shown as a plain Dialog of the given context; the FragmentManager the builder
 * takes is not needed for that. */
package com.baoyz.actionsheet;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

public class ActionSheet {
    private final Dialog dialog;
    private final ActionSheetListener listener;
    private boolean dismissed;
    private boolean cancelled = true;

    private ActionSheet(Builder b) {
        final Context context = b.context;
        listener = b.listener;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(context, 8);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(0xFFF2F2F2);
        String[] titles = b.otherButtonTitles == null ? new String[0] : b.otherButtonTitles;
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            TextView item = button(context, titles[i], 0xFF2590FA);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelled = false;
                    if (listener != null) listener.onOtherButtonClick(ActionSheet.this, index);
                    dismiss();
                }
            });
            root.addView(item, itemParams(context, 1));
        }
        CharSequence cancelTitle = b.cancelButtonTitleRes != 0 ? context.getText(b.cancelButtonTitleRes)
                : context.getText(android.R.string.cancel);
        TextView cancel = button(context, cancelTitle, 0xFFFF3B30);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelled = true;
                dismiss();
            }
        });
        root.addView(cancel, itemParams(context, pad));

        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(b.cancelableOnTouchOutside);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (dismissed) return;
                dismissed = true;
                if (listener != null) listener.onDismiss(ActionSheet.this, cancelled);
            }
        });
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(context);
    }

    /**
     * This is private here, whereas baoyz's ActionSheet has a public dismiss(); a caller can close
     * this sheet only through its buttons, back, or a touch outside.
     */
    private void dismiss() {
        dialog.dismiss();
    }

    private static TextView button(Context context, CharSequence text, int color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundColor(Color.WHITE);
        tv.setClickable(true);
        return tv;
    }

    private static LinearLayout.LayoutParams itemParams(Context context, int topMargin) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 48));
        lp.topMargin = topMargin;
        return lp;
    }

    private static int dp(Context context, int v) {
        return (int) (v * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static class Builder {
        private final Context context;
        private int cancelButtonTitleRes;
        private String[] otherButtonTitles;
        private boolean cancelableOnTouchOutside;
        private ActionSheetListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelButtonTitle(int resId) {
            cancelButtonTitleRes = resId;
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            otherButtonTitles = titles;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            cancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            this.listener = listener;
            return this;
        }

        public ActionSheet show() {
            ActionSheet sheet = new ActionSheet(this);
            sheet.dialog.show();
            return sheet;
        }
    }

    public interface ActionSheetListener {
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }
}
