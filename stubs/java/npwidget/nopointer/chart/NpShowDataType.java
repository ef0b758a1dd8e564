/* Stand-in for npwidget's chart NpShowDataType: how a chart places its points along the x axis. */
package npwidget.nopointer.chart;

public enum NpShowDataType {
    /** Points are spread evenly over the chart's width. */
    Equal,
    /** Points stand one label space apart; the chart scrolls sideways when they don't fit. */
    Slide
}
