/*
 * Lets the user pick a training value on a ruler in a bottom sheet and start a session once
 * location permission is granted. The title bar's right icon opens the sport history. The sheet's
 * OK button copies the ruler value into value, shows it and saves it under trainValue; Start then
 * refuses a value of 0 and otherwise asks for fine and coarse location before moving on to
 * TrainProgressActivity.
 */
package com.yc.fit.activity.train;

import android.view.View;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.yc.fit.R;
import com.yc.fit.activity.train.history.SportHistoryActivity;
import com.yc.fit.base.TitleActivity;
import com.yc.fit.permission.PermissionRequester;
import com.yc.fit.permission.core.PermissionInfo;
import com.yc.fit.utils.PreferencesUtils;
import com.yc.fit.views.baseBottomView.BaseBottomView;
import com.yc.fit.views.rulerview.RulerView;

/**
 * 运动模块界面
 */
public class TrainActivity extends TitleActivity {
    private QMUIRoundButton startBtn;
    private QMUIRoundButton settingBtn;
    private BaseBottomView bottomView;
    private RulerView rulerView;
    private TextView valueTxtView;
    /**
     * Starts at 0 in each new instance, so Start shows the tip until a value is confirmed through
     * the sheet.
     */
    private int value;
    private TextView trainValueTxtView;
    @Override
    public void initView() {
        super.initView();
        titleBar.setTitle(R.string.train);
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
        titleBar.setRightImage(R.mipmap.icon_count_);
        titleBar.setRightViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(SportHistoryActivity.class);
            }
        });

        settingBtn=findViewById(R.id.train_time_setting_btn);

        settingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bottomView!=null){
                    bottomView.show();
                }
            }
        });

        trainValueTxtView=findViewById(R.id.train_time_value_txtView);

        // The sheet is created once here and reused on every settings tap; closing it any way
        // other than OK leaves value and the saved setting unchanged.
        bottomView=new BaseBottomView(this,R.layout.view_train_setting_layout);
        bottomView.setCancelable(true);

        bottomView.findViewById(R.id.tran_setting_view_ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomView.dismiss();
                // rulerView is assigned further down, but it is only read when OK is tapped, after
                // initView has finished.
                value=rulerView.getCurrentValue();
                // Concatenating with an empty string turns the int into text, e.g. 45 becomes
                // "45".
                trainValueTxtView.setText(""+value);
                PreferencesUtils.getInstance().putInt("trainValue",value);
            }
        });

        rulerView= (RulerView) bottomView.findViewById(R.id.tran_setting_view_rulerView);
        // The ruler spans 0 to 360 and opens on the current value, which is still 0 at this point.
        rulerView.setMaxValue(360);
        rulerView.setMinValue(0);
        rulerView.setCurrentValue(value);
        // Ticks are 10 dp apart, converted to pixels for the screen density.
        rulerView.setScaleSpace(QMUIDisplayHelper.dp2px(this,10));
        valueTxtView= (TextView) bottomView.findViewById(R.id.tran_setting_value_txtView);

        rulerView.setScrollingListener(new RulerView.OnRulerViewScrollListener() {
            @Override
            public void onScrollingStarted(RulerView ruler) {

            }

            @Override
            public void onScrollingFinished(RulerView ruler) {
            }

            @Override
            public void onChanged(RulerView ruler, Object oldVal, Object newVal) {
                // The ruler reports values as strings; value takes the ruler's value on OK.
                valueTxtView.setText((String) newVal);
            }
        });

        startBtn=findViewById(R.id.train_start_btn);

        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A value of 0 counts as not set, so only the tip dialog appears.
                if(value==0){
                    showMessageDialog(getResources().getString(R.string.setting_train_value_tips));
                }else{
                    PermissionInfo permissionInfo=new PermissionInfo();
                    permissionInfo.setTitle(R.string.dialog_title);
                    permissionInfo.setMessage(R.string.need_permission_location);
                    permissionInfo.setPermissionGroup("android.permission.ACCESS_FINE_LOCATION",
                            "android.permission.ACCESS_COARSE_LOCATION");

                    permissionRequester.requestPermission(permissionInfo, new PermissionRequester.PermissionCallback() {
                        @Override
                        public void onGetPermissionResult(boolean result) {
                            // Only a granted request moves on; a refusal, like onDisagree, leaves
                            // the user on this screen.
                            if(result){
                                startActivityAndFinish(TrainProgressActivity.class);
                            }
                        }

                        @Override
                        public void onDisagree() {

                        }
                    });
                }
            }
        });

    }

    @Override
    public int loadLayout() {
        return R.layout.activity_train_layout;
    }
}
