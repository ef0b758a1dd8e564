/*
 * Plain holder for one coloured piece of a chart; until they are set, the colour is 0 (fully
 * transparent) and the value is 0.
 */
package com.yc.fit.views.charts.column;

/**
 * One segment of a column: its value and colour.
 */
public class YCColumnDataBean {
    private int color;
    private float value;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" +
                "color=" + color +
                ", value=" + value +
                '}';
    }
}
