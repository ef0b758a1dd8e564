package com.yc.fit.netModule.entity.pckEntity;

/**
 * 登录用户数据 (the account calls' answer). No caller reads a field of it.
 */
public class PckUserEntity {
}
