/*
 * Turns sleep records from a BLE device into stored sleep summaries, through one shared singleton.
 * Live packets go to receiveData, which parses each segment into a map keyed by its start time. On
 * an end packet it checks the segment count and calls totalSleepData. History packets are buffered
 * as hex text by receiveHistoryData and later split into groups by totalHistorySleepData. Both
 * paths sort segments, fill gaps with awake segments, sum minutes per sleep type and save one
 * SleepBean per group through SleepDatabaseUtils. The map, counter and flags persist between live
 * transfers until clearSleepDataBuffer resets them.
 */
package com.yc.fit.bleModule.sleep;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.yc.fit.activity.count.sleep.SleepBean;
import com.yc.fit.activity.count.sleep.SleepDatabaseUtils;
import com.yc.fit.bleModule.syncData.DevDataSyncHelper;
import com.yc.fit.bleModule.syncData.DevDataType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import npLog.nopointer.core.NpLog;

import npble.nopointer.util.BleUtil;

public class DevSleepUtil {
    /**
     * Segments of the current live transfer, keyed by their formatted start time, so a repeated
     * start minute replaces the earlier segment instead of adding a second one.
     */
    private HashMap<String, DevSleepPartEntity> sleepBeanHashMap = new HashMap<>();
    /**
     * Parses and formats start times to the minute in the JVM default time zone, so the stored
     * second timestamps depend on that zone.
     */
    private SimpleDateFormat yyyyMMddHhmmssSmp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    /**
     * Day-only format used for the date string of a saved SleepBean.
     */
    private SimpleDateFormat yyyyMMddSmp = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private DevSleepCallback devSleepEntityCallback = null;

    /**
     * Created eagerly; every caller of getInstance shares the map, buffers and flags below.
     */
    private static final DevSleepUtil ourInstance = new DevSleepUtil();

    public static DevSleepUtil getInstance() {
        return ourInstance;
    }

    private DevSleepUtil() {
    }

    /**
     * 数据是否正确
     */
    private boolean dataRight = false;

    public boolean isDataRight() {
        return dataRight;
    }

    /**
     * 清除缓存
     */
    public void clearSleepDataBuffer() {
        if (sleepBeanHashMap != null) {
            sleepBeanHashMap.clear();
        }
        // The counter must restart here because receiveData compares it with the count the device
        // announces in the end packet.
        dataCount = 0;
        dataRight = false;
        isReceiveSleepDataing = false;
    }

    /**
     * Set by every receiveData call and cleared by the end packet, clearSleepDataBuffer or
     * setReceiveSleepDataing.
     */
    private boolean isReceiveSleepDataing = false; // 是否正在接收睡眠数据

    /**
     * @param isNewSleep 是否是新的睡眠数据 带条数的
     */
    public void receiveData(byte[] bytes, boolean isNewSleep) throws ParseException {
        NpLog.logAndSave("接收并处理的睡眠数据:" + BleUtil.byte2HexStr(bytes));
        isReceiveSleepDataing = true;
        // In the end packet, bytes 6 and 7 read through BleUtil.byte2IntLR give 0xffff. In data
        // packets the same bytes hold the year and month that getSleepPartData reads.
        int isEnd = BleUtil.byte2IntLR(bytes[6], bytes[7]);
        if (isEnd == 0xffff) {// 睡眠数据结束
            // Set before the count check, so an end packet of the old format, or a new one without
            // byte 8, counts as correct.
            dataRight = true;
            isReceiveSleepDataing = false;
            NpLog.logAndSave("睡眠数据完成了///isNewSleep:" + isNewSleep + "///dataCount:" + dataCount);
            if (isNewSleep) {// 说明,新睡眠数据带条数,判断字段是否一致
                if (bytes.length > 8) {
                    int sumCount = BleUtil.byte2IntLR(bytes[8]);
                    // A count of 0 or 1 means no segments is expected. An announced 1 therefore
                    // matches dataCount 0, while an announced 5 needs exactly five stored packets.
                    if (sumCount <= 1)
                        sumCount = 0;
                    if (dataCount == sumCount) {// 条数一致,数据正常
                        dataRight = true;
                        NpLog.logAndSave("睡眠数据正常");
                    } else {
                        dataRight = false;
                    }
                }
            }
            // Totals and saves whatever the map holds even when dataRight is false. It does not
            // clear the map, then reports the sleep step done to the sync helper.
            totalSleepData();
            DevDataSyncHelper.getInstance().notifyDevDataSyncFinish(DevDataType.SLEEP);
        } else {
            // A null result means the year byte was 0; such a packet is neither stored nor
            // counted.
            DevSleepPartEntity devSleepEntity = getSleepPartData(bytes);
            if (devSleepEntity == null) {
                return;
            }
            sleepBeanHashMap.put(devSleepEntity.getDateStr(), devSleepEntity);
            NpLog.logAndSave(dataCount + "///debug==睡眠分段数据:" + devSleepEntity.toString());
            // Counts every stored packet, including one that replaced an entry with the same start
            // minute.
            dataCount++;
        }
    }

    // 解析一段睡眠数据,年份为0时返回null
    private DevSleepPartEntity getSleepPartData(byte[] bytes) throws ParseException {
        // Byte layout read here: 6 is years after 2000, 7 month, 8 day, 9 hour, 10 minute, 11
        // sleep type, and 12 with 13 the duration in minutes.
        int year = BleUtil.byte2IntLR(bytes[6]);
        if (year == 0) {
            return null;
        }
        year = 2000 + year;
        int month = BleUtil.byte2IntLR(bytes[7]);
        int day = BleUtil.byte2IntLR(bytes[8]);
        int hour = BleUtil.byte2IntLR(bytes[9]);
        int minute = BleUtil.byte2IntLR(bytes[10]);
        int type = BleUtil.byte2IntLR(bytes[11]);
        int duration = BleUtil.byte2IntLR(bytes[12], bytes[13]);
        // Fields are zero-padded to two digits and seconds are fixed at 00, so the text matches
        // yyyyMMddHhmmssSmp and the parse below accepts it. For example, year byte y becomes 2000
        // + y.
        String dateStr = String.format(Locale.US, "%d-%02d-%02d %02d:%02d:00", year, month, day, hour, minute);
        // Holds seconds since the epoch despite its name; every later calculation multiplies
        // durations by 60 to stay in seconds.
        long timeInMillis = yyyyMMddHhmmssSmp.parse(dateStr).getTime() / 1000;

        DevSleepPartEntity devSleepEntity = new DevSleepPartEntity();
        devSleepEntity.setTimestamp(timeInMillis);
        devSleepEntity.setDateStr(dateStr);
        devSleepEntity.setSleepType(type);
        devSleepEntity.setDuration(duration);
        return devSleepEntity;
    }

    /**
     * Number of segment packets stored since the last clearSleepDataBuffer.
     */
    private int dataCount = 0;
    //--------------------------------------------处理历史睡眠相关数据-----------------------
    //AB0005FF0B85FFFF开头表示一组睡眠结束
    //AB0005FF0B85FFFF00空数据
    private List<String> sleepHistoryData = new ArrayList<>();

    /**
     * Only buffers the hex text; nothing is parsed until totalHistorySleepData runs, so the list
     * keeps growing across calls until that method clears it.
     */
    public void receiveHistoryData(byte[] bytes) {
        sleepHistoryData.add(BleUtil.byte2HexStr(bytes));
    }

    /**
     * 统计睡眠数据
     */
    private void totalSleepData() {
        //统计一次睡眠完成的数据
        NpLog.logAndSave("开始统计睡眠数据");
        NpLog.logAndSave("睡眠map集合里面的数据:" + new Gson().toJson(sleepBeanHashMap));
        // Copies the map values into a list so they can be ordered by time; HashMap iteration
        // order is unrelated to start time.
        Iterator<Map.Entry<String, DevSleepPartEntity>> iterator = sleepBeanHashMap.entrySet().iterator();
        List<DevSleepPartEntity> devSleepPartEntityList = new ArrayList<>();
        while (iterator.hasNext()) {
            Map.Entry<String, DevSleepPartEntity> next = iterator.next();
            DevSleepPartEntity value = next.getValue();
            devSleepPartEntityList.add(value);
        }
        //根据时间戳排序
        Collections.sort(devSleepPartEntityList, new Comparator<DevSleepPartEntity>() {
            @Override
            public int compare(DevSleepPartEntity o1, DevSleepPartEntity o2) {
                // Orders segments by ascending start second so that neighbours in the list are
                // neighbours in time.
                return (int) (o1.getTimestamp() - o2.getTimestamp());
            }
        });

        List<DevSleepPartEntity> endDevSleepPartEntityList = new ArrayList<>();
        int size = devSleepPartEntityList.size();
        // With zero or one segment there are no gaps to check; an empty list leads to nothing
        // being saved below.
        if (size < 2) {
            //这里存在只有一个数据的情况:将最后一个数据添加
            endDevSleepPartEntityList.addAll(devSleepPartEntityList);
        } else {
            for (int i = 0; i < size - 1; i++) {
                //判断相邻两个数据的时间是否连续
                long firstTimeStamp = devSleepPartEntityList.get(i).getTimestamp();
                int durationTime = devSleepPartEntityList.get(i).getDuration();
                long lastTimeStamp = devSleepPartEntityList.get(i + 1).getTimestamp();
                //将第一个数据添加
                endDevSleepPartEntityList.add(devSleepPartEntityList.get(i));
                // A gap exists when a segment ends before the next one starts. For example, with a
                // start T and 30 minutes, the end is T + 1800; if the next start is T + 2400, a
                // 10-minute awake segment is inserted at T + 1800. Overlaps or exact joins add
                // nothing.
                if (firstTimeStamp + durationTime * 60 < lastTimeStamp) {//时间不连续，需要在中间补上一段清醒数据
                    NpLog.logAndSave("这里有清醒时间");
                    DevSleepPartEntity devSleepPartEntity = new DevSleepPartEntity();
                    devSleepPartEntity.setTimestamp(firstTimeStamp + durationTime * 60);
                    devSleepPartEntity.setDateStr(yyyyMMddHhmmssSmp.format(devSleepPartEntity.getTimestamp() * 1000));
                    // Type 2 is what the switch below counts as awake time.
                    devSleepPartEntity.setSleepType(2);
                    devSleepPartEntity.setDuration((int) (lastTimeStamp - (firstTimeStamp + durationTime * 60)) / 60);
                    endDevSleepPartEntityList.add(devSleepPartEntity);
                }
            }
            //将最后一个数据添加
            endDevSleepPartEntityList.add(devSleepPartEntityList.get(devSleepPartEntityList.size() - 1));
        }
        NpLog.logAndSave("统计后的睡眠数据:" + new Gson().toJson(endDevSleepPartEntityList));

        if (endDevSleepPartEntityList.size() > 0) {
            // 保存1次睡眠数据
            SleepBean sleepBean = new SleepBean();
            //结束的时间
            DevSleepPartEntity devSleepPartEntity = endDevSleepPartEntityList.get(endDevSleepPartEntityList.size() - 1);
            // The end is the last segment's start plus its minutes. For example, a last segment
            // starting at 06:00 with 90 minutes ends at 07:30.
            long endDate = devSleepPartEntity.getTimestamp() + devSleepPartEntity.getDuration() * 60;
            // Dated by the end time, so a night that crosses midnight is filed under the waking
            // day.
            sleepBean.setDateString(yyyyMMddSmp.format(endDate * 1000));
            sleepBean.setDate(endDate);
            //到底那种睡眠有多少分钟
            int deepDuration = 0;
            int lowDuration = 0;
            int wakeDuration = 0;
            for (DevSleepPartEntity sleepPartEntity : endDevSleepPartEntityList) {
                int sleepType = sleepPartEntity.getSleepType();
                switch (sleepType) {
                    case 0://深睡
                        deepDuration = deepDuration + sleepPartEntity.getDuration();
                        break;
                    case 1://浅睡
                        lowDuration = lowDuration + sleepPartEntity.getDuration();
                        break;
                    case 2://清醒
                        wakeDuration = wakeDuration + sleepPartEntity.getDuration();
                        break;
                    // Other type codes add to no total but still appear in the stored JSON.
                    default:
                        break;
                }

            }
            sleepBean.setDeep("" + deepDuration);
            sleepBean.setLight("" + lowDuration);
            sleepBean.setAwake("" + wakeDuration);
            sleepBean.setUid("");
            // Stores the full timeline, inserted awake segments included, as JSON alongside the
            // totals.
            sleepBean.setData(JSONObject.toJSONString(endDevSleepPartEntityList));
            NpLog.logAndSave("保存统计的睡眠数据:" + new Gson().toJson(sleepBean));
            SleepDatabaseUtils.getInstance().saveSleepBean(sleepBean);
        }
    }

    /**
     * 统计历史睡眠数据
     */
    public void totalHistorySleepData() throws ParseException {
        // The list is created at construction and never reassigned in this class, so this branch
        // only guards against a null list.
        if (sleepHistoryData == null) {
            NpLog.log("睡眠历史数据没有");
            return;
        }
        // Seven or fewer buffered packets are treated as no data, and the buffer is left as it is.
        if (sleepHistoryData.size() <= 7) {
            NpLog.log("睡眠历史数据没有,为空，或者丢包了");
            return;
        }
        //区分每组数据,然后遍历存入库
        List<HashMap<String, DevSleepPartEntity>> devSleepPartEntities = new ArrayList<>();
        // Shadows the field; here null means no group is open.
        HashMap<String, DevSleepPartEntity> sleepBeanHashMap = null;
        for (String dataStr : sleepHistoryData) {
            // A packet ending in "00" opens a new group unless it is an end marker, which the
            // comments above describe as empty data. Opening a group drops any group left
            // unclosed, even when the packet itself yields no segment.
            if (dataStr.endsWith("00")) {
                if (dataStr.contains("85FFFF")) {
                    continue;
                }
                sleepBeanHashMap = new HashMap<>();
                DevSleepPartEntity devSleepPartEntity = getSleepPartData(BleUtil.hexStr2Byte(dataStr));
                if (devSleepPartEntity == null) {
                    continue;
                }
                sleepBeanHashMap.put(devSleepPartEntity.getDateStr(), devSleepPartEntity);
            } else if (dataStr.contains("AB0005FF0B85FFFF")) {
                if (sleepBeanHashMap != null) {
                    // A group with no parsed segments is still queued. It produces an empty list
                    // below and so saves nothing.
                    devSleepPartEntities.add(sleepBeanHashMap);
                }
                sleepBeanHashMap = null;
            } else {
                // Segment packets arriving with no open group are skipped.
                if (sleepBeanHashMap == null) {
                    continue;
                }
                DevSleepPartEntity devSleepPartEntity = getSleepPartData(BleUtil.hexStr2Byte(dataStr));
                if (devSleepPartEntity == null) {
                    continue;
                }
                sleepBeanHashMap.put(devSleepPartEntity.getDateStr(), devSleepPartEntity);
            }
        }

        //统计处理
        for (HashMap<String, DevSleepPartEntity> sleepBeanHashMap1 : devSleepPartEntities) {
            NpLog.logAndSave("开始统计睡眠数据");
            NpLog.logAndSave("睡眠map集合里面的数据:" + new Gson().toJson(sleepBeanHashMap1));
            Iterator<Map.Entry<String, DevSleepPartEntity>> iterator = sleepBeanHashMap1.entrySet().iterator();
            List<DevSleepPartEntity> devSleepPartEntityList = new ArrayList<>();
            while (iterator.hasNext()) {
                Map.Entry<String, DevSleepPartEntity> next = iterator.next();
                DevSleepPartEntity value = next.getValue();
                devSleepPartEntityList.add(value);
            }
            //根据时间戳排序
            Collections.sort(devSleepPartEntityList, new Comparator<DevSleepPartEntity>() {
                @Override
                public int compare(DevSleepPartEntity o1, DevSleepPartEntity o2) {
                    return (int) (o1.getTimestamp() - o2.getTimestamp());
                }
            });

            List<DevSleepPartEntity> endDevSleepPartEntityList = new ArrayList<>();
            int size = devSleepPartEntityList.size();
            if (size < 2) {
                //这里存在只有一个数据的情况:将最后一个数据添加
                endDevSleepPartEntityList.addAll(devSleepPartEntityList);
            } else {
                for (int i = 0; i < size - 1; i++) {
                    //判断相邻两个数据的时间是否连续
                    long firstTimeStamp = devSleepPartEntityList.get(i).getTimestamp();
                    int durationTime = devSleepPartEntityList.get(i).getDuration();
                    long lastTimeStamp = devSleepPartEntityList.get(i + 1).getTimestamp();
                    //将第一个数据添加
                    endDevSleepPartEntityList.add(devSleepPartEntityList.get(i));
                    if (firstTimeStamp + durationTime * 60 < lastTimeStamp) {//时间不连续，需要在中间补上一段清醒数据
                        NpLog.logAndSave("这里有清醒时间");
                        DevSleepPartEntity devSleepPartEntity = new DevSleepPartEntity();
                        devSleepPartEntity.setTimestamp(firstTimeStamp + durationTime * 60);
                        devSleepPartEntity.setDateStr(yyyyMMddHhmmssSmp.format(devSleepPartEntity.getTimestamp() * 1000));
                        devSleepPartEntity.setSleepType(2);
                        devSleepPartEntity.setDuration((int) (lastTimeStamp - (firstTimeStamp + durationTime * 60)) / 60);
                        endDevSleepPartEntityList.add(devSleepPartEntity);
                    }
                }
                //将最后一个数据添加
                endDevSleepPartEntityList.add(devSleepPartEntityList.get(devSleepPartEntityList.size() - 1));

            }
            NpLog.logAndSave("统计后的睡眠数据:" + new Gson().toJson(endDevSleepPartEntityList));

            if (endDevSleepPartEntityList.size() > 0) {
                // 保存1次睡眠数据
                SleepBean sleepBean = new SleepBean();
                //结束的时间
                DevSleepPartEntity devSleepPartEntity = endDevSleepPartEntityList.get(endDevSleepPartEntityList.size() - 1);
                long endDate = devSleepPartEntity.getTimestamp() + devSleepPartEntity.getDuration() * 60;
                sleepBean.setDateString(yyyyMMddSmp.format(endDate * 1000));
                sleepBean.setDate(endDate);
                //到底那种睡眠有多少分钟
                int deepDuration = 0;
                int lowDuration = 0;
                int wakeDuration = 0;
                for (DevSleepPartEntity sleepPartEntity : endDevSleepPartEntityList) {
                    int sleepType = sleepPartEntity.getSleepType();
                    switch (sleepType) {
                        case 0://深睡
                            deepDuration = deepDuration + sleepPartEntity.getDuration();
                            break;
                        case 1://浅睡
                            lowDuration = lowDuration + sleepPartEntity.getDuration();
                            break;
                        case 2://清醒
                            wakeDuration = wakeDuration + sleepPartEntity.getDuration();
                            break;
                        default:
                            break;
                    }

                }
                sleepBean.setDeep("" + deepDuration);
                sleepBean.setLight("" + lowDuration);
                sleepBean.setAwake("" + wakeDuration);
                sleepBean.setUid("");
                sleepBean.setData(JSONObject.toJSONString(endDevSleepPartEntityList));
                NpLog.logAndSave("保存统计的睡眠数据:" + new Gson().toJson(sleepBean));
                SleepDatabaseUtils.getInstance().saveSleepBean(sleepBean);
                // Runs after each saved group, so the buffer is emptied once any group saves.
                // Groups already collected in devSleepPartEntities are still processed.
                sleepHistoryData.clear();// 清理历史数据
            }
        }
    }

    public boolean isReceiveSleepDataing() {
        return isReceiveSleepDataing;
    }

    public void setReceiveSleepDataing(boolean receiveSleepDataing) {
        // Lets callers set or reset the receiving flag outside the receiveData and
        // clearSleepDataBuffer paths.
        isReceiveSleepDataing = receiveSleepDataing;
    }

    public void setDevSleepEntityCallback(DevSleepCallback devSleepEntityCallback) {
        this.devSleepEntityCallback = devSleepEntityCallback;
    }

    /**
     * Fills the history buffer with fixed sample packets, five groups each closed by an end marker
     * followed by two empty end markers. It then runs the history totalling and prints any parse
     * failure.
     */
    public void debugSleepHistoryData() {
        sleepHistoryData.add("AB000BFF0B8515040E000001001400");
        sleepHistoryData.add("AB000BFF0B8515040E001900001E01");
        sleepHistoryData.add("AB000BFF0B8515040E010000001E02");
        sleepHistoryData.add("AB000BFF0B8515040E011E01001E03");
        sleepHistoryData.add("AB000BFF0B8515040E020000001E04");
        sleepHistoryData.add("AB000BFF0B8515040E021E01005A05");
        sleepHistoryData.add("AB000BFF0B8515040E040000005A06");
        sleepHistoryData.add("AB000BFF0B8515040E071E0100F007");
        sleepHistoryData.add("AB0005FF0B85FFFF08");

        sleepHistoryData.add("AB000BFF0B8515040D000001001400");
        sleepHistoryData.add("AB000BFF0B8515040D001900001E01");
        sleepHistoryData.add("AB000BFF0B8515040D010000001E02");
        sleepHistoryData.add("AB000BFF0B8515040D011E01001E03");
        sleepHistoryData.add("AB000BFF0B8515040D020000001E04");
        sleepHistoryData.add("AB000BFF0B8515040D021E01005A05");
        sleepHistoryData.add("AB000BFF0B8515040D040000005A06");
        sleepHistoryData.add("AB000BFF0B8515040D071E0100F007");
        sleepHistoryData.add("AB0005FF0B85FFFF08");

        sleepHistoryData.add("AB000BFF0B8515040C000001001400");
        sleepHistoryData.add("AB000BFF0B8515040C001900001E01");
        sleepHistoryData.add("AB000BFF0B8515040C010000001E02");
        sleepHistoryData.add("AB000BFF0B8515040C011E01001E03");
        sleepHistoryData.add("AB000BFF0B8515040C020000001E04");
        sleepHistoryData.add("AB000BFF0B8515040C021E01005A05");
        sleepHistoryData.add("AB000BFF0B8515040C040000005A06");
        sleepHistoryData.add("AB000BFF0B8515040C071E0100F007");
        sleepHistoryData.add("AB0005FF0B85FFFF08");

        sleepHistoryData.add("AB000BFF0B8515040E000001001400");
        sleepHistoryData.add("AB000BFF0B8515040E001900001E01");
        sleepHistoryData.add("AB000BFF0B8515040E010000001E02");
        sleepHistoryData.add("AB000BFF0B8515040E011E01001E03");
        sleepHistoryData.add("AB000BFF0B8515040E020000001E04");
        sleepHistoryData.add("AB000BFF0B8515040E021E01005A05");
        sleepHistoryData.add("AB000BFF0B8515040E040000005A06");
        sleepHistoryData.add("AB000BFF0B8515040E071E0100F007");
        sleepHistoryData.add("AB0005FF0B85FFFF08");

        sleepHistoryData.add("AB000BFF0B8515040E000001001400");
        sleepHistoryData.add("AB000BFF0B8515040E001900001E01");
        sleepHistoryData.add("AB000BFF0B8515040E010000001E02");
        sleepHistoryData.add("AB000BFF0B8515040E011E01001E03");
        sleepHistoryData.add("AB000BFF0B8515040E020000001E04");
        sleepHistoryData.add("AB000BFF0B8515040E021E01005A05");
        sleepHistoryData.add("AB000BFF0B8515040E040000005A06");
        sleepHistoryData.add("AB000BFF0B8515040E071E0100F007");
        sleepHistoryData.add("AB0005FF0B85FFFF08");
        sleepHistoryData.add("AB0005FF0B85FFFF00");
        sleepHistoryData.add("AB0005FF0B85FFFF00");
        try {
            totalHistorySleepData();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
