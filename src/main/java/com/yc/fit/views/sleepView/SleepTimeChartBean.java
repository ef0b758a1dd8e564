package com.yc.fit.views.sleepView;

import com.yc.fit.bleModule.sleep.DevSleepPartEntity;

/**
 * A sleep segment as NewSleepTableView draws it: the band's own segment entity.
 */
public class SleepTimeChartBean extends DevSleepPartEntity {
}
