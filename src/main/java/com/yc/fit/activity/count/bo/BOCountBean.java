package com.yc.fit.activity.count.bo;

import com.yc.fit.activity.count.hr.HRCountBean;

/**
 * The blood-oxygen summary is the same max/min/avg triple as the heart-rate one.
 */
public class BOCountBean extends HRCountBean {
}
