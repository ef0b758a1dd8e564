package com.yc.fit.netModule;

import npLog.nopointer.core.NpLog;

/**
 * 错误码处理: receives the error codes that the request listeners hand on (server errorCode,
 * HTTP status, or -1 for a failed or unreadable request). No code needs more than a log here: the
 * app keeps no login or token that an error could expire.
 */
public class YCNetCodeParserHelper {
    private static YCNetCodeParserHelper netCodeParserHelper = new YCNetCodeParserHelper();

    public static YCNetCodeParserHelper getNetCodeParserHelper() {
        return netCodeParserHelper;
    }

    private YCNetCodeParserHelper() {
    }

    public void onErrorCode(int code, String msg) {
        NpLog.log("net error " + code + ": " + msg);
    }
}
