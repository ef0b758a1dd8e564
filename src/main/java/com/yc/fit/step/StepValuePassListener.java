/*
 * Single-method callback that receives an int step value through stepChanged.
 */
package com.yc.fit.step;

public interface StepValuePassListener {
    public void stepChanged(int steps);
}
