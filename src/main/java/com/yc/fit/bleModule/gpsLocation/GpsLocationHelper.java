/*
 * Turns a network-based position fix into weather that is stored, handed to listeners and pushed
 * to a connected watch. initGps must run first, otherwise startLocation and stopLocation only log
 * and return. onLocationChanged builds a LocationEntity, resolves its district id, saves it,
 * requests weather and stops locating. stopLocation then schedules a forced restart one hour later
 * when weather display is on, so successful fixes repeat hourly. Valid weather replies are cached
 * in lastWeatherEntity and sent by updateWeatherRun. A single Handler carries every delayed task,
 * so clearing it cancels all of them at once.
 */
package com.yc.fit.bleModule.gpsLocation;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.yc.fit.bleModule.NpBleManager;
import com.yc.fit.bleModule.entity.DevUnitEntity;
import com.yc.fit.bleModule.utils.DevDataBaleUtils;
import com.yc.fit.netModule.NetManager;
import com.yc.fit.netModule.entity.LocationEntity;
import com.yc.fit.netModule.entity.WeatherEntity;
import com.yc.fit.sharedpreferences.SharedPrefereceLocation;
import com.yc.fit.sharedpreferences.SharedPrefereceOther;
import com.yc.fit.sharedpreferences.SharedPrefereceUnit;
import com.yc.fit.sharedpreferences.SharedPrefereceWeather;
import com.yc.fit.sharedpreferences.bean.OtherDataEntity;

import java.text.SimpleDateFormat;
import java.util.HashSet;

import npLog.nopointer.core.NpLog;

import ycnet.runchinaup.core.ycimpl.data.YCRespData;
import ycnet.runchinaup.core.ycimpl.response.YCResponseListener;

/*使用高德地图的定位,使用网络定位，而非gps定位
* 定位成功后，先保存定位的地理位置，然后再根据定位获取天气，并且获取完后，及时更新本地数据，然后再同步到手表上去*/
public class GpsLocationHelper implements AMapLocationListener {
    /**
     * Eagerly created shared instance; the constructor is public, but getInstance always returns
     * this one object.
     */
    private static final GpsLocationHelper ourInstance = new GpsLocationHelper();

    /**
     * Built once in the constructor and reused, so handler.post and removeCallbacksAndMessages
     * always refer to the same Runnable.
     */
    private Runnable updateWeatherRun;
    /**
     * Listeners that receive each accepted weather reply; as a HashSet it holds each listener at
     * most once, judged by equals/hashCode.
     */
    private HashSet<LocationAndWeatherCallback> callbackHashSet = new HashSet<>();
    private Handler handler = new Handler();
    /**
     * Last weather reply that passed validation; updateWeatherRun reads it, and clearWeatherBuffer
     * resets it to null.
     */
    private WeatherEntity lastWeatherEntity = null;
    /**
     * One hour in milliseconds (1000 * 60 * 60 = 3,600,000), used both as the staleness limit in
     * startLocation and as the delay of the forced refresh in stopLocation.
     */
    private static final long timeSpace = 1000 * 60 * 60;

    /**
     * Stays null until initGps runs; startLocation and stopLocation check for this and only log.
     */
    private AMapLocationClient mlocationClient = null;


    public interface LocationAndWeatherCallback {
        public void onCurrentWeather(WeatherEntity entity);
    }

    public static GpsLocationHelper getInstance() {
        return ourInstance;
    }

    public GpsLocationHelper() {
        updateWeatherRun = new Runnable() {
            @Override
            public void run() {
                // Packing reads entry 1 of the recent data, so fewer than two entries cannot be
                // sent; the early return also clears every pending task on the handler.
                if (lastWeatherEntity == null || lastWeatherEntity.getRecentData() == null || lastWeatherEntity.getRecentData().size() < 2) {
                    handler.removeCallbacksAndMessages(null);
                    return;
                }
                // Sends the current weather together with the second recent-data entry, using the
                // packing format defined in DevDataBaleUtils.
                byte[] bytes = DevDataBaleUtils.packWeatherInfo(lastWeatherEntity, lastWeatherEntity.getRecentData().get(1));
                // While the watch is syncing history or contacts, or is in image transmission
                // mode, the Runnable reposts itself every 5 seconds until the link is free.
                if (NpBleManager.getInstance().isSyncHistoryData() || NpBleManager.getInstance().isSynContactsIng() || NpBleManager.getInstance().isImageTransmissionMode()) {
                    handler.postDelayed(this, 5000);
                } else {
                    // When the link is not busy but disconnected, nothing is sent and no retry is
                    // scheduled.
                    if (NpBleManager.getInstance().isConnected()) {
                        NpBleManager.getInstance().sendCommand(bytes);
                    }
                }
            }
        };


    }


    /**
     * Called synchronously for each registered listener, on the thread that delivers the network
     * reply.
     */
    private void notifyWeather(WeatherEntity weatherEntity) {
        for (LocationAndWeatherCallback callback : callbackHashSet) {
            callback.onCurrentWeather(weatherEntity);
        }
    }

    //请求天气
    private void requestCurrentWeather(final LocationEntity locationEntity) {
        NetManager.getNetManager().newWeather(locationEntity, new YCResponseListener<YCRespData<WeatherEntity>>() {
            @Override
            public void onSuccess(YCRespData<WeatherEntity> weatherEntityYCRespData) {
                NpLog.logAndSave("天气:" + new Gson().toJson(weatherEntityYCRespData));
                // A reply is accepted only with non-null data, at least two recent-data entries
                // and a non-empty weather string; these match what updateWeatherRun needs.
                if (weatherEntityYCRespData != null && weatherEntityYCRespData.getData() != null
                        && weatherEntityYCRespData.getData().getRecentData() != null
                        && weatherEntityYCRespData.getData().getRecentData().size() >= 2
                        && !TextUtils.isEmpty(weatherEntityYCRespData.getData().getWeather())) {
                    lastWeatherEntity = weatherEntityYCRespData.getData();
                    SharedPrefereceWeather.save(lastWeatherEntity);
                    notifyWeather(lastWeatherEntity);

                    // Records the acceptance time; startLocation(false) compares it with timeSpace
                    // to decide whether new weather is needed.
                    OtherDataEntity otherDataEntity = SharedPrefereceOther.read();
                    if (otherDataEntity == null) {
                        otherDataEntity = new OtherDataEntity();
                    }
                    otherDataEntity.setLastWeatherDate(System.currentTimeMillis());
                    SharedPrefereceOther.save(otherDataEntity);
                    // Posting with no delay lets updateWeatherRun make the busy check and the
                    // 5-second reposting.
                    if (NpBleManager.getInstance().isConnected()) {
                        //同步数据过程中，则5秒后 再同步
                        handler.post(updateWeatherRun);
                    } else {
                        // When disconnected, this also cancels any pending hourly refresh or
                        // weather retry posted on the same handler.
                        handler.removeCallbacksAndMessages(null);
                    }
                } else {
                    //天气数据不全，延时后再重新请求
                    if (handler != null) {
                        // For an incomplete reply, the same location is asked again after 60
                        // seconds, without a new fix.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                requestCurrentWeather(locationEntity);
                            }
                        }, 60 * 1000);
                    }
                }
            }
        });


    }

    /**
     * Drops the cached weather and every pending handler task, which stops the busy-wait reposting
     * and the hourly refresh cycle.
     */
    public void clearWeatherBuffer() {
        NpLog.log("清空天气记录");
        if (updateWeatherRun != null) {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        }
        lastWeatherEntity = null;
    }

    /**
     * Only configures the client; locating begins when startLocation is called.
     */
    public void initGps(Context context) throws Exception {
        mlocationClient = new AMapLocationClient(context);
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位回调监听
        mlocationClient.setLocationListener(this);
        // Battery-saving mode with GPS not preferred gives network-based fixes; the 10-second
        // interval keeps them coming until onLocationChanged stops the client after the first good
        // one.
        mLocationOption.setGpsFirst(false);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        mLocationOption.setInterval(1000 * 10);
        mlocationClient.setLocationOption(mLocationOption);
    }

    //定位返回
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // Error code 0 means a successful fix; only then is weather requested.
            if (aMapLocation.getErrorCode() == 0) {
                NpLog.logAndSave("debug_location==>" + aMapLocation.getAddress());
                LocationEntity locationEntity = new LocationEntity();
                locationEntity.setCity(aMapLocation.getCity());
                locationEntity.setLat(aMapLocation.getLatitude());
                locationEntity.setLon(aMapLocation.getLongitude());
                locationEntity.setCityCode(aMapLocation.getCityCode());
                locationEntity.setProvince(aMapLocation.getProvince());
                locationEntity.setCountry(aMapLocation.getCountry());
                locationEntity.setDistrict(aMapLocation.getDistrict());
                // Fills in the district id from the tables WeatherUtils.loadCity builds; the id
                // stays null when nothing matches.
                WeatherUtils.setDistrictId(locationEntity);
                NpLog.logAndSave("打包定位参数:" + new Gson().toJson(locationEntity));
                //定位成功  //保存定位记录
                SharedPrefereceLocation.save(locationEntity);
                // The weather request runs asynchronously; stopLocation right after it ends
                // continuous locating and schedules the next hourly fix.
                requestCurrentWeather(locationEntity);
                //停止定位
                stopLocation();
            } else {
                // For error code 12 the client is stopped, which through stopLocation also
                // schedules a forced retry one hour later; other error codes are only logged and
                // the client is left running.
                if (aMapLocation.getErrorCode() == 12) {
                    NpLog.logAndSave("定位权限不足，停止定位///" + aMapLocation.getErrorInfo());
                    stopLocation();
                }
                NpLog.logAndSave("定位失败" + aMapLocation.getErrorCode() + "///" + aMapLocation.getErrorInfo());
            }
        }
    }

    /**
     * Adding the same listener twice has no effect.
     */
    public void registerCallback(LocationAndWeatherCallback locationAndWeatherCallback) {
        if (!callbackHashSet.contains(locationAndWeatherCallback)) {
            callbackHashSet.add(locationAndWeatherCallback);
        }
    }


    //根据时间
    public void startLocation(boolean force) {
        if (mlocationClient == null) {
            NpLog.log("开始定位 error,mlocationClient=null");
            return;
        }
        NpLog.logAndSave("是否强制请求定位:" + force);
        // A forced start ignores the age of the last weather; the hourly runnable scheduled by
        // stopLocation always uses this path.
        if (force) {
            //强制 定位
            mlocationClient.startLocation();
        } else {
            OtherDataEntity otherDataEntity = SharedPrefereceOther.read();
            if (otherDataEntity == null) {
                otherDataEntity = new OtherDataEntity();
            }

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String df = simpleDateFormat.format(otherDataEntity.getLastWeatherDate());

            NpLog.logAndSave("上次天气更新时间:" + df);
            //超过一个小时 也需要更新一下天气
            if (otherDataEntity.getLastWeatherDate() + timeSpace < System.currentTimeMillis()) {
                NpLog.logAndSave("开始定位....");
                mlocationClient.startLocation();
            }


        }

    }

    public void stopLocation() {
        if (mlocationClient == null) {
            NpLog.log("停止定位 error,mlocationClient=null");
            return;
        }

        NpLog.log("停止定位");
        mlocationClient.stopLocation();

        // The follow-up fix depends on the weather display setting read at this moment; if it is
        // off, no further fix is scheduled.
        if (handler != null) {
            DevUnitEntity devUnitEntity = SharedPrefereceUnit.read();
            if (devUnitEntity == null) {
                devUnitEntity = new DevUnitEntity();
            }
            boolean show = devUnitEntity.isShowWeather();
            NpLog.logAndSave("是否是需要显示天气:" + show);
            if (show) {
                //一小时后 再发起一次定位
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        NpLog.log("1.0小时后刷新一下天气数据");
                        //强制 刷新
                        startLocation(true);
                    }
                }, timeSpace);
            }
        }

    }

    /**
     * Removing a listener that was never registered has no effect.
     */
    public void unRegisterCallback(LocationAndWeatherCallback locationAndWeatherCallback) {
        if (callbackHashSet.contains(locationAndWeatherCallback)) {
            callbackHashSet.remove(locationAndWeatherCallback);
        }
    }
}
