/*
 * Lets the user pick a daily step target from 1000 to 50000, in steps of 1000, with a number
 * picker. The picker's index maps into a string array. The chosen string is saved under
 * sportsTargetValue, and listeners are told that TARGET_STEP changed. The saved user info is then
 * packed and sent to the device through npBleManager.
 */
package com.yc.fit.activity.fragment.mine;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.yc.fit.R;
import com.yc.fit.base.TitleActivity;
import com.yc.fit.bleModule.syncData.DevDataSyncHelper;
import com.yc.fit.bleModule.syncData.DevDataType;
import com.yc.fit.bleModule.utils.DevDataBaleUtils;
import com.yc.fit.user.SharedPrefereceUserBean;
import com.yc.fit.user.UserBean;
import com.yc.fit.utils.PreferencesUtils;

public class SportsTargetActivity extends TitleActivity implements NumberPickerView.OnValueChangeListener{

    private String strValue;
    private String[] sportsTargetData;
    private NumberPickerView numberPickerView;


    @Override
    public void initView() {
        super.initView();
        titleBar.setTitle(R.string.mine_sports_target);
        strValue = PreferencesUtils.getInstance().getString("sportsTargetValue", "8000");

        initData();

        numberPickerView = findViewById(R.id.sports_target_picker);
        numberPickerView.setDisplayedValues(sportsTargetData); //设置选项值
        numberPickerView.setMinValue(0); //设置最小值
        numberPickerView.setMaxValue(sportsTargetData.length - 1); //设置最大值
        numberPickerView.setValue(getIndex(strValue));
        numberPickerView.setOnValueChangedListener(this);

    }

    private void initData() {
        // 50 entries, where index i holds 1000 + i*1000: index 0 is 1000 and index 49 is 50000.
        sportsTargetData = new String[50];
        for (int i = 0; i < sportsTargetData.length; i++) {
            sportsTargetData[i] = "" + (1000 + i * 1000);
        }
    }


    /**
     * Matches the saved string exactly. A value not in the list, such as 8500, falls back to index
     * 7, which holds 8000, the same as the stored default.
     */
    public int getIndex(String value) {
        for (int i=0;i<sportsTargetData.length;i++){
            if (value.equals(sportsTargetData[i])){
                return i;
            }
        }
        return 7;
    }


    @Override
    public int loadLayout() {
        return R.layout.activity_setting_sports_target_layout;
    }

    @Override
    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
        // Runs on each value change and saves and sends immediately; there is no separate confirm
        // step.
        strValue = sportsTargetData[newVal];
        PreferencesUtils.getInstance().putString("sportsTargetValue", sportsTargetData[newVal]);

        //数据同步回调
        DevDataSyncHelper.getInstance().notifyDevDataSyncFinish(DevDataType.TARGET_STEP);

        //设置用户信息到ble校验校验
        UserBean userBean = SharedPrefereceUserBean.read();
        // With no saved user, fixed values fill in birthday, height, weigh and step length before
        // packing.
        if (userBean == null) {
            userBean = new UserBean();
            userBean.setBirthday("1991-01-01");
            userBean.setHeight("172");
            userBean.setWeigh("60");
            userBean.setStepLength("60");
        }

        npBleManager.sendCommand(DevDataBaleUtils.packUserInfo(userBean));



    }
}
