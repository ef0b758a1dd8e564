/*
 * Shows one stored workout: its step, distance and calorie figures from intent extras, and its
 * route as a polyline on an AMap map that is fitted to the route. In onCreate the route arrives as
 * a JSON string and is parsed with Gson before the views exist. drawAllLine then draws it once
 * initView has set up the map. The share button takes a map screenshot and combines it with the
 * title bar and bottom panel into one bitmap. FileUtil saves that bitmap, and the file path goes
 * to the main-thread handler, which opens the system share sheet. The MapView is told of each
 * lifecycle step it must know about.
 */
package com.yc.fit.activity.train;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.yc.fit.R;
import com.yc.fit.bleModule.utils.DevDataBaleUtils;
import com.yc.fit.utils.ActivityManager;
import com.yc.fit.utils.FileUtil;
import com.yc.fit.views.TitleBar;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

public class TrainHistoryMapActivity extends Activity {
    private MapView mapView;
    private AMap aMap;
    private PolylineOptions polylineOptions;
    private List<LatLng> latLngList;
    private TextView stepValueTxtView;
    private TextView distanceValueTxtView;
    private TextView calorieValueTxtView;
    private ImageView mapReduceImgView;
    private LinearLayout cut_image_ll;
    private View ref_bottom_layout;
    public TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityManager.getInstance().putActivity(this);
        QMUIStatusBarHelper.translucent(this);             // 沉浸式状态栏
        QMUIStatusBarHelper.setStatusBarLightMode(this);   // 黑色字体的状态栏
        String latLngJson = getIntent().getStringExtra("latLngList");
        Gson gson = new Gson();
        // A missing extra parses to null; drawAllLine then draws nothing and the camera stays at
        // the zoom set in initView.
        latLngList = gson.fromJson(latLngJson, new TypeToken<List<LatLng>>() {
        }.getType());

        setContentView(R.layout.activity_train_history_map_layout);
        initView(savedInstanceState);
        // Must come after initView, which assigns aMap.
        drawAllLine();
        super.onCreate(savedInstanceState);
    }

    public void initView(Bundle savedInstanceState) {
        cut_image_ll = findViewById(R.id.cut_image_ll);
        ref_bottom_layout = findViewById(R.id.ref_bottom_layout);
        titleBar = findViewById(R.id.titleBar);
        titleBar.setBackgroundResource(R.color.black);
        titleBar.setTitle(R.string.train_path);
        titleBar.setRightImage(R.mipmap.icon_share);
        // The right-hand share icon starts the screenshot-and-share flow in saveImageToLocal.
        titleBar.setRightViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveImageToLocal();
            }
        });
        // This replaces the black background set above, so the bar ends up white with a black
        // title.
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
        titleBar.setTitleColor(getResources().getColor(R.color.black));
        titleBar.setLeftImage(R.mipmap.icon_back);
        titleBar.setLeftViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        stepValueTxtView = findViewById(R.id.train_history_map_step_value_txtView);
        stepValueTxtView.setText(getIntent().getStringExtra("step"));
        distanceValueTxtView = findViewById(R.id.train_history_map_distance_value_txtView);
        distanceValueTxtView.setText(getIntent().getStringExtra("distance"));
        calorieValueTxtView = findViewById(R.id.train_history_map_calorie_value_txtView);
        calorieValueTxtView.setText(getIntent().getStringExtra("calorie"));

        mapView = findViewById(R.id.train_history_mapView);
        // The map view must receive the saved state before getMap is used below.
        mapView.onCreate(savedInstanceState);// 此方法必须调用
        MyLocationStyle myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类

        myLocationStyle.strokeColor(Color.TRANSPARENT);  //设置定位蓝点精度圆圈的边框颜色的方法。
        myLocationStyle.radiusFillColor(Color.TRANSPARENT); //设置定位蓝点精度圆圈的填充颜色的方法。

        myLocationStyle.myLocationType(0);//定位模式: show the phone without moving the camera off the route
        myLocationStyle.showMyLocation(true); //设置是否显示定位小蓝点，用于满足只想使用定位，不想使用定位小蓝点的场景，设置false以后图面上不再有定位蓝点的概念，但是会持续回调位置信息。
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        int language = DevDataBaleUtils.getLanguage();
        // A language code of 13 gives English map labels; every other code gives Chinese.
        if (language == 13) {
            aMap.setMapLanguage("en");
        } else {
            aMap.setMapLanguage("zh_cn");
        }
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false

        // The default locate-me button is hidden, so the camera stays on the stored route rather
        // than being sent to the phone's position.
        aMap.getUiSettings().setMyLocationButtonEnabled(false);//设置默认定位按钮是否显示，非必需设置。
        // 设置相机
        CameraUpdate mCameraUpdate = CameraUpdateFactory.zoomTo(18);//设值地图缩放至18级。
        // This is only the starting zoom; when there is a route, drawAllLine replaces it with a
        // fit to the route's bounds.
        aMap.moveCamera(mCameraUpdate);

        //缩小功能的点击事件
        mapReduceImgView = (ImageView) findViewById(R.id.train_map_history_reduce_imgView);
        mapReduceImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shrink icon simply closes this screen.
                finish();
            }
        });
    }

    private void drawAllLine() {
        if (latLngList != null && !latLngList.isEmpty()) {
            polylineOptions = new PolylineOptions();
            polylineOptions.setDottedLine(false);
            polylineOptions.geodesic(true);//把线形变成大地线型
            polylineOptions.visible(true);
            // The width is 2 dp converted to pixels for the device's screen density.
            polylineOptions.color(Color.parseColor("#01DEB3")).width(QMUIDisplayHelper.dp2px(this, 2));
            polylineOptions.addAll(latLngList);
            aMap.addPolyline(polylineOptions);
            // The camera shows the whole stored route, wherever the phone is now.
            LatLngBounds.Builder bounds = LatLngBounds.builder();
            for (LatLng latLng : latLngList) bounds.include(latLng);
            // The 40 dp padding keeps the route's outermost points away from the map edges. For
            // example, a route of two points gives bounds spanning exactly those two points, plus
            // the padding.
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), QMUIDisplayHelper.dp2px(this, 40)));
        }
    }

    @Override
    protected void onResume() {
        // AMap's MapView must be told of resume, pause and destroy to start, stop and release its
        // rendering.
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }

    /**
     * 系统分享对话框，调起分享功能。
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 子线程返回 图片文件的地址，开启分享
            String path = (String) msg.obj;
            // msg.obj is the path returned by FileUtil.saveImage for the combined screenshot.
            startSysShare(path);
        }
    };

    /**
     * 通过系统分享界面分享图片
     *
     * @param path 文件路径
     */
    public void startSysShare(String path) {
        // 创建分享的Intent
        Intent intent = new Intent(Intent.ACTION_SEND);
        // 设置分享的内容的类型
        intent.setType("image/*");

        Uri imageUri;
        // 如果targetSdkVersion和系统SDK都是24以上
        if (getApplicationInfo().targetSdkVersion >= 24 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String uriStr;
            try {
                uriStr = MediaStore.Images.Media.insertImage(getContentResolver(), new File(path).getAbsolutePath(), "path", null);
                imageUri = Uri.parse(uriStr);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // If the file cannot be found, the URI is null and the share intent carries no
                // image.
                imageUri = null;
            }
        } else {    // 否则直接使用文件的uri
            // On older systems or older targets, the plain file URI is shared directly.
            imageUri = Uri.fromFile(new File(path));
        }

        // 添加进去分享的Uri
        intent.putExtra(Intent.EXTRA_STREAM, imageUri);

        // 分享内容
        startActivity(Intent.createChooser(intent, ""));
    }

    private void saveImageToLocal() {

        // Only the screenshot request runs on this new thread; the finished image comes back
        // through the listener.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The map's pixels come from AMap's screenshot callback, while the other views are
                // captured from their drawing caches in getMapAndViewScreenShot.
                aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
                    @Override
                    public void onMapScreenShot(Bitmap bitmap) {

                        // 把获取的地图和标题拼起来的图片
                        Bitmap bitmap2 = getMapAndViewScreenShot(bitmap, cut_image_ll, mapView, titleBar, ref_bottom_layout);
                        // 图片保存
                        String file_path = FileUtil.saveImage(bitmap2);
                        // The path is sent to the handler so the share sheet is opened on the main
                        // thread.
                        Message msg = new Message();
                        msg.obj = file_path;
                        msg.what = 0;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onMapScreenShot(Bitmap bitmap, int i) {

                    }
                });

            }
        }).start();
    }

    /**
     * Builds a bitmap the size of root and draws the map screenshot at the map view's position. It
     * then draws each extra view's drawing cache at that view's position, later views over earlier
     * ones. Positions come from getLeft and getTop, which are relative to each view's parent, so
     * the picture matches the screen when these views sit directly inside root. For example, a
     * title bar at top 0 and a map at top 56 px give an image with the bar above the map.
     */
    public static Bitmap getMapAndViewScreenShot(Bitmap bitmap, ViewGroup root, MapView mapView, View... views) {
        Bitmap bitmap2 = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap2);

        canvas.drawBitmap(bitmap, mapView.getLeft(), mapView.getTop(), null);

        for (View view : views) {
            // getDrawingCache only builds a bitmap of the view while the drawing cache is enabled,
            // so it is switched on first.
            view.setDrawingCacheEnabled(true);

            canvas.drawBitmap(view.getDrawingCache(), view.getLeft(), view.getTop(), null);
        }

        return bitmap2;
    }
}
