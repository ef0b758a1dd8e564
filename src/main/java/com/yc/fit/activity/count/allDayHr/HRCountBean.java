package com.yc.fit.activity.count.allDayHr;

/**
 * The all-day heart-rate summary is the same max/min/avg triple as the spot heart-rate one.
 */
public class HRCountBean extends com.yc.fit.activity.count.hr.HRCountBean {
}
