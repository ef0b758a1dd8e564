/*
 * Shows the workout in progress: live step, distance and calorie values, the elapsed time, and the
 * route so far on an AMap map that follows the user's location. The route is
 * TrainProgressActivity's shared latLngList. Updates arrive in two ways: as Messages on the
 * handler, which TrainProgressActivity receives through setHandler in onResume, and as TrainBean
 * callbacks from SportDataHelper, registered in onCreate. Both links are dropped in onDestroy. The
 * starting figures come from intent extras.
 */
package com.yc.fit.activity.train;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.yc.fit.R;
import com.yc.fit.bleModule.utils.DevDataBaleUtils;
import com.yc.fit.utils.ActivityManager;
import com.yc.fit.utils.DateUtils;

/**
 * 显示实时运动轨迹
 */
public class TrainMapActivity extends Activity implements SportDataHelper.SportDataListener {
    private MapView mapView;
    private AMap aMap;
    private PolylineOptions polylineOptions;
    private TextView stepValueTxtView;
    private TextView distanceValueTxtView;
    private TextView calorieValueTxtView;
    private ImageView mapReduceImgView;
    private TextView timeTxtView;
    /**
     * Runs on the main thread for messages from TrainProgressActivity. Code 1 carries
     * "step|distance|calorie", 2 carries the ready-made time text, and 3 closes the screen; any
     * other code only reaches the default dispatch.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String valueData = (String) msg.obj;
                    // split takes a regular expression, so the pipe is escaped. For example,
                    // "1200|0.85|64" gives the step, distance and calorie texts in that order; the
                    // string must have at least three parts.
                    String[] values = valueData.split("\\|");
                    stepValueTxtView.setText(values[0]);
                    distanceValueTxtView.setText(values[1]);
                    calorieValueTxtView.setText(values[2]);
                    break;
                case 2:
                    timeTxtView.setText((String) msg.obj);
                    break;
                case 3:
                    finish();
                    break;
            }

            super.dispatchMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityManager.getInstance().putActivity(this);
        QMUIStatusBarHelper.translucent(this);             // 沉浸式状态栏
        QMUIStatusBarHelper.setStatusBarDarkMode(this);   // 白色字体的状态栏
        // Subscribes to live TrainBean updates, delivered to onLastData; unRegister in onDestroy
        // ends the subscription.
        SportDataHelper.getInstance().register(this);
        setContentView(R.layout.activity_train_map_layout);
        initView(savedInstanceState);
        // Draws the part of the route recorded before this screen opened.
        drawAllLine();
        super.onCreate(savedInstanceState);
    }

    public void initView(Bundle savedInstanceState) {
        mapView = (MapView) findViewById(R.id.train_mapView);
        mapView.onCreate(savedInstanceState);// 此方法必须调用
        MyLocationStyle myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.interval(2000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        myLocationStyle.strokeColor(Color.TRANSPARENT);  //设置定位蓝点精度圆圈的边框颜色的方法。
        myLocationStyle.radiusFillColor(Color.TRANSPARENT); //设置定位蓝点精度圆圈的填充颜色的方法。
        myLocationStyle.myLocationType(2);//定位模式
        myLocationStyle.showMyLocation(true); //设置是否显示定位小蓝点，用于满足只想使用定位，不想使用定位小蓝点的场景，设置false以后图面上不再有定位蓝点的概念，但是会持续回调位置信息。
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        int language = DevDataBaleUtils.getLanguage();
        if (language == 13) {
            aMap.setMapLanguage("en");
        } else {
            aMap.setMapLanguage("zh_cn");
        }
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false

        // Unlike the history map, this screen shows the locate-me button so the user can return to
        // the current position.
        aMap.getUiSettings().setMyLocationButtonEnabled(true);//设置默认定位按钮是否显示，非必需设置。

        // 设置相机
        CameraUpdate mCameraUpdate = CameraUpdateFactory.zoomTo(18);//设值地图缩放至18级。
        aMap.moveCamera(mCameraUpdate);

        //缩小功能的点击事件
        mapReduceImgView = (ImageView) findViewById(R.id.train_map_reduce_imgView);
        mapReduceImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        stepValueTxtView = findViewById(R.id.train_map_step_value_txtView);
        // These extras give the values at the moment the screen opened, until the first live
        // update replaces them.
        stepValueTxtView.setText(getIntent().getStringExtra("step"));
        distanceValueTxtView = findViewById(R.id.train_map_distance_value_txtView);
        distanceValueTxtView.setText(getIntent().getStringExtra("distance"));
        calorieValueTxtView = findViewById(R.id.train_map_calorie_value_txtView);
        calorieValueTxtView.setText(getIntent().getStringExtra("calorie"));
        timeTxtView = (TextView) findViewById(R.id.train_map_time_value_txtView);
        // The elapsed time arrives as whole seconds; a missing extra counts as 0 and is formatted
        // as such.
        int seconds = getIntent().getIntExtra("time", 0);
        timeTxtView.setText(DateUtils.secondToTimeString(seconds));
    }

    private void drawAllLine() {
        // The route list is a static field owned by TrainProgressActivity and is only read here.
        // Each call adds one polyline covering the whole list as it stands at that moment.
        if (TrainProgressActivity.latLngList != null && !TrainProgressActivity.latLngList.isEmpty()) {
            polylineOptions = new PolylineOptions();
            polylineOptions.setDottedLine(false);
            // Points are joined by straight segments, unlike the geodesic line on the history
            // screen.
            polylineOptions.geodesic(false);
            polylineOptions.visible(true);
            // The line here is 4 dp wide, twice the width used for stored routes.
            polylineOptions.color(Color.parseColor("#01DEB3")).width(QMUIDisplayHelper.dp2px(this, 4));
            polylineOptions.addAll(TrainProgressActivity.latLngList);
            aMap.addPolyline(polylineOptions);
        }
    }

    private void drawLine(LatLng latLng, LatLng latLngTwo) {
        polylineOptions = new PolylineOptions();
        polylineOptions.setDottedLine(false);
        polylineOptions.geodesic(true);//把线形变成大地线型
        polylineOptions.visible(true);
        polylineOptions.color(Color.parseColor("#01DEB3")).width(QMUIDisplayHelper.dp2px(this, 4));
        polylineOptions.add(latLngTwo, latLng);
        aMap.addPolyline(polylineOptions);
    }


    @Override
    protected void onResume() {
        if (mapView != null)
            mapView.onResume();
        // The handler is handed over on each resume, so TrainProgressActivity sends its updates to
        // this screen.
        TrainProgressActivity.setHandler(handler);
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (mapView != null)
            mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (mapView != null) {
            // Keeps the map's state across recreation; it comes back through mapView.onCreate in
            // initView.
            mapView.onSaveInstanceState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        if (mapView != null)
            mapView.onDestroy();
        // Detaches this screen's handler and listener from the workout before the activity goes away.
        TrainProgressActivity.setHandler(null);
        SportDataHelper.getInstance().unRegister(this);
        super.onDestroy();
    }

    @Override
    public void onCurrentLocation(double latitude, double longitude) {

    }

    @Override
    public void onLastData(TrainBean trainBean) {
        // View changes must run on the main thread, so the update is posted there whatever thread
        // the helper calls from.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                stepValueTxtView.setText(trainBean.getStep() + "");
                trainBean.getDistance();
                distanceValueTxtView.setText(trainBean.getDistance()+"");
                calorieValueTxtView.setText(trainBean.getCalorie() + "");
                // Redraws from the shared list, so points added since the last update appear on
                // the map.
                drawAllLine();
            }
        });
    }
}
