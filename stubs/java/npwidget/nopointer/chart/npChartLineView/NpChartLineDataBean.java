/* Stand-in for npwidget's NpChartLineDataBean: one line of an NpChartLineView, its points and how it
 * is drawn (colour, thickness, gradient fill from startColor down to endColor, shadow). */
package npwidget.nopointer.chart.npChartLineView;

import java.util.ArrayList;
import java.util.List;

public class NpChartLineDataBean {
    int color = 0xFF000000;
    int startColor = 0xFF000000;
    int endColor = 0x00FFFFFF;
    float lineThickness = 2;
    boolean showGradient;
    boolean showShadow;
    private List<NpLineEntry> npLineEntryList = new ArrayList<>();

    public void setColor(int color) {
        this.color = color;
    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;
    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;
    }

    public void setLineThickness(float lineThickness) {
        this.lineThickness = lineThickness;
    }

    public void setShowGradient(boolean showGradient) {
        this.showGradient = showGradient;
    }

    public void setShowShadow(boolean showShadow) {
        this.showShadow = showShadow;
    }

    public List<NpLineEntry> getNpLineEntryList() {
        return npLineEntryList;
    }

    public void setNpLineEntryList(List<NpLineEntry> npLineEntryList) {
        this.npLineEntryList = npLineEntryList;
    }
}
