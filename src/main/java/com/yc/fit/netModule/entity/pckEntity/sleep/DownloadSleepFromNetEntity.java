package com.yc.fit.netModule.entity.pckEntity.sleep;

/**
 * 下载的睡眠数据 (/task/sleepList). No caller reads a field of it.
 */
public class DownloadSleepFromNetEntity {
}
