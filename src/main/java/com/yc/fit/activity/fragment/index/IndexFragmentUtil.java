/*
 * Binds the index screen to four singletons: GPS weather updates, app-wide observer events,
 * Bluetooth connection state and device capability info. Each callback first checks canUse, then
 * passes to an update method. The update methods post their view changes through runOnUiThread, so
 * callbacks from any thread reach the views on the UI thread. The constructor registers with all
 * four singletons and at once replays the current connection state and device info, so the screen
 * can be right before the first callback arrives; destroy must be called to undo those
 * registrations. Connection and sync updates share one banner view and its text, so whichever runs
 * last decides what the banner shows.
 */
package com.yc.fit.activity.fragment.index;

import android.view.View;

import com.yc.fit.R;
import com.yc.fit.bleModule.NpBleManager;
import com.yc.fit.bleModule.deviceInfo.DevInfoEntity;
import com.yc.fit.bleModule.entity.DevUnitEntity;
import com.yc.fit.bleModule.gpsLocation.GpsLocationHelper;
import com.yc.fit.bleModule.gpsLocation.WeatherUtils;
import com.yc.fit.bleModule.helper.DevFunctionHelper;
import com.yc.fit.bleModule.utils.DeviceUtil;
import com.yc.fit.netModule.entity.WeatherEntity;
import com.yc.fit.observer.ObjObserver;
import com.yc.fit.observer.ObjType;
import com.yc.fit.sharedpreferences.SharedPrefereceUnit;

import npLog.nopointer.core.NpLog;

import npble.nopointer.ble.conn.NpBleConnCallback;
import npble.nopointer.ble.conn.NpBleConnState;

public class IndexFragmentUtil implements GpsLocationHelper.LocationAndWeatherCallback, ObjObserver.ObjCallback, NpBleConnCallback , DevFunctionHelper.DeviceInfoCallback {

    /**
     * Every view this class touches is read through this fragment's bound fields, which may be
     * null when bindings are not in place; canUse guards against that.
     */
    private IndexFragment indexFragment ;
    public IndexFragmentUtil( IndexFragment indexFragment ){
        this.indexFragment = indexFragment ;
        GpsLocationHelper.getInstance().registerCallback( this );
        // The two replay calls below go through the same canUse check as live callbacks, so if the
        // fragment's views are not bound yet at construction time they change nothing, and the
        // screen waits for the next callback.
        ObjObserver.getInstance().registerCallback( this );
        // 蓝牙连接状态回调
        NpBleManager.getInstance().registerConnCallback( this );
        // 连接状态更新
        onConnState( NpBleManager.getInstance().getBleConnState() );
        // 设备功能回调通知
        DevFunctionHelper.getInstance().registerCallback( this );
        // 设备功能更新
        onGetDeviceInfo( DevFunctionHelper.getInstance().getDevInfoEntity() );
    }

    // Undoes the four registrations, so the singletons let the destroyed fragment go.
    public void destroy(){
        GpsLocationHelper.getInstance().unRegisterCallback( this );
        ObjObserver.getInstance().unRegisterCallback( this );
        NpBleManager.getInstance().unRegisterConnCallback( this );
        DevFunctionHelper.getInstance().unRegisterCallback( this );
    }

    // 界面是否可见
    public void resume(){
        // A null read falls back to a fresh DevUnitEntity, so that object's default decides
        // whether weather shows.
        DevUnitEntity devUnitEntity = SharedPrefereceUnit.read();
        if( devUnitEntity == null ){
            devUnitEntity = new DevUnitEntity();
        }
        if( devUnitEntity.isShowWeather() ){
            indexFragment.viewWeatherInfoLayout.setVisibility( View.VISIBLE ); // 显示天气图标
        }else{
            NpLog.log( "界面上不显示天气" );
            // INVISIBLE rather than GONE keeps the layout's space, so the rest of the screen does
            // not shift when weather is hidden or shown again.
            indexFragment.viewWeatherInfoLayout.setVisibility( View.INVISIBLE ); // 不显示天气图标
            // 由于不显示天气，需要委托GpsLocationHelper停止定位
            GpsLocationHelper.getInstance().stopLocation();
        }
    }

    /**
     * Latest weather from the location helper, saved even when canUse fails, so a later
     * REFRESH_TEMP_INFO event can redraw it; null until the first onCurrentWeather call.
     */
    private WeatherEntity lastWeatherEntity ;
    @Override
    public void onCurrentWeather(WeatherEntity weatherEntity) {
        lastWeatherEntity = weatherEntity ;
        if( canUse() ){
            updateWeatherInfo(weatherEntity);
        }else{
            NpLog.log( "不可用" );
        }
    }

    // 更新天气数据
    private void updateWeatherInfo(WeatherEntity weatherEntity) {
        // 显示天气
        if( indexFragment != null ){
            if( indexFragment.getActivity() != null ){
                indexFragment.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WeatherUtils.showWeatherInfo( weatherEntity ,
                                indexFragment.viewWeatherInfoLayout ,
                                indexFragment.tvWeatherTemperature ,
                                indexFragment.imageViewWeather );
                    }
                });
            }
        }
    }

    /**
     * True only while the fragment exists and its view bindings are in place; tvHealthBlood serves
     * as the marker because IndexFragment_ViewBinding sets it in its constructor and nulls it in
     * unbind together with every view used here.
     */
    private boolean canUse(){
        if( indexFragment == null || indexFragment.tvHealthBlood == null ){
            return false ;
        }
        return true ;
    }

    @Override
    public void onObserver(ObjType objType, Object obj) {
        if( canUse() ){
            // Only the three cases below are handled; any other ObjType is ignored.
            switch ( objType ){
                case REFRESH_TEMP_INFO:
                    updateWeatherInfo( lastWeatherEntity ); // 更新天气信息
                    break;
                case SHOW_OR_HIDE_WEATHER:
                    // For this event and for SYNC_DATA_STATE the payload must be a Boolean: a null
                    // payload throws NullPointerException on unboxing and any other type throws
                    // ClassCastException.
                    boolean showWeather = (boolean) obj ;
                    NpLog.log( "开关===>" + showWeather );
                    if( showWeather == true ){
                        indexFragment.viewWeatherInfoLayout.setVisibility( View.VISIBLE ); // 显示布局
                    }else{
                        indexFragment.viewWeatherInfoLayout.setVisibility( View.INVISIBLE ); // 隐藏布局
                    }
                    break;
                case SYNC_DATA_STATE:
                    // 同步数据状态
                    updateSyncState( (boolean)obj );
                    break;
            }
        }
    }

    @Override
    public void onConnState(NpBleConnState npBleConnState) {
        if( canUse() ){
            updateConnState(npBleConnState);
        }
    }

    private void updateConnState( NpBleConnState bleConnState ){
        if( indexFragment != null ){
            if( indexFragment.getActivity() != null ){
                indexFragment.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Example: CONNECTED hides the banner; CONNECTING with a saved device
                        // shows it with the connecting text; any other state with a saved device
                        // counts as disconnected; with no saved device the state only matters for
                        // hiding, and the text asks to bond a device.
                        if( bleConnState == NpBleConnState.CONNECTED ){
                            indexFragment.index_connect_state_view.setVisibility( View.GONE );
                        }else{
                            indexFragment.index_connect_state_view.setVisibility( View.VISIBLE );
                            if( DeviceUtil.isExistDevice() ){
                                if( bleConnState == NpBleConnState.CONNECTING ){
                                    // 连接中
                                    indexFragment.index_ble_state_tv.setText( R.string.connecting_device );
                                }else{
                                    // 已断开
                                    indexFragment.index_ble_state_tv.setText( R.string.disconnected_device );
                                }
                            }else{
                                // 还没绑定手环
                                indexFragment.index_ble_state_tv.setText( R.string.not_bond_device );
                            }
                        }
                    }
                });
            }
        }
    }

    // 同步数据状态
    private void updateSyncState( boolean syncHistoryData ){
        if( indexFragment != null ){
            if( indexFragment.getActivity() != null ){
                indexFragment.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Shares the banner with updateConnState: while syncing it replaces the
                        // connection text, and when syncing ends it hides the banner whatever the
                        // connection state is, until the next onConnState call sets it again.
                        if( syncHistoryData ){
                            indexFragment.index_connect_state_view.setVisibility( View.VISIBLE );
                            indexFragment.index_ble_state_tv.setText( R.string.is_sync_data_ing );
                        }else{
                            indexFragment.index_connect_state_view.setVisibility( View.GONE );
                        }
                    }
                });
            }
        }
    }

    // 设备功能，哪些有，哪些需要隐藏
    private void updateDeviceFunction( DevInfoEntity devInfoEntity ){
        if( indexFragment != null ){
            if( indexFragment.getActivity() != null ){
                indexFragment.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null entity, meaning no device info is available, hides both the
                        // health card row and the all-day heart rate view.
                        if( devInfoEntity != null ){
                            indexFragment.view_hr_bo_bp.setVisibility( View.VISIBLE );
                            // count is how many of the heart rate, blood oxygen and blood pressure
                            // cards are shown, and it picks the two extra views: e.g. heart rate
                            // and oxygen supported but not blood gives count 2, so view_temp_1
                            // shows and view_temp_2 is gone; count 1 shows both, count 3 shows
                            // neither, count 0 hides the whole row.
                            int count = 0 ;
                            if( devInfoEntity.isSupportHr() ){
                                indexFragment.hrView.setVisibility( View.VISIBLE );
                                count ++ ;
                            }else{
                                indexFragment.hrView.setVisibility( View.GONE );
                            }
                            if( devInfoEntity.isSupportOx() ){
                                indexFragment.boView.setVisibility( View.VISIBLE );
                                count ++ ;
                            }else{
                                indexFragment.boView.setVisibility( View.GONE );
                            }
                            if( devInfoEntity.isSupportBlood() ){
                                indexFragment.bpView.setVisibility( View.VISIBLE );
                                count ++ ;
                            }else{
                                indexFragment.bpView.setVisibility( View.GONE );
                            }
                            if( count == 0 ){
                                indexFragment.view_hr_bo_bp.setVisibility( View.GONE );
                            }else if( count == 1 ){
                                // 只有1个卡片
                                indexFragment.view_temp_1.setVisibility( View.VISIBLE );
                                indexFragment.view_temp_2.setVisibility( View.VISIBLE );
                            }else if( count == 2 ){
                                // 只有2个卡片
                                indexFragment.view_temp_1.setVisibility( View.VISIBLE );
                                indexFragment.view_temp_2.setVisibility( View.GONE );
                            }else if( count == 3 ){
                                indexFragment.view_temp_1.setVisibility( View.GONE );
                                indexFragment.view_temp_2.setVisibility( View.GONE );
                            }

                            // All-day heart rate is shown or hidden on its own, independent of the
                            // card count above.
                            if( devInfoEntity.isSupportAllDayHr() ){
                                indexFragment.index_all_day_hr_view.setVisibility( View.VISIBLE );
                            }else{
                                indexFragment.index_all_day_hr_view.setVisibility( View.GONE );
                            }
                        }else{
                            indexFragment.view_hr_bo_bp.setVisibility( View.GONE );
                            indexFragment.index_all_day_hr_view.setVisibility( View.GONE );//没连接上从蓝牙获取不到设备信息的默认不显示全天心率
                        }

                    }
                });
            }
        }
    }

    @Override
    public void onGetDeviceInfo(DevInfoEntity entity) {
        // Also called from the constructor with the helper's current info; a null entity is
        // handled in updateDeviceFunction as having no device info.
        if( canUse() ){
            updateDeviceFunction( entity );
        }
    }

}
