/*
 * Single-method callback that takes no arguments, invoked through countStep.
 */
package com.yc.fit.step;

public interface StepCountListener {
    public void countStep();
}
