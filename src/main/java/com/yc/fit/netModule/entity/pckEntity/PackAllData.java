package com.yc.fit.netModule.entity.pckEntity;

import java.util.List;

/**
 * 打包的列表数据: the list inside a data-download answer (YCRespData&lt;PackAllData&lt;T&gt;&gt;).
 */
public class PackAllData<T> {
    private List<T> list;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
