package com.yc.fit.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.yc.fit.database.skin.DeviceSkinEntity;
import com.yc.fit.netModule.NetCfg;
import com.yc.fit.netModule.NetManager;
import com.yc.fit.netModule.entity.app.VersionInfoBean;

import org.junit.Test;

import java.util.List;

import ycnet.runchinaup.core.ycimpl.data.YCRespData;
import ycnet.runchinaup.core.ycimpl.data.YCRespListData;
import ycnet.runchinaup.core.ycimpl.response.YCResponseListener;

/** The server-answer rules the Mine jobs rest on, through NetManager and the server replacement. */
public class ServerAnswerTest extends MineBase {

    /** Keeps what a call delivered. */
    static class Answer<T> extends YCResponseListener<T> {
        String json;
        T data;
        boolean success;
        Integer code;
        String msg;

        @Override
        public void onSuccess(T data) {
            this.data = data;
            success = true;
        }

        @Override
        public void onSuccessWithJson(String json) {
            this.json = json;
        }

        @Override
        public void onError(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        Answer<T> await() throws Exception {
            waitFor(() -> success || code != null);
            return this;
        }
    }

    @Test
    public void envelopeErrorsAndNestedData() throws Exception {
        NetManager net = NetManager.getNetManager();

        // errorCode != 0: onError with the server's code and msg, no onSuccess; the raw JSON still comes.
        Answer<YCRespData> refused = new Answer<>();
        net.feedback("", "13800000000", "", refused);
        refused.await();
        assertEquals(Integer.valueOf(1), refused.code);
        assertEquals("content is empty", refused.msg);
        assertTrue(!refused.success && refused.json.contains("\"errorCode\":1"));

        // [YCRespData, VersionInfoBean]: data is a VersionInfoBean.
        Answer<YCRespData<VersionInfoBean>> version = new Answer<>();
        net.getVersionInfo("DiriFit", version);
        VersionInfoBean bean = version.await().data.getData();
        assertEquals("2", String.valueOf(bean.getVersionCode()));
        assertEquals(server.baseUrl() + "/files/app/DiriFit_2.apk", bean.getUrl());

        // An app the server doesn't know: success with no data.
        Answer<YCRespData<VersionInfoBean>> unknown = new Answer<>();
        net.getVersionInfo("OtherApp", unknown);
        assertNull(unknown.await().data.getData());

        // [YCRespListData, DeviceSkinEntity]: a list of DeviceSkinEntity, chosen by model and type.
        Answer<YCRespListData<DeviceSkinEntity>> skins = new Answer<>();
        net.skinList("StandInBand", 2, skins);
        List<DeviceSkinEntity> list = skins.await().data.getData();
        assertEquals(2, list.size());
        assertEquals("7", list.get(0).getImageId());
        assertEquals(server.baseUrl() + "/files/dial/StandInBand_7.bin", list.get(0).getBinUrl());

        // HTTP errors go to onError with the status code.
        NetCfg.domainUrl = server.baseUrl() + "/none";
        Answer<YCRespData<VersionInfoBean>> missing = new Answer<>();
        net.getVersionInfo("DiriFit", missing);
        assertEquals(Integer.valueOf(404), missing.await().code);
        assertTrue(!missing.success);
    }
}
