/* Stand-in for npwidget's NpLineEntry: one point of a chart line, its value and an optional tag
 * (the app puts the point's date string there). */
package npwidget.nopointer.chart.npChartLineView;

public class NpLineEntry {
    private final float value;
    private final Object tag;

    public NpLineEntry(float value) {
        this(value, null);
    }

    public NpLineEntry(float value, Object tag) {
        this.value = value;
        this.tag = tag;
    }

    public float getValue() {
        return value;
    }

    public Object getTag() {
        return tag;
    }
}
