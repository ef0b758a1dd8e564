/*
 * Builds and sends the app's backend requests through one shared instance. Each public method
 * packs its arguments into form parameters, or into a Map for the FAQ list, and calls ycPost,
 * which stops early when the network is down and otherwise hands off to post. post logs the target
 * URL, attaches the shared error-code parser to the listener, wraps the listener in a
 * YCResponseParser built from the given class chain, and calls the inherited IRequest post with
 * either a form body or a Gson JSON body. Every request sent from the public methods targets
 * NetCfg.domainUrl followed by an action path.
 */
package com.yc.fit.netModule;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.yc.fit.MainApplication;
import com.yc.fit.bleModule.deviceInfo.DevInfoEntity;
import com.yc.fit.bleModule.helper.DevFunctionHelper;
import com.yc.fit.database.skin.DeviceSkinEntity;
import com.yc.fit.netModule.cfg.CommunityCfg;
import com.yc.fit.netModule.cfg.DevDataCfg;
import com.yc.fit.netModule.cfg.UserCfg;
import com.yc.fit.netModule.entity.LocationEntity;
import com.yc.fit.netModule.entity.PckWeather;
import com.yc.fit.netModule.entity.WeatherEntity;
import com.yc.fit.netModule.entity.app.VersionInfoBean;
import com.yc.fit.netModule.entity.device.FirmwareInfoEntity;
import com.yc.fit.netModule.entity.faq.FAQEntity;
import com.yc.fit.netModule.entity.measure.DownloadBloodFromNetEntity;
import com.yc.fit.netModule.entity.measure.DownloadHrOxFromNetEntity;
import com.yc.fit.netModule.entity.pckEntity.PackAllData;
import com.yc.fit.netModule.entity.pckEntity.PckUserEntity;
import com.yc.fit.netModule.entity.pckEntity.sleep.DownloadSleepFromNetEntity;
import com.yc.fit.netModule.entity.pckEntity.step.DownLoadStepFromNetEntity;
import com.yc.fit.netModule.entity.user.UserEntity;
import com.yc.fit.netModule.entity.weixin.WeixinDevice;
import com.yc.fit.utils.YCUtils;

import java.util.HashMap;
import java.util.Map;

import me.panpf.sketch.util.SketchMD5Utils;

import npLog.nopointer.core.NpLog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import ycnet.runchinaup.core.abs.IRequest;
import ycnet.runchinaup.core.ycimpl.data.YCResp;
import ycnet.runchinaup.core.ycimpl.data.YCRespData;
import ycnet.runchinaup.core.ycimpl.data.YCRespListData;
import ycnet.runchinaup.core.ycimpl.parser.YCErrCodeParser;
import ycnet.runchinaup.core.ycimpl.parser.YCResponseParser;
import ycnet.runchinaup.core.ycimpl.request.YCReqParaObj;
import ycnet.runchinaup.core.ycimpl.response.YCResponseListener;
import ycnet.runchinaup.log.ycNetLog;
import ycnet.runchinaup.utils.NetworkUtils;

/**
 * 请求管理类
 */

public class NetManager extends IRequest implements UserCfg, CommunityCfg, DevDataCfg {

    /**
     * Shared by every request that goes through post or get; each listener is handed this same
     * instance through cfgYCErrCodeParser.
     */
    private YCErrCodeParser ycErrCodeParser = null;

    /**
     * Created eagerly when the class loads, so getNetManager always returns this one instance and
     * the private constructor runs once.
     */
    private static NetManager netManager = new NetManager();
    /**
     * Receives every error code reported to ycErrCodeParser; fetched from its own singleton
     * accessor in the constructor.
     */
    private YCNetCodeParserHelper ycNetCodeParserHelper;

    public static NetManager getNetManager() {
        return netManager;
    }

    private NetManager() {
        // Assigned first so the field is already set before any request can reach the parser that
        // forwards to it.
        ycNetCodeParserHelper = YCNetCodeParserHelper.getNetCodeParserHelper();
        ycErrCodeParser = new YCErrCodeParser() {
            @Override
            public void parser(Integer errCode, String errMsg) {
                // Logs the numeric code, then passes both code and message on to the helper.
                ycNetLog.e("" + errCode);
                ycNetCodeParserHelper.onErrorCode(errCode, errMsg);
            }
        };
    }

    /**
     * Form-body variant, chosen when the static type of param is YCReqParaObj; it logs only URL
     * and action, and a null param becomes a null body.
     */
    private void post(String url, String action, YCReqParaObj param, YCResponseListener listener, Class<?>... clazz) {
        StringBuilder stringBuilder = new StringBuilder();

        if (!TextUtils.isEmpty(url)) {
            stringBuilder.append(url);
        }

        if (!TextUtils.isEmpty(action)) {
            stringBuilder.append(action);
        }
        stringBuilder.append("\n");
        // Form parameters may contain credentials, so they are not logged.

        ycNetLog.e(stringBuilder.toString());
        // Set before the request is handed off, so the listener already carries the shared parser
        // when a response comes back.
        listener.cfgYCErrCodeParser(ycErrCodeParser);
        // The full URL is plain concatenation, for example NetCfg.domainUrl plus "/account/login";
        // the class chain goes to YCResponseParser outermost first, and a null clazz array is
        // replaced by a single YCResp.class.
        post(url + action,
                new YCResponseParser(listener, clazz == null ? new Class[]{YCResp.class} : clazz),
                param == null ? null : param.getFormBody());
    }

    /**
     * Serializes any object with a fresh Gson instance and wraps it as a UTF-8 JSON body; for
     * faqList with num 1 and size 20 this yields a body such as {"page":{"num":1,"size":20}}.
     */
    private static RequestBody getJsonBody(Object body) {
        Gson gson = new Gson();
        String json = gson.toJson(body);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
        return requestBody;
    }

    /**
     * JSON-body variant, chosen when param's static type is Object; unlike the form variant it
     * appends param.toString() to the log entry, which for a HashMap prints its entries.
     */
    private void post(String url, String action, Object param, YCResponseListener listener, Class<?>... clazz) {
        StringBuilder stringBuilder = new StringBuilder();

        if (!TextUtils.isEmpty(url)) {
            stringBuilder.append(url);
        }

        if (!TextUtils.isEmpty(action)) {
            stringBuilder.append(action);
        }
        stringBuilder.append("\n");
        if (param != null) {
            stringBuilder.append(param.toString());

        }

        ycNetLog.e(stringBuilder.toString());
        listener.cfgYCErrCodeParser(ycErrCodeParser);
        post(url + action,
                new YCResponseParser(listener, clazz == null ? new Class[]{YCResp.class} : clazz),
                param == null ? null : getJsonBody(param));
    }

    /**
     * Attaches the shared error parser, then calls the inherited get with a parser built directly
     * from clazz, with no fallback type for a null array.
     */
    private void get(String url, YCResponseListener listener, Class<?>... clazz) {
        listener.cfgYCErrCodeParser(ycErrCodeParser);
        get(url, new YCResponseParser(listener, clazz));
    }

    /**
     * Connectivity gate for an explicit base URL and JSON body: when the network is unavailable it
     * logs, notifies NetWorkHelper and returns, so the listener is never called for that request.
     */
    private void ycPost(String urlTag, String action,
                        Object param, YCResponseListener listener, Class<?>... clazz) {
        if (!NetworkUtils.isAvailable(MainApplication.getMainApplication())) {
            NpLog.log("debug===网络不可用哦");
            NetWorkHelper.getInstance().notifyNetNotAvailable();
            return;
        }
        // param is statically typed Object here, so this always resolves to the JSON-body post,
        // even when the runtime value is a YCReqParaObj.
        post(urlTag, action, param, listener, clazz);
    }


    /**
     * Same connectivity gate for form requests, always prefixing NetCfg.domainUrl.
     */
    private void ycPost(String action, YCReqParaObj param, YCResponseListener listener, Class<?>... clazz) {
        if (!NetworkUtils.isAvailable(MainApplication.getMainApplication())) {
            NpLog.log("debug===网络不可用哦");
            NetWorkHelper.getInstance().notifyNetNotAvailable();
            return;
        }
        // param is typed YCReqParaObj here, so this resolves to the form-body post; a null param,
        // as from getQrCode, reaches it and is sent with a null body.
        post(NetCfg.domainUrl, action, param, listener, clazz);
    }

    // ***************************用户请求********************************

    /**
     * 用户登录
     *
     * @param userName   用户名
     * @param password   用户的登录密码 , 必传
     * @param areaCode   分区
     */
    public void login(String userName, String password, String areaCode,
                      YCResponseListener<YCRespData<PckUserEntity>> listener) {
        // The user name goes in first through create, and the password is sent as its lowercased
        // MD5 string, never as typed.
        YCReqParaObj ycReqParaObj = YCReqParaObj.create("userName", userName);
        ycReqParaObj.addPara("password", SketchMD5Utils.md5(password).toLowerCase());
        ycReqParaObj.addPara("areaCode", areaCode);
        // The class chain YCRespData then PckUserEntity mirrors the listener type
        // YCRespData<PckUserEntity>, outermost first.
        ycPost("/account/login", ycReqParaObj, listener, YCRespData.class, PckUserEntity.class);
    }


    /**
     * 用户使用用户名跟密码登录
     *
     * @param ycReqParaObj 请求参数
     * @param listener     监听
     */
    public void userLoginWithPwd(YCReqParaObj ycReqParaObj,
                                 YCResponseListener<YCRespData<PckUserEntity>> listener) {
        // The caller builds the form itself, so any password hashing is up to the caller; the
        // endpoint and response types match login.
        ycPost("/account/login", ycReqParaObj, listener, YCRespData.class, PckUserEntity.class);
    }


    public void userThirdLogin(YCReqParaObj ycReqParaObj,
                               YCResponseListener<YCRespData<PckUserEntity>> listener) {
        // Same response shape as login, but the caller-built form goes to the thirdLogin action.
        ycPost("/account/thirdLogin", ycReqParaObj, listener, YCRespData.class, PckUserEntity.class);
    }


    /**
     * Copies profile fields from the entity one by one; the reply is parsed with PckUserEntity
     * even though the listener is declared with a raw YCRespData.
     */
    public void saveUserInfo(UserEntity userEntity, YCResponseListener<YCRespData> listener) {
        YCReqParaObj ycReqParaObj = YCReqParaObj.create();
        ycReqParaObj.addPara("iconUrl", userEntity.getIconUrl());
        ycReqParaObj.addPara("nickName", userEntity.getNickName());
        // Only sex is turned into a string here by concatenation; the other values go to addPara
        // as their getters return them.
        ycReqParaObj.addPara("sex", userEntity.getSex() + "");

        ycReqParaObj.addPara("height", userEntity.getHeight());
        ycReqParaObj.addPara("weight", userEntity.getWeight());
        ycReqParaObj.addPara("step", userEntity.getStep());
        ycReqParaObj.addPara("sign", userEntity.getSign());
        ycReqParaObj.addPara("age", userEntity.getAge());
        ycReqParaObj.addPara("goalStep", userEntity.getGoalStep());
        ycPost("/user/editUserinfo", ycReqParaObj, listener, YCRespData.class, PckUserEntity.class);
    }

    /**
     * 重置密码
     *
     * @param userName      用户名
     * @param vcode         验证码
     * @param newPassword   新密码
     * @param againPassword 重复密码
     */
    public void userResetPwd(String userName, String vcode,
                             String newPassword, String againPassword,
                             YCResponseListener<YCRespData> listener) {
        YCReqParaObj ycReqParaObj = YCReqParaObj.create("userName", userName);
        ycReqParaObj.addPara("vcode", vcode);
        // Both passwords are hashed the same way as at login, so the two digests are equal exactly
        // when the typed passwords are equal.
        ycReqParaObj.addPara("password", SketchMD5Utils.md5(newPassword).toLowerCase());
        ycReqParaObj.addPara("surePassword", SketchMD5Utils.md5(againPassword).toLowerCase());
        ycPost("/account/forgetPwd", ycReqParaObj, listener, YCRespData.class);
    }


    /**
     * 发送验证码
     *
     * @param areaCode  地区代码
     * @param userName  目标人
     * @param vcodeType 验证码类型
     * @param listener  监听
     */
    public void sendCode(String areaCode, String userName,
                         int vcodeType, YCResponseListener<YCRespData> listener) {

        YCReqParaObj ycReqParaObj = YCReqParaObj.create("areaCode", areaCode);
        ycReqParaObj.addPara("userName", userName);
        // The int type code is sent as its decimal string, e.g. 2 becomes "2".
        ycReqParaObj.addPara("vcodeType", vcodeType + "");
        ycPost("/account/sendVerify", ycReqParaObj, listener, YCRespData.class);
    }


    /**
     * 注册账号
     *
     * @param userName         用户名
     * @param vcode            验证码
     * @param password         密码
     * @param registrationId   注册的Id
     * @param userLoginListner 注册成功后，会获取返回获取用户的信息
     */
    public void userRegister(String userName, String vcode,
                             String password, String registrationId,
                             YCResponseListener<YCRespData<PckUserEntity>> userLoginListner) {
        YCReqParaObj ycReqParaObj = YCReqParaObj.create("userName", userName);
        ycReqParaObj.addPara("vcode", vcode);
        // Hashes the password exactly as login and userResetPwd do.
        ycReqParaObj.addPara("password", SketchMD5Utils.md5(password).toLowerCase());
        ycReqParaObj.addPara("registrationId", registrationId);
        ycPost("/account/register", ycReqParaObj, userLoginListner, YCRespData.class, PckUserEntity.class);
    }

    /**
     * 反馈问题
     *
     * @param content  问题内容
     * @param contact  联系方式
     * @param image    图片的数组
     */
    public void feedback(String content, String contact, String image,
                         YCResponseListener<YCRespData> listener) {
        YCReqParaObj ycReqParaObj = YCReqParaObj.create();
        ycReqParaObj.addPara("content", content);
        ycReqParaObj.addPara("contact", contact);
        // A null or empty image string is replaced with "[]", so the field is always present in
        // the form.
        ycReqParaObj.addPara("image", TextUtils.isEmpty(image) ? "[]" : image);
        ycPost("/common/feedback", ycReqParaObj, listener, YCRespData.class);
    }

    // ***************************设备请求********************************

    /**
     * 绑定设备
     */
    public void bindDevice(String deviceName, String mac, String sign, YCResponseListener<YCRespData> ycResponseListener) {
        YCReqParaObj ycReqParaObj = YCReqParaObj.create();
        ycReqParaObj.addPara("deviceName", deviceName);
        ycReqParaObj.addPara("mac", mac);
        // The sign argument is sent under the key "type", as in unbindDevice.
        ycReqParaObj.addPara("type", sign);
        ycPost("/system/BindDevice", ycReqParaObj, ycResponseListener, YCRespData.class);
    }


    /**
     * 解绑设备
     */
    public void unbindDevice(String macAddress, String signOfPhone, YCResponseListener<YCRespData> ycResponseListener) {
        YCReqParaObj ycReqParaObj = YCReqParaObj.create();
        ycReqParaObj.addPara("mac", macAddress);
        ycReqParaObj.addPara("type", signOfPhone);
        ycPost("/system/cancelDevice", ycReqParaObj, ycResponseListener, YCRespData.class);
    }

    // ***************************运动数据请求********************************

    /**
     * 下载运动数据
     */
    public void devWalkList(String otherUid, YCResponseListener<YCRespData<PackAllData<DownLoadStepFromNetEntity>>> ycResponseListener) {
        // The walk, sleep and blood pressure lists all send type "0" first, then the user id under
        // the key OtherUid.
        YCReqParaObj ycReqParaObj = YCReqParaObj.create("type", "0");
        ycReqParaObj.addPara("OtherUid", otherUid);
        // The three classes mirror YCRespData<PackAllData<DownLoadStepFromNetEntity>>, outermost
        // first; the sleep, heart rate and blood pressure lists follow the same pattern with their
        // own entity.
        ycPost("/task/walkList", ycReqParaObj, ycResponseListener, YCRespData.class, PackAllData.class, DownLoadStepFromNetEntity.class);
    }


    /**
     * 下载睡眠数据
     */
    public void devSleepList(String otherUid, YCResponseListener<YCRespData<PackAllData<DownloadSleepFromNetEntity>>> ycResponseListener) {
        YCReqParaObj ycReqParaObj = YCReqParaObj.create("type", "0");
        ycReqParaObj.addPara("OtherUid", otherUid);
        ycPost("/task/sleepList", ycReqParaObj, ycResponseListener, YCRespData.class, PackAllData.class, DownloadSleepFromNetEntity.class);
    }

    /**
     * 删除训练数据
     */
    public void deleteTrain(String trainId, YCResponseListener<YCRespData> ycResponseListener) {
        // Sends only the train id; the reply is parsed as a plain YCRespData with no data type.
        YCReqParaObj ycReqParaObj = YCReqParaObj.create("trainId", trainId);
        ycPost("/task/delTrain", ycReqParaObj, ycResponseListener, YCRespData.class);
    }


    /**
     * 下载心率数据
     */
    public void devHrList(String otherUid, YCResponseListener<YCRespData<PackAllData<DownloadHrOxFromNetEntity>>> ycResponseListener) {
        YCReqParaObj ycReqParaObj = YCReqParaObj.create("type", "0");
        // This call sends the id under the key "uid", not OtherUid as the walk, sleep and blood
        // pressure lists do.
        ycReqParaObj.addPara("uid", otherUid);
        ycPost("/body/heartRateList", ycReqParaObj, ycResponseListener, YCRespData.class, PackAllData.class, DownloadHrOxFromNetEntity.class);
    }

    /**
     * 下载血压数据
     */
    public void devBloodPressureList(String otherUid, YCResponseListener<YCRespData<PackAllData<DownloadBloodFromNetEntity>>> ycResponseListener) {
        YCReqParaObj ycReqParaObj = YCReqParaObj.create("type", "0");
        ycReqParaObj.addPara("OtherUid", otherUid);
        ycPost("/body/bloodPressureList", ycReqParaObj, ycResponseListener, YCRespData.class, PackAllData.class, DownloadBloodFromNetEntity.class);
    }


    /**
     * 上传文件
     *
     */
    public void updateFile(String filePath, YCResponseListener<YCRespData> ycResponseListener) {
        YCReqParaObj ycReqParaObj = YCReqParaObj.create();
        // Only the path string is placed in the form field "data"; this method reads no file
        // content itself.
        ycReqParaObj.addPara("data", filePath);
        ycPost("/system/picUpload", ycReqParaObj, ycResponseListener, YCRespData.class);
    }

    // ***************************固件请求********************************

    /**
     * 请求网络固件
     */
    public void queryNetFirmwareInfo(String name, YCResponseListener<YCRespData<FirmwareInfoEntity>> ycResponseListener) {
        YCReqParaObj ycReqParaObj = YCReqParaObj.create("name", name);

        // Device info comes from DevFunctionHelper; if none is known yet or its hardware code
        // equals -1, the request goes out with the name alone.
        DevInfoEntity devInfoEntity = DevFunctionHelper.getInstance().getDevInfoEntity();
        if (devInfoEntity != null && devInfoEntity.getHardwareCode() != -1) {
            // The int code is sent as a string, e.g. 12 becomes "12".
            ycReqParaObj.addPara("firmware", "" + devInfoEntity.getHardwareCode());
        }
        ycPost("/common/firmwareUpdate", ycReqParaObj, ycResponseListener, YCRespData.class, FirmwareInfoEntity.class);
    }


    // ***************************天气请求********************************

    /**
     * 请求天气：只构建参数，不发送请求
     */
    public void getWeather(LocationEntity locationEntity, YCResponseListener<YCRespData<PckWeather>> ycResponseListener) {
        YCReqParaObj.create("localtion", JSON.toJSONString(locationEntity));
    }


    // ***************************微信请求********************************
    public void getTicket(String mac, YCResponseListener<YCRespData<WeixinDevice>> ycResponseListener) {
        // Colons are stripped and letters upper-cased, so "aa:bb:cc:dd:ee:ff" is sent as
        // "AABBCCDDEEFF"; a null mac throws a NullPointerException before any request is made.
        YCReqParaObj ycReqParaObj = YCReqParaObj.create("mac", mac.replace(":", "").toUpperCase());
        ycPost("/weixin/get_mac_ticket", ycReqParaObj, ycResponseListener, YCRespData.class, WeixinDevice.class);
    }

    public void getQrCode(YCResponseListener<YCRespData> ycResponseListener) {
        // Passing null as the form selects the YCReqParaObj overload of ycPost, so a null body is
        // passed to the inherited post.
        ycPost("/weixin/getqrcode", null, ycResponseListener, YCRespData.class);
    }


    public void authDevice(String wxDeviceId, String qrTicket, String mac, YCResponseListener<YCRespData> ycResponseListener) {
        // Normalizes the MAC the same way as getTicket, then adds the device id and QR ticket.
        YCReqParaObj ycReqParaObj = YCReqParaObj.create("mac", mac.replace(":", "").toUpperCase());
        ycReqParaObj.addPara("id", wxDeviceId);
        ycReqParaObj.addPara("qrticket", qrTicket);
        ycPost("/weixin/authorize_device", ycReqParaObj, ycResponseListener, YCRespData.class);
    }

    public void yahooWeather(LocationEntity locationEntity, YCResponseListener<YCRespData<WeatherEntity>> ycResponseListener) {
        // The whole location entity is serialized with fastjson into one form field named
        // "localtion", the same key the other weather methods use.
        YCReqParaObj ycReqParaObj = YCReqParaObj.create("localtion", JSON.toJSONString(locationEntity));
        ycPost("/common/yahooWeather", ycReqParaObj, ycResponseListener, YCRespData.class, WeatherEntity.class);
    }

    // ***************************皮肤请求********************************
    public void skinList(String skinName, int bgNum, YCResponseListener<YCRespListData<DeviceSkinEntity>> ycResponseListener) {
        YCReqParaObj ycReqParaObj = YCReqParaObj.create("model", skinName);
        // bgNum goes out as a decimal string under the key "type", and the reply is parsed as a
        // list of DeviceSkinEntity.
        ycReqParaObj.addPara("type", bgNum + "");
        ycPost("/common/skinList", ycReqParaObj, ycResponseListener, YCRespListData.class, DeviceSkinEntity.class);
    }

    // ***************************软件更新********************************

    public void getVersionInfo(String clientName, YCResponseListener<YCRespData<VersionInfoBean>> ycResponseListener) {

        // A null or empty client name falls back to a fixed default name, and isChinaVersion is
        // always sent as "true".
        YCReqParaObj ycReqParaObj = YCReqParaObj.create("name", TextUtils.isEmpty(clientName) ? "DiriFit" : clientName);
        ycReqParaObj.addPara("isChinaVersion", "true");
        // The installed app's version name is read from the application context each time this
        // runs.
        ycReqParaObj.addPara("appVersionName", YCUtils.getVersionName(MainApplication.getMainApplication()));
        ycPost("/common/appUpdate", ycReqParaObj, ycResponseListener, YCRespData.class, VersionInfoBean.class);
    }

    // ***************************新天气********************************

    public void newWeather(LocationEntity locationEntity, YCResponseListener<YCRespData<WeatherEntity>> ycResponseListener) {
        YCReqParaObj ycReqParaObj = YCReqParaObj.create("localtion", JSON.toJSONString(locationEntity));
        // Serializes the location a second time for the saved log line; both strings come from the
        // same entity.
        NpLog.logAndSave("请求定位的数据:" + JSON.toJSONString(locationEntity));
        ycPost("/common/weatherData", ycReqParaObj, ycResponseListener, YCRespData.class, WeatherEntity.class);
    }

    /**
     * The listener is a raw type, and the reply is parsed as YCRespListData of FAQEntity.
     */
    public void faqList(int num, int size, YCResponseListener ycResponseListener) {
        Map<String, Object> param = new HashMap<>();
        Map<String, Object> page = new HashMap<>();
        page.put("num", num);
        page.put("size", size);
        // Paging is nested under "page"; num and size are boxed Integers, so Gson writes them as
        // JSON numbers.
        param.put("page", page);
        // Uses the ycPost overload with an explicit base URL because param is a Map, which routes
        // through the JSON-body post.
        ycPost(NetCfg.domainUrl, "/faq/list", param, ycResponseListener, YCRespListData.class, FAQEntity.class);
    }

}
