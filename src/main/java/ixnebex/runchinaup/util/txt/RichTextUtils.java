/*
 * Walks the list once, appending each piece to one SpannableStringBuilder and marking each
 * RichTextBean's range with up to three spans. The TextView is made tappable only when some bean
 * has a listener.
 */
package ixnebex.runchinaup.util.txt;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * Builds a TextView's text from a list: a String is appended as it is, a RichTextBean as a
 * coloured, scaled span that calls its listener when tapped.
 */
public class RichTextUtils {

    public static void buildContent(TextView textView, List<Object> contentList) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        boolean hasClick = false;
        for (Object item : contentList) {
            if (item instanceof RichTextBean) {
                final RichTextBean bean = (RichTextBean) item;
                // A bean with null text adds nothing, but it is still handled, with its spans
                // covering an empty range.
                String text = bean.getText() == null ? "" : bean.getText();
                int start = builder.length();
                builder.append(text);
                int end = builder.length();
                if (bean.getRichTextClickListener() != null) {
                    hasClick = true;
                    // A colour of 0 leaves the paint colour alone, and since updateDrawState does
                    // not call the default, no link colour is applied either.
                    final int color = bean.getTextColor();
                    builder.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            bean.getRichTextClickListener().onClick(bean);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            // Keeps the bean's colour and draws no underline.
                            if (color != 0) {
                                ds.setColor(color);
                            }
                            ds.setUnderlineText(false);
                        }
                    }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (bean.getTextColor() != 0) {
                    builder.setSpan(new ForegroundColorSpan(bean.getTextColor()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // Scale 1 means the same size, so no span is added; 1.5 would draw the piece half
                // again as large as the text around it.
                if (bean.getTextScale() != 1f) {
                    builder.setSpan(new RelativeSizeSpan(bean.getTextScale()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else if (item != null) {
                // Other non-null items are appended through toString; null items are skipped.
                builder.append(item.toString());
            }
        }
        if (hasClick) {
            // A ClickableSpan gets taps only through LinkMovementMethod; the transparent highlight
            // hides the background a tapped span would otherwise show.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setHighlightColor(Color.TRANSPARENT);
        }
        textView.setText(builder);
    }
}
