/*
 * Builds the calendar marks for one displayed month from a stored last period start, a cycle
 * length and a period length. getMarkDates finds the latest cycle start on or before the 1st of
 * the month. mark2 then lays out whole cycles from that start past the month's last day. getSave2,
 * getOvulation and getSave1 split each cycle into period, first safe span, ovulation window and
 * second safe span, and getSchemeCalendar turns each day into a typed mark. Results are keyed by
 * the mark's string form, so a later mark for the same day replaces an earlier one.
 */
package com.yc.fit.utils;

import com.google.gson.Gson;
import com.haibin.calendarview.Calendar;
import com.yc.fit.sharedpreferences.bean.WomanParaBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import npLog.nopointer.core.NpLog;

public class WomanCycleUtils {

    public static Map<String, Calendar> getMarkDates(int year, int month, WomanParaBean womanParaBean) {

        NpLog.log(new Gson().toJson(womanParaBean));
        /**
         * Mark all special dates
         */
        Date lastStartDate = DateUtils.parserFromStr("yyyy-MM-dd", womanParaBean.getLastStartDate());//要标记的日期，一般是月经来的第一天开始算
        NpLog.logAndSave("最后一次月经开始日期:" + DateUtils.formatDate("yyyy-MM-dd", lastStartDate));
        //当前页面显示的月份是 month
        String currentMonth = String.format("%d-%02d-%02d", year, month, 1);
        NpLog.logAndSave("当前页面的月份是:" + currentMonth);
        Date currentPageOneDate = DateUtils.parserFromStr("yyyy-MM-dd", currentMonth);

        int dayCount = DateUtils.daysBetween(currentPageOneDate, lastStartDate);//计算这两个时间相差多少天。
        NpLog.logAndSave("当月1号距离上次生理周期的天数:" + dayCount);
        // getCycleDay must be positive; zero makes both the division and the modulo throw
        // ArithmeticException.
        int xiangchazhouqi = dayCount / womanParaBean.getCycleDay();
        int xiangchatianshu = dayCount % womanParaBean.getCycleDay();
        NpLog.log(String.format("相差了%d个周期%d天", xiangchazhouqi, xiangchatianshu));
        // Java's % keeps the dividend's sign, so a negative or zero remainder is moved into
        // 1..cycle. With cycle 28, a count of 56 gives 0, which becomes 28, so the start used is a
        // full cycle before the 1st. A count of -10 gives 18. A count of 60 gives remainder 4 and
        // needs no change.
        if (xiangchatianshu <= 0) {
            xiangchatianshu += womanParaBean.getCycleDay();
            NpLog.log("在当前日期之前，在往前推:" + xiangchatianshu);
        }
        // Steps back from the 1st by the remainder to reach the chosen cycle start.
        Date lastCircleBegin = DateUtils.getTheDayAfterDate(currentPageOneDate, -xiangchatianshu);
        NpLog.log("最近的一次生理周期日期:" + DateUtils.formatDate("yyyy-MM-dd", lastCircleBegin));

        //标记2
        Map<String, Calendar> resultMap = mark2(lastCircleBegin, womanParaBean, year, month);
        return resultMap;
    }

    /**
     * 循环，以周期为单位，填充
     */
    private static Map<String, Calendar> mark2(Date lastCircleBegin, WomanParaBean womanParaBean, int year, int month) {
        Map<String, Calendar> resultMap = new HashMap<>();
        Date firstDay = DateUtils.getTheDayAfterDate(lastCircleBegin, 0);
        NpLog.log("日历标记的最早日期" + DateUtils.formatDate("yyyy-MM-dd", firstDay));
        int maxDay = DateUtils.getYearMonthAndDayCount(year, month);
        String currentPageEndMonth = String.format("%d-%02d-%02d", year, month, maxDay);
        NpLog.log("当前页面的最后一天日期:" + currentPageEndMonth);
        Date lastDayFromFirstDay = DateUtils.parserFromStr("yyyy-MM-dd", currentPageEndMonth);
        // The +1 makes the count include both ends, so every day from the cycle start through the
        // month's last day is covered.
        int dayfromOneDay = DateUtils.daysBetween(lastDayFromFirstDay, firstDay);
        dayfromOneDay = dayfromOneDay + 1;
        NpLog.log("从这个生理期开始，到这个月结束，有多少天:" + dayfromOneDay);

        List<String> list = new ArrayList<>();
        for (int i = 0; i < dayfromOneDay; i++) {
            Date date = DateUtils.getTheDayAfterDate(firstDay, i);
            String s = DateUtils.formatDate("yyyy-MM-dd", date);
            list.add(s);
        }
        int zhouqiLengthh = womanParaBean.getCycleDay();
        // Rounds up so the last partial cycle is still marked. For example, 35 days with a 28-day
        // cycle gives 1 with remainder 7, so 2 cycles. Marks from that cycle may fall after the
        // month's end.
        int zoushuzhouqi = dayfromOneDay / zhouqiLengthh;
        if (dayfromOneDay % zhouqiLengthh != 0) {
            zoushuzhouqi += 1;//有余数时多算一个周期
        }
        for (int i = 0; i < zoushuzhouqi; i++) {
            java.util.Calendar.getInstance();
            int xinquan1 = getSave1(womanParaBean);
            NpLog.log("第一个安全期有:" + xinquan1 + "天");
            int paluanri = getOvulation(womanParaBean);
            NpLog.log("排卵期有" + paluanri + "天");
            int xinquan2 = getSave2(womanParaBean);
            NpLog.log("第二个安全期有:" + xinquan2 + "天");
            Date jingqixiaoshirq = DateUtils.getTheDayAfterDate(firstDay, zhouqiLengthh * i);//经期开始日期
            // This is the day after the last period day. Both the first safe span and the
            // ovulation offset are counted from it.
            Date jingqiEndRq = DateUtils.getTheDayAfterDate(jingqixiaoshirq, womanParaBean.getPeriodDay());//经期结束日期
            NpLog.log("经期开始日期:" + new SimpleDateFormat("MM-dd").format(jingqixiaoshirq));
            NpLog.log("经期结束日期:" + new SimpleDateFormat("MM-dd").format(jingqiEndRq));
            Date pailuanRiQiKaiShi = DateUtils.getTheDayAfterDate(jingqiEndRq, xinquan1);
            NpLog.log("排卵日开始:" + new SimpleDateFormat("MM-dd").format(pailuanRiQiKaiShi));
            Date pailuanqiEnd = DateUtils.getTheDayAfterDate(pailuanRiQiKaiShi, paluanri);
            NpLog.log("排卵日结束:" + new SimpleDateFormat("MM-dd").format(pailuanqiEnd));
            NpLog.log("生理期=================>");
            int paluanrishichang = womanParaBean.getPeriodDay();
            java.util.Calendar c2 = java.util.Calendar.getInstance();
            // Java's MONTH field is zero-based; getSchemeCalendar adds one.
            for (int j = 0; j < paluanrishichang; j++) {
                Date date = DateUtils.getTheDayAfterDate(jingqixiaoshirq, j);
                c2.setTime(date);
                Calendar schemeCalendar = getSchemeCalendar(c2.get(java.util.Calendar.YEAR), c2.get(java.util.Calendar.MONTH), c2.get(java.util.Calendar.DATE), 1);
                resultMap.put(schemeCalendar.toString(), schemeCalendar);//更新mark
            }
            java.util.Calendar c1 = java.util.Calendar.getInstance();
            for (int j = 0; j < xinquan1; j++) {
                Date date = DateUtils.getTheDayAfterDate(jingqiEndRq, j);
                c1.setTime(date);
                Calendar schemeCalendar = getSchemeCalendar(c1.get(java.util.Calendar.YEAR), c1.get(java.util.Calendar.MONTH), c1.get(java.util.Calendar.DATE), 4);
                resultMap.put(schemeCalendar.toString(), schemeCalendar);//更新mark
            }
            NpLog.log("排卵期时长:" + paluanri);
            // Chooses the index of the ovulation day inside the window: the middle for odd
            // lengths, the lower middle for even ones. Length 10 gives 5-1=4, the fifth day;
            // length 7 gives 3, the fourth day. Length 0 gives -1, but the loop below does not run
            // then.
            int maxPaluanDaySi = paluanri / 2;
            if (paluanri % 2 == 0) {
                maxPaluanDaySi -= 1;
            }
            java.util.Calendar cPaluanqi = java.util.Calendar.getInstance();
            for (int j = 0; j < paluanri; j++) {
                Date date = DateUtils.getTheDayAfterDate(pailuanRiQiKaiShi, j);
                cPaluanqi.setTime(date);
                Calendar calendar;
                if (j == maxPaluanDaySi) {
                    calendar = getSchemeCalendar(cPaluanqi.get(java.util.Calendar.YEAR), cPaluanqi.get(java.util.Calendar.MONTH), cPaluanqi.get(java.util.Calendar.DATE), 3);
                } else {
                    calendar = getSchemeCalendar(cPaluanqi.get(java.util.Calendar.YEAR), cPaluanqi.get(java.util.Calendar.MONTH), cPaluanqi.get(java.util.Calendar.DATE), 2);
                }
                resultMap.put(calendar.toString(), calendar);//更新mark
            }
            java.util.Calendar c3 = java.util.Calendar.getInstance();
            for (int j = 0; j < xinquan2; j++) {
                Date date = DateUtils.getTheDayAfterDate(pailuanqiEnd, j);
                c3.setTime(date);
                Calendar schemeCalendar = getSchemeCalendar(c3.get(java.util.Calendar.YEAR), c3.get(java.util.Calendar.MONTH), c3.get(java.util.Calendar.DATE), 4);
                resultMap.put(schemeCalendar.toString(), schemeCalendar);//更新mark
            }
        }
        return resultMap;
    }

    /**
     * 生成日期样式
     *
     * @param year
     * @param month
     * @param day
     * @param woman 标记类型
     */
    static Calendar getSchemeCalendar(int year, int month, int day, int woman) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month + 1);
        calendar.setDay(day);
        switch (woman) {
            case 0:
                calendar.setSchemeColor(0xFFFBA4AD);
                calendar.setSchemeColor(0xFFF99849);
                break;
            case 1://经期
                calendar.setSchemeColor(0xFFFF2F4F);
                calendar.setScheme("1");
                break;
            case 2://排卵期
                calendar.setSchemeColor(0xFFA43FFF);
                calendar.setScheme("2");
                break;
            case 3://排卵日
                calendar.setSchemeColor(0xFF4A2EEE);
                calendar.setScheme("3");
                break;
            case 4://安全期
                calendar.setSchemeColor(0xFF08C267);
                calendar.setScheme("4");
                break;
            default:
                break;
        }
        return calendar;
    }


    /**
     * Length of the safe span between the period and the ovulation window. It is whatever remains
     * of the cycle, and only when the window reached its 10-day cap; otherwise it is 0. With cycle
     * 28 and period 5, the remainder is 28-9-10-5=4. With the other two helpers, the four spans
     * then add up to the cycle length whenever the cycle is at least as long as the period.
     */
    private static int getSave1(WomanParaBean womanParaBean) {
        int paluanTime = getOvulation(womanParaBean);
        if (paluanTime < 10) {
            return 0;
        } else {
            return womanParaBean.getCycleDay() - getSave2(womanParaBean) - paluanTime - womanParaBean.getPeriodDay();
        }
    }

    /**
     * Ovulation window length: zero unless the second safe span got its full 9 days. Otherwise the
     * days left after the period and that span, capped at 10. Cycle 28 with period 5 gives 14,
     * capped to 10.
     */
    private static int getOvulation(WomanParaBean womanParaBean) {
        int dayAfter = getSave2(womanParaBean);
        if (dayAfter < 9) {
            //第二个安全期不够时没有排卵期
            return 0;
        } else {
            int paluanqi = womanParaBean.getCycleDay() - dayAfter - womanParaBean.getPeriodDay();
            if (paluanqi >= 10) {
                //超过10天按10天算
                paluanqi = 10;
            }
            return paluanqi;
        }
    }

    /**
     * Second safe span: the days after the period, capped at 9. A cycle shorter than the period
     * gives a negative value, so no safe days are marked.
     */
    private static int getSave2(WomanParaBean woman) {
        int dayAfter = woman.getCycleDay() - woman.getPeriodDay();
        if (dayAfter >= 9) {
            dayAfter = 9;
            return dayAfter;
        } else {
            return dayAfter;
        }
    }


}
