/* Stand-in for npwidget's NpChartLineBean: what an NpChartLineView shows: its lines, the x labels,
 * the y range, the axes, the label band at the bottom, how points are spaced and how a point is
 * selected. */
package npwidget.nopointer.chart.npChartLineView;

import java.util.ArrayList;
import java.util.List;

import npwidget.nopointer.chart.NpSelectMode;
import npwidget.nopointer.chart.NpShowDataType;

public class NpChartLineBean {
    boolean showXAxis = true;
    boolean showYAxis;
    NpSelectMode npSelectMode = NpSelectMode.NONE;
    float minY = 0;
    float maxY = 100;
    boolean showLabels = true;
    float bottomHeight;
    float labelTextSize;
    float labelSpaceWidth;
    NpShowDataType showDataType = NpShowDataType.Equal;
    List<String> npLabelList = new ArrayList<>();
    List<NpChartLineDataBean> npChartLineDataBeans = new ArrayList<>();

    public void setShowXAxis(boolean showXAxis) {
        this.showXAxis = showXAxis;
    }

    public void setShowYAxis(boolean showYAxis) {
        this.showYAxis = showYAxis;
    }

    public void setNpSelectMode(NpSelectMode npSelectMode) {
        this.npSelectMode = npSelectMode;
    }

    public void setMinY(float minY) {
        this.minY = minY;
    }

    public void setMaxY(float maxY) {
        this.maxY = maxY;
    }

    public void setShowLabels(boolean showLabels) {
        this.showLabels = showLabels;
    }

    public void setBottomHeight(float bottomHeight) {
        this.bottomHeight = bottomHeight;
    }

    public void setLabelTextSize(float labelTextSize) {
        this.labelTextSize = labelTextSize;
    }

    public void setLabelSpaceWidth(float labelSpaceWidth) {
        this.labelSpaceWidth = labelSpaceWidth;
    }

    public void setShowDataType(NpShowDataType showDataType) {
        this.showDataType = showDataType;
    }

    public void setNpLabelList(List<String> npLabelList) {
        this.npLabelList = npLabelList;
    }

    public void setNpChartLineDataBeans(List<NpChartLineDataBean> npChartLineDataBeans) {
        this.npChartLineDataBeans = npChartLineDataBeans;
    }
}
