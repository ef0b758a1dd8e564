package com.yc.fit.views.charts.line;

import com.yc.fit.views.charts.column.YCColumnDataBean;

/**
 * One line's point at a position: the same value and colour as a column segment.
 */
public class YCLineDataBean extends YCColumnDataBean {
}
