package com.yc.fit.netModule.entity.measure;

/**
 * 下载的心率血氧数据 (/body/heartRateList). No caller reads a field of it.
 */
public class DownloadHrOxFromNetEntity {
}
