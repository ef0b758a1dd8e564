package com.yc.fit;

/**
 * Build-wide switches. CfgHelper sets them at start; the firmware checks read them.
 */
public class BaseCfg {

    /** When true, a firmware of the same version as the band's also counts as an update (OTA). */
    public static boolean isAllowSameVersionOTA = false;

    /** When true, an upgrade package of the same version also counts as an update (UPG). */
    public static boolean isAllowSameVersionUPG = false;
}
