/*
 * Works out whole years of age from a birth date given as epoch seconds or as a "yyyy-MM-dd"
 * string. Today's date comes from Calendar.
 */
package com.yc.fit.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AgeUtils {
    /**
     * 根据时间戳获取年龄
     *
     * @param ts 时间戳（秒）
     */
    public static int getAgeFromBirthTime(long ts) {
        // ts is in seconds, so it is multiplied by 1000 for Date. The date is formatted in the
        // default time zone.
        Date cs = new Date(ts*1000);
        String datestr = new SimpleDateFormat("yyyy-MM-dd").format(cs);
        return getAgeFromBirthTime(datestr);
    }

    /**
     * @param birthTimeString 2019-02-02
     */
    public static int getAgeFromBirthTime(String birthTimeString) {
        // An empty or null string gives age 0.
        if (TextUtils.isEmpty(birthTimeString)) return 0;
        birthTimeString = birthTimeString.trim();
        // Expects exactly year-month-day numbers. Fewer parts or non-numeric parts throw instead
        // of returning 0.
        String[] split = birthTimeString.split("-");
        int birthYear = Integer.parseInt(split[0]);
        int birthMonth = Integer.parseInt(split[1]);
        int birthDay = Integer.parseInt(split[2]);

        int age = 0;
        Calendar calendar = Calendar.getInstance();
        int yearNow = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to match the 1-based month in the string.
        int monthNow = calendar.get(Calendar.MONTH)+1;
        int dayOfMonthNow = calendar.get(Calendar.DAY_OF_MONTH);  //得到当前日期的日数据 即当前是第几号
        int rel_year = yearNow - birthYear;
        int rel_month = monthNow - birthMonth;
        int rel_day = dayOfMonthNow - birthDay;
        // A birth year in the future gives 0.
        if (rel_year < 0) {
            return age;
        }
        // In the birth year itself, every branch returns 0.
        if (rel_year == 0) {
            if (rel_month < 0) {
                return age;
            } else if (rel_month == 0) {
                if (rel_day < 0) {
                    return age;
                } else if (rel_day >= 0) {
                    return age;
                }
            } else if (rel_month > 0) {
                return age;
            }
        }
        if (rel_year > 0) {
            // The birthday has passed this year if the month is later, or if it is the same month
            // and the day is reached. Then the full year difference counts.
            if (rel_month >= 0) {
                if (rel_month == 0) {
                    if (rel_day >= 0) {
                        if (rel_day >= 0) {
                            return rel_year;
                        }
                    }
                } else if (rel_month > 0) {
                    return rel_year;
                }
            }
            // Birthday not reached yet: for example, rel_year 34 with rel_month -1 gives 33, while
            // rel_month 0 and rel_day 0 (the birthday itself) gives 34 above.
            return rel_year - 1;
        }
        return age;
    }

}
