package ixnebex.runchinaup.util.txt;

/**
 * One styled piece of text for RichTextUtils: its colour, its size relative to the text around it,
 * an optional link and a click listener.
 */
public class RichTextBean {

    private String text;
    private String url;
    /** 0 keeps the TextView's own colour. */
    private int textColor;
    private float textScale = 1f;
    private RichTextClickListener richTextClickListener;

    public static RichTextBean create(String text) {
        RichTextBean richTextBean = new RichTextBean();
        richTextBean.text = text;
        return richTextBean;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public float getTextScale() {
        return textScale;
    }

    public void setTextScale(float textScale) {
        this.textScale = textScale;
    }

    public RichTextClickListener getRichTextClickListener() {
        return richTextClickListener;
    }

    public void setRichTextClickListener(RichTextClickListener richTextClickListener) {
        this.richTextClickListener = richTextClickListener;
    }

    public interface RichTextClickListener {
        void onClick(RichTextBean richTextBean);
    }
}
