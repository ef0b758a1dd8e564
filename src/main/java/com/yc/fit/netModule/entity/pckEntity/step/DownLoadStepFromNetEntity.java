package com.yc.fit.netModule.entity.pckEntity.step;

/**
 * 下载的运动数据 (/task/walkList). No caller reads a field of it.
 */
public class DownLoadStepFromNetEntity {
}
