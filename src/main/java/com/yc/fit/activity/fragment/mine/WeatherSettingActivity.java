/*
 * Lets the user turn the weather display on the device on or off and choose the temperature unit.
 * Both settings live in one DevUnitEntity, read from SharedPrefereceUnit when the view is set up.
 * Each change goes through saveAndSetData, which stores the entity and sends the weather config
 * over BLE. Other screens are then told through ObjObserver, and updateShowUI shows the chosen
 * unit in the text view.
 */
package com.yc.fit.activity.fragment.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.github.iielse.switchbutton.SwitchView;
import com.yc.fit.R;
import com.yc.fit.base.TitleActivity;
import com.yc.fit.bleModule.entity.DevUnitEntity;
import com.yc.fit.bleModule.utils.DevDataBaleUtils;
import com.yc.fit.observer.ObjObserver;
import com.yc.fit.observer.ObjType;
import com.yc.fit.sharedpreferences.SharedPrefereceUnit;
import com.yc.fit.views.pickerView.PickerBuilderUtils;

public class WeatherSettingActivity extends TitleActivity {

    private SwitchView weatherSwitchBtn;
    @BindView(R.id.weather_setting_unit_txtView)
    TextView weatherUitTv;
    private DevUnitEntity unitEntity = null;


    @Override
    public void initView() {
        super.initView();
        titleBar.setTitle(R.string.mine_weather);

        unitEntity = SharedPrefereceUnit.read();
        // With nothing stored, a new entity with its default values is used, so later reads of
        // unitEntity never hit null.
        if (null == unitEntity) unitEntity = new DevUnitEntity();
        updateShowUI();
        weatherSwitchBtn = findViewById(R.id.weather_setting_switchBtn);
        weatherSwitchBtn.setOpened(unitEntity.isShowWeather());

        weatherSwitchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The switch state is copied into the entity, stored and sent, and then broadcast
                // as SHOW_OR_HIDE_WEATHER with that same boolean.
                boolean isOpen = weatherSwitchBtn.isOpened();
                unitEntity.setShowWeather(isOpen);
                saveAndSetData();
                //通知show weather
                ObjObserver.getInstance().notifyObj(ObjType.SHOW_OR_HIDE_WEATHER, isOpen);
            }
        });
    }

    @OnClick(value = {
            R.id.temp_unit_setting_item,
    })
    void click(View v) {
        int vId = v.getId();
        if (vId == R.id.temp_unit_setting_item) {  //温度设置
            OnOptionsSelectListener listener = new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // options1 is the index chosen in the unit list and is stored as the unit
                    // code. updateShowUI shows Celsius for 0 and Fahrenheit for any other value.
                    unitEntity.setIntUnitTemp(options1);
                    saveAndSetData();
                    //通知刷新温度单位
                    ObjObserver.getInstance().notifyObj(ObjType.REFRESH_TEMP_INFO, null);
                    updateShowUI();
                }
            };
            // The picker opens on the current unit index, so confirming without a change stores
            // and sends the same value again.
            PickerBuilderUtils.getDefaultPickerView(this
                    , listener
                    , getResources().getString(R.string.unit_temp_setting)
                    , ""
                    , unitEntity.getIntUnitTemp()
                    , PickerBuilderUtils.getUnitTempDataArrayList(this))
                    .show();
        }
    }

    private void updateShowUI() {
        if (unitEntity.getIntUnitTemp() == 0) weatherUitTv.setText(R.string.unit_temp_c_with_name);
        else weatherUitTv.setText(R.string.unit_temp_f_with_name);
    }

    private void saveAndSetData() {
        // The setting is stored before the command is sent, so the saved copy and the device
        // config come from the same entity.
        SharedPrefereceUnit.save(unitEntity);
        npBleManager.sendCommand(DevDataBaleUtils.setWeatherCfg(unitEntity));
    }


    @Override
    public int loadLayout() {
        return R.layout.activity_weather_setting_layout;
    }
}
