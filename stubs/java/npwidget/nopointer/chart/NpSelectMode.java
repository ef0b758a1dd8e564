/* Stand-in for npwidget's chart NpSelectMode: whether a chart selects a point by itself when it gets
 * its data (the last point that holds a value) or waits for the user's touch. */
package npwidget.nopointer.chart;

public enum NpSelectMode {
    /** No point is selected until the user touches one. */
    NONE,
    /** The last point with a non-zero value is selected (and reported) when data is set. */
    SELECT_LAST_NOT_NULL
}
