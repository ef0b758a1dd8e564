/*
 * Fans out live sport data to every registered listener through one shared instance created when
 * the class loads. Callers register, then receive onLastData or onCurrentLocation for each notify
 * call until they unregister.
 */
package com.yc.fit.activity.train;

import java.util.HashSet;

/**
 * 运动中数据监听器帮助类
 */

public class SportDataHelper {
    private static final SportDataHelper ourInstance = new SportDataHelper();
    /**
     * Being a HashSet, registering the same listener twice keeps a single entry, and listeners are
     * called in no fixed order.
     */
    public HashSet<SportDataListener> sportDataListenerHashSet=new HashSet<>();

    public static SportDataHelper getInstance() {
        return ourInstance;
    }

    private SportDataHelper() {
    }
    
    //注册接口
    public void register(SportDataListener listener){
        // Null listeners are ignored rather than stored.
        if(sportDataListenerHashSet!=null&&listener!=null){
            sportDataListenerHashSet.add(listener);
        }
    }
    
    //取消注册
    public void unRegister(SportDataListener listener){
        if(sportDataListenerHashSet!=null&&listener!=null){
            sportDataListenerHashSet.remove(listener);
        }
    }
    
    //通知更新数据
    public void notifyChange(TrainBean trainBean){
        for(SportDataListener sportDataListener:sportDataListenerHashSet){
            sportDataListener.onLastData(trainBean);
        }
    }
    
    public interface SportDataListener{
        void onLastData(TrainBean sportData);
        void onCurrentLocation(double latitude , double longitude);
    }
    //更新定位数据
    public void notifyLocation(double latitude, double longitude) {
        for(SportDataListener sportDataListener:sportDataListenerHashSet){
            sportDataListener.onCurrentLocation(latitude,longitude);
        }
    }
}
