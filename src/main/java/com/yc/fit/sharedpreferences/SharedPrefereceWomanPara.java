/*
 * Persists one WomanParaBean under cfg_woman_para through SaveObjectUtils. read loads it as
 * WomanParaBean, and clear writes null under that key.
 */
package com.yc.fit.sharedpreferences;

import com.yc.fit.sharedpreferences.bean.WomanParaBean;

import ixnebex.runchinaup.util.sharedpreferences.SaveObjectUtils;

/**
 * Describe:设置经期记录参数设置
 */
public class SharedPrefereceWomanPara {
    private static final String CFG_WOMAN_PARA="cfg_woman_para";

    public static void save(WomanParaBean womanParaBean) {
        SaveObjectUtils.setObject(CFG_WOMAN_PARA, womanParaBean);
    }


    public static void clear() {
        save(null);
    }

    public static WomanParaBean read(){
        return SaveObjectUtils.getObject(CFG_WOMAN_PARA, WomanParaBean.class);
    }
}
