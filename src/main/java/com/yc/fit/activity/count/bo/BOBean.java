package com.yc.fit.activity.count.bo;

import com.yc.fit.activity.count.hr.HRBean;

/**
 * One blood-oxygen reading: the same single-value record as a heart-rate one, in its own table.
 */
public class BOBean extends HRBean {
}
