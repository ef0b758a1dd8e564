/* Stand-in for npwidget's NpChartLineView: draws the lines of an NpChartLineBean (with their
 * gradient fill), the x labels, the axes and the selected point; with no points it shows the
 * no-data text. A touch near a point selects it and reports it to the OnLineSelectListener; in
 * Slide mode a sideways drag scrolls the chart. */
package npwidget.nopointer.chart.npChartLineView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.List;

import npwidget.nopointer.chart.NpSelectMode;
import npwidget.nopointer.chart.NpShowDataType;

/**
 * Point indexes become x positions through xOf, which either spreads count points evenly between
 * chartLeft and chartRight or, in Slide mode, places them labelSpaceWidth apart and shifts them
 * left by scrollOffset. Values become y positions through yOf, clamped to the minY..maxY range.
 * onDraw and onTouchEvent both call clampScroll first, so a new chart jumps to its end only once
 * the view has a width. selectedIndex is shared by setChartBean, selectNear and drawSelection.
 * selectNear picks the nearest point within clickRangeWidth and notifies the listener only when
 * the selection changes.
 */
public class NpChartLineView extends View {
    private NpChartLineBean chartBean;
    private OnLineSelectListener onLineSelectListener;
    private String noDataText = "";
    private int noDataTextColor = Color.LTGRAY;
    private float clickRangeWidth;
    private boolean enableTouch = true;
    private int selectedIndex = -1;
    private float scrollOffset;
    private boolean scrollToEnd;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float downX;
    private float lastX;
    private boolean dragging;

    public NpChartLineView(Context context) {
        this(context, null);
    }

    public NpChartLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        clickRangeWidth = dp(10);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        fillPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        axisPaint.setColor(0xFFE1E1E1);
        axisPaint.setStrokeWidth(dp(1));
        selectPaint.setStrokeWidth(dp(1));
    }

    public void setNoDataText(String noDataText) {
        this.noDataText = noDataText == null ? "" : noDataText;
        invalidate();
    }

    public void setNoDataTextColor(int noDataTextColor) {
        this.noDataTextColor = noDataTextColor;
        invalidate();
    }

    /** How far (px) from a point a touch may land and still select it. */
    public void setClickRangeWidth(float clickRangeWidth) {
        this.clickRangeWidth = clickRangeWidth;
    }

    public void setEnableTouch(boolean enableTouch) {
        this.enableTouch = enableTouch;
    }

    public void setOnLineSelectListener(OnLineSelectListener onLineSelectListener) {
        this.onLineSelectListener = onLineSelectListener;
    }

    /**
     * Shows the given chart (null: no data). In SELECT_LAST_NOT_NULL mode the last point with a
     * non-zero value is selected and reported at once; in Slide mode the chart scrolls to its end.
     */
    public void setChartBean(NpChartLineBean chartBean) {
        this.chartBean = chartBean;
        selectedIndex = -1;
        scrollToEnd = true;
        if (chartBean != null && chartBean.npSelectMode == NpSelectMode.SELECT_LAST_NOT_NULL) {
            int count = pointCount();
            for (int i = count - 1; i >= 0 && selectedIndex < 0; i--) {
                for (NpChartLineDataBean line : lines()) {
                    List<NpLineEntry> entries = line.getNpLineEntryList();
                    if (entries != null && i < entries.size() && entries.get(i) != null
                            && entries.get(i).getValue() != 0) {
                        selectedIndex = i;
                        break;
                    }
                }
            }
            if (selectedIndex >= 0) {
                notifySelected();
            }
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = resolveSize((int) dp(300), widthMeasureSpec);
        int h = resolveSize((int) dp(200), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    // ---- geometry ----

    private List<NpChartLineDataBean> lines() {
        return chartBean == null || chartBean.npChartLineDataBeans == null
                ? java.util.Collections.<NpChartLineDataBean>emptyList() : chartBean.npChartLineDataBeans;
    }

    private int pointCount() {
        int n = 0;
        for (NpChartLineDataBean line : lines()) {
            if (line != null && line.getNpLineEntryList() != null) {
                n = Math.max(n, line.getNpLineEntryList().size());
            }
        }
        return n;
    }

    private float chartLeft() {
        return getPaddingLeft() + dp(12);
    }

    private float chartRight() {
        return getWidth() - getPaddingRight() - dp(12);
    }

    private float chartTop() {
        return getPaddingTop() + dp(10);
    }

    private float chartBottom() {
        float bottomBand = chartBean == null ? 0 : chartBean.bottomHeight;
        if (chartBean != null && chartBean.showLabels && bottomBand <= 0) {
            bottomBand = dp(24);
        }
        return getHeight() - getPaddingBottom() - bottomBand;
    }

    private boolean isSlide() {
        return chartBean != null && chartBean.showDataType == NpShowDataType.Slide && chartBean.labelSpaceWidth > 0;
    }

    private float maxScroll(int count) {
        if (!isSlide()) return 0;
        float content = count * chartBean.labelSpaceWidth;
        return Math.max(0, content - (chartRight() - chartLeft()));
    }

    /** Keeps the Slide scroll within the content; a new chart starts scrolled to its end. */
    private void clampScroll(int count) {
        if (scrollToEnd && getWidth() > 0) {
            scrollOffset = maxScroll(count);
            scrollToEnd = false;
        }
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxScroll(count)));
    }

    /** x of item i of count, on screen. */
    private float xOf(int i, int count) {
        float left = chartLeft(), right = chartRight();
        if (isSlide()) {
            return left + chartBean.labelSpaceWidth / 2f + i * chartBean.labelSpaceWidth - scrollOffset;
        }
        if (count <= 1) return (left + right) / 2f;
        return left + i * (right - left) / (count - 1);
    }

    private float yOf(float value) {
        float top = chartTop(), bottom = chartBottom();
        float min = chartBean.minY, max = chartBean.maxY;
        if (max <= min) return (top + bottom) / 2f;
        float ratio = (value - min) / (max - min);
        ratio = Math.max(0f, Math.min(1f, ratio));
        return bottom - ratio * (bottom - top);
    }

    // ---- drawing ----

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = pointCount();
        if (chartBean != null) {
            clampScroll(count);
            drawAxes(canvas);
            drawLabels(canvas, count);
            canvas.save();
            canvas.clipRect(getPaddingLeft(), 0, getWidth() - getPaddingRight(), getHeight());
            for (NpChartLineDataBean line : lines()) {
                drawLine(canvas, line, count);
            }
            drawSelection(canvas, count);
            canvas.restore();
        }
        if (count == 0) {
            textPaint.setColor(noDataTextColor);
            textPaint.setTextSize(dp(14));
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            float cy = chartBean == null ? getHeight() / 2f : (chartTop() + chartBottom()) / 2f;
            canvas.drawText(noDataText, getWidth() / 2f, cy - (fm.ascent + fm.descent) / 2f, textPaint);
        }
    }

    private void drawAxes(Canvas canvas) {
        float bottom = chartBottom();
        if (chartBean.showXAxis) {
            canvas.drawLine(getPaddingLeft(), bottom, getWidth() - getPaddingRight(), bottom, axisPaint);
        }
        if (chartBean.showYAxis) {
            canvas.drawLine(chartLeft(), chartTop(), chartLeft(), bottom, axisPaint);
        }
    }

    private void drawLabels(Canvas canvas, int count) {
        List<String> labels = chartBean.npLabelList;
        if (!chartBean.showLabels || labels == null || labels.isEmpty()) return;
        textPaint.setColor(0xFF909090);
        textPaint.setTextSize(chartBean.labelTextSize > 0 ? chartBean.labelTextSize : dp(10));
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float bandTop = chartBottom();
        float bandBottom = getHeight() - getPaddingBottom();
        float baseline = (bandTop + bandBottom) / 2f - (fm.ascent + fm.descent) / 2f;
        // Labels sit under their points when there is one label a point, else they are spread evenly.
        int slots = labels.size() == count ? count : labels.size();
        for (int i = 0; i < labels.size(); i++) {
            String label = labels.get(i);
            if (label == null || label.isEmpty()) continue;
            canvas.drawText(label, xOf(i, slots), baseline, textPaint);
        }
    }

    private void drawLine(Canvas canvas, NpChartLineDataBean line, int count) {
        if (line == null) return;
        List<NpLineEntry> entries = line.getNpLineEntryList();
        if (entries == null || entries.isEmpty()) return;
        Path path = new Path();
        for (int i = 0; i < entries.size(); i++) {
            NpLineEntry e = entries.get(i);
            float x = xOf(i, count), y = yOf(e == null ? 0 : e.getValue());
            if (i == 0) path.moveTo(x, y);
            else path.lineTo(x, y);
        }
        float bottom = chartBottom();
        if (line.showGradient) {
            Path fill = new Path(path);
            fill.lineTo(xOf(entries.size() - 1, count), bottom);
            fill.lineTo(xOf(0, count), bottom);
            fill.close();
            fillPaint.setShader(new LinearGradient(0, chartTop(), 0, bottom,
                    line.startColor, line.endColor, Shader.TileMode.CLAMP));
            canvas.drawPath(fill, fillPaint);
        }
        linePaint.setColor(line.color);
        linePaint.setStrokeWidth(line.lineThickness);
        if (line.showShadow) {
            linePaint.setShadowLayer(line.lineThickness, 0, line.lineThickness / 2f,
                    (line.color & 0x00FFFFFF) | 0x66000000);
        } else {
            linePaint.clearShadowLayer();
        }
        canvas.drawPath(path, linePaint);
        if (entries.size() == 1) {
            fillPaint.setShader(null);
            fillPaint.setColor(line.color);
            canvas.drawCircle(xOf(0, count), yOf(entries.get(0) == null ? 0 : entries.get(0).getValue()),
                    Math.max(line.lineThickness, dp(3)), fillPaint);
        }
    }

    private void drawSelection(Canvas canvas, int count) {
        if (selectedIndex < 0 || selectedIndex >= count) return;
        float x = xOf(selectedIndex, count);
        selectPaint.setStyle(Paint.Style.STROKE);
        selectPaint.setColor(0xFFB0B0B0);
        selectPaint.setPathEffect(new DashPathEffect(new float[]{dp(4), dp(3)}, 0));
        canvas.drawLine(x, chartTop(), x, chartBottom(), selectPaint);
        selectPaint.setPathEffect(null);
        for (NpChartLineDataBean line : lines()) {
            if (line == null || line.getNpLineEntryList() == null) continue;
            List<NpLineEntry> entries = line.getNpLineEntryList();
            if (selectedIndex >= entries.size() || entries.get(selectedIndex) == null) continue;
            float y = yOf(entries.get(selectedIndex).getValue());
            selectPaint.setStyle(Paint.Style.FILL);
            selectPaint.setColor(Color.WHITE);
            canvas.drawCircle(x, y, dp(5), selectPaint);
            selectPaint.setStyle(Paint.Style.STROKE);
            selectPaint.setColor(line.color);
            canvas.drawCircle(x, y, dp(5), selectPaint);
        }
    }

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableTouch || chartBean == null) {
            return super.onTouchEvent(event);
        }
        int count = pointCount();
        clampScroll(count);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                dragging = false;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                if (!isSlide()) selectNear(event.getX(), count);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (isSlide()) {
                    if (!dragging && Math.abs(event.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                        dragging = true;
                    }
                    if (dragging) {
                        scrollOffset = Math.max(0, Math.min(scrollOffset - (event.getX() - lastX), maxScroll(count)));
                        invalidate();
                    }
                } else {
                    selectNear(event.getX(), count);
                }
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                if (isSlide() && !dragging) selectNear(event.getX(), count);
                if (!dragging) performClick();
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return true;
        }
    }

    private void selectNear(float x, int count) {
        int best = -1;
        float bestDist = Float.MAX_VALUE;
        for (int i = 0; i < count; i++) {
            float d = Math.abs(xOf(i, count) - x);
            if (d < bestDist) {
                bestDist = d;
                best = i;
            }
        }
        if (best < 0 || bestDist > clickRangeWidth || best == selectedIndex) return;
        selectedIndex = best;
        invalidate();
        notifySelected();
    }

    private void notifySelected() {
        if (onLineSelectListener != null) {
            onLineSelectListener.onSelectLine(lines(), selectedIndex);
        }
    }

    private float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    public interface OnLineSelectListener {
        void onSelectLine(List<NpChartLineDataBean> npChartLineDataBeans, int position);
    }
}
