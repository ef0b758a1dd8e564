package com.yc.fit.netModule;

/**
 * 网络配置: the server address every request is built on. It points at the server replacement on
 * this machine unless the system property fit.server names another, e.g. -Dfit.server=http://host:port.
 */
public class NetCfg {
    public static String domainUrl = System.getProperty("fit.server", "http://127.0.0.1:18080");
}
