/*
 * Builds the mine tab: the user icon and name, the current step target, and rows that open user
 * info, step target, wx sports, about, weather and help screens. initView loads the saved user and
 * shows the device-dependent rows from DevFunctionHelper's current device info. It also registers
 * this fragment with DevFunctionHelper and DevDataSyncHelper and reads the step target; onDestroy
 * unregisters both. User info is re-read from storage on every onResume and whenever the tab
 * becomes visible. Device info and target-step sync callbacks are posted to the UI thread to
 * refresh their parts of the screen.
 */
package com.yc.fit.activity.fragment.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.yc.fit.R;
import com.yc.fit.activity.fragment.mine.help.HelpListActivity;
import com.yc.fit.activity.fragment.utils.DeviceFunctionShowUtils;
import com.yc.fit.base.BaseFragment;
import com.yc.fit.bleModule.deviceInfo.DevInfoEntity;
import com.yc.fit.bleModule.helper.DevFunctionHelper;
import com.yc.fit.bleModule.syncData.DevDataSyncHelper;
import com.yc.fit.bleModule.syncData.DevDataType;
import com.yc.fit.sharedpreferences.SharedPrefereceDevice;
import com.yc.fit.user.SharedPrefereceUserBean;
import com.yc.fit.user.UserBean;
import com.yc.fit.utils.PreferencesUtils;
import com.yc.fit.utils.ResourcesUtils;

import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.process.CircleImageProcessor;

import npLog.nopointer.core.NpLog;

import ycble.runchinaup.device.BleDevice;

public class MineFragment extends BaseFragment implements View.OnClickListener, DevFunctionHelper.DeviceInfoCallback, DevDataSyncHelper.DevDataSyncCallback {


    private View aboutView;
    private View sportTargetView;
    private View wxSportsView;
    private View userInfoView;


    /**
     * The wx sports row and its divider line are shown or hidden together by
     * DeviceFunctionShowUtils from the device info.
     */
    @BindViews({R.id.mine_wx_sports_view, R.id.mine_wx_sport_line})
    View[] deviceFunctionsViews;//部分功能 绑定后显示

    private UserBean userBean;

    private SketchImageView iconImgView;
    private TextView nameTxtView;

    @BindView(R.id.current_target_tv)
    TextView current_target_tv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks that onCreate has run; setUserVisibleHint does nothing before this flag is set.
        isCreated = true;
    }


    /**
     * 显示目标值
     */
    private void updateTarget(){

        // The target is stored as a string; with nothing saved it shows 8000 followed by the step
        // unit text.
        String strValue = PreferencesUtils.getInstance().getString("sportsTargetValue", "8000");
        current_target_tv.setText(strValue + ResourcesUtils.getText(R.string.unit_step_));

    }


    @Override
    protected void initView() {
        iconImgView = rootView.findViewById(R.id.mine_icon_imgView);
        // Images shown in this view are cropped to a circle.
        iconImgView.getOptions().setProcessor(CircleImageProcessor.getInstance());

        nameTxtView = rootView.findViewById(R.id.mine_name_txtView);

        aboutView = rootView.findViewById(R.id.mine_about_view);
        aboutView.setOnClickListener(this);

        sportTargetView = rootView.findViewById(R.id.mine_sports_target_view);
        sportTargetView.setOnClickListener(this);


        wxSportsView = rootView.findViewById(R.id.mine_wx_sports_view);
        wxSportsView.setOnClickListener(this);
        userInfoView = rootView.findViewById(R.id.mine_user_info_view);
        userInfoView.setOnClickListener(this);


        /**
         * 显示用户信息
         */
        userBean = SharedPrefereceUserBean.read();
        // An empty UserBean replaces a missing saved one, so later code can read it without a null
        // check.
        if (userBean == null) {
            userBean = new UserBean();
        }


        //更新手表设备绑定 以及 部分功能开关设置项显示
        updateDeviceAndFunctionInfoUIShow(DevFunctionHelper.getInstance().getDevInfoEntity());
        //注册手表设备回调接口
        DevFunctionHelper.getInstance().registerCallback(this);

        //数据同步注册
        DevDataSyncHelper.getInstance().registerCallback(this);


        updateTarget();

    }

    /**
     * The weather, help and google fit rows are wired through the binding, while four other rows
     * get this listener in initView; both paths end in this switch.
     */
    @OnClick({R.id.mine_weather_view, R.id.mine_qa_view, R.id.mine_googlefit_view})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mine_user_info_view:
                startActivity(UserInfoActivity.class);
                break;

            case R.id.mine_sports_target_view:
                startActivity(SportsTargetActivity.class);
                break;

            case R.id.mine_wx_sports_view://微享运动
                BleDevice bleDevice = SharedPrefereceDevice.read();
                // A missing saved device, or one with an empty MAC, counts as not bound and blocks
                // the wx sports screen.
                if (bleDevice == null || TextUtils.isEmpty(bleDevice.getMac())) {//没绑定
                    showFailDialog(getString(R.string.not_bind_device_cant_opstion));
                } else {
                    startActivity(WXSportsActivity.class);
                }
                break;

            case R.id.mine_about_view:
                startActivity(AboutActivity.class);
                break;

            case R.id.mine_weather_view:
                startActivity(WeatherSettingActivity.class);
                break;

            case R.id.mine_qa_view://设置->常见问题
                startActivity(HelpListActivity.class);
                break;

        }
    }

    @Override
    public void onResume() {
        /**
         * 显示用户信息
         */
        reflushUserInfo();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the two registrations made in initView.
        DevFunctionHelper.getInstance().unRegisterCallback(this);
        DevDataSyncHelper.getInstance().unRegisterCallback(this);
    }


    //fragment是否已经onCreate  防止调用到初始化崩溃
    private boolean isCreated = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        //setUserVisibleHint 比onCreate先执行  需要判断  否则nameTxtView控件未初始化  会抛出空指针异常
        if (!isCreated) {
            return;
        }

        /**
         * 显示用户信息
         */
        if (isVisibleToUser) {
            NpLog.log("setUserVisibleHint reflushUserInfo.....");
            reflushUserInfo();
        }

        // Returning early above also skips this super call, so the hint is not passed on before
        // onCreate.
        super.setUserVisibleHint(isVisibleToUser);
    }


    public void reflushUserInfo() {
        userBean = SharedPrefereceUserBean.read();
        if (userBean == null) {
            userBean = new UserBean();
        }
        //icon
        if (TextUtils.isEmpty(userBean.getIcon())) {
            iconImgView.displayResourceImage(R.mipmap.icon_user_default);
        } else {
            iconImgView.displayContentImage("file://" + userBean.getIcon());
        }
        //name
        if (TextUtils.isEmpty(userBean.getUserName())) {
            nameTxtView.setText(getResources().getString(R.string.app_name_main));
        } else {
            nameTxtView.setText(userBean.getUserName());
        }

    }

    @Override
    protected int loadLayout() {
        return R.layout.fragment_mine_layout;
    }


    private void updateDeviceAndFunctionInfoUIShow(DevInfoEntity devInfoEntity) {
        DeviceFunctionShowUtils.updateDeviceAndFunctionInfoWithWeRunUIShow(this, devInfoEntity, deviceFunctionsViews);
    }


    /**
     * 其他页面绑定/解绑手表回调
     */
    @Override
    public void onGetDeviceInfo(DevInfoEntity devInfoEntity) {
        // The aboutView check keeps callbacks that arrive before initView from touching views that
        // are not yet set up.
        if (getActivity() != null && aboutView != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateDeviceAndFunctionInfoUIShow(devInfoEntity);
                }
            });
        }
    }

    @Override
    public void onDataSyncFinish(DevDataType devDataType) {
        // Only TARGET_STEP sync results refresh anything here; other data types are ignored.
        switch (devDataType) {
            case TARGET_STEP:
               if(null!=getActivity()){
                   getActivity().runOnUiThread(new Runnable() {
                       @Override
                       public void run() {
                           updateTarget();
                       }
                   });
               }

                break;
        }

    }
}
