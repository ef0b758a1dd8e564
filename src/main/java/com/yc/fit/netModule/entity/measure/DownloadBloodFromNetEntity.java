package com.yc.fit.netModule.entity.measure;

/**
 * 下载的血压数据 (/body/bloodPressureList). No caller reads a field of it.
 */
public class DownloadBloodFromNetEntity {
}
