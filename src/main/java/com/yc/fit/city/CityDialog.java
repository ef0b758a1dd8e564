/*
 * Shows a bottom sheet with two linked pickers, provinces on the left and the cities of the chosen
 * province on the right, filled from the city.json asset. The constructor builds the views first
 * and then loads the data, because loading writes straight into the pickers. Changing the province
 * refills the city picker through setCityDataToView. provinceValue and cityValue track the current
 * choice, and the confirm button hands only the city name to the listener.
 */
package com.yc.fit.city;

import android.content.Context;
import android.view.View;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.yc.fit.R;
import com.yc.fit.utils.YCUtils;
import com.yc.fit.views.baseBottomView.BaseBottomView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CityDialog {
    /**
     * Dialog built in initView. Every picker and button lookup goes through it.
     */
    private BaseBottomView bottomView;
    private Context context;
    private NumberPickerView provincePickerView, cityPickerView;

    private String[] provinceDataStrings,cityDataStrings;
    private List<String> provinceDataList,cityDataList;
    /**
     * Maps each province name to its city names. Being a LinkedHashMap, it keeps the order in
     * which provinces were read.
     */
    private Map<String,List<String>> cityDataMap;
    private OnProvinceCallbackListener callbackListener;

    /**
     * Current selection. It is set during loading and kept up to date by both picker listeners, so
     * confirm always has a value to report.
     */
    private String provinceValue, cityValue;

    public CityDialog(Context context) {
        this.context = context;
        // initView must run before loadCityData, which sets the pickers' values. A read or parse
        // failure is only printed, so the dialog may still show with empty pickers.
        try {
            initView();
            loadCityData();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    private void initView() {
        bottomView = new BaseBottomView(context, R.layout.dialog_city_layout);
        bottomView.setCancelable(false);
        // Cancel closes the dialog without calling the listener.
        bottomView.findViewById(R.id.view_province_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomView.dismiss();
            }
        });

        bottomView.findViewById(R.id.view_province_ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != callbackListener) {
                    // Only the city name is passed on; the province is not.
                    callbackListener.onSelected(cityValue);
                }
                bottomView.dismiss();
            }
        });
        provincePickerView = bottomView.findViewById(R.id.view_province_province_pickerView);
        provincePickerView.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView numberPickerView, int i, int i1) {
                // i1 is the new index. It maps back to a name through provinceDataList, which has
                // the same order as the displayed array.
                provinceValue = provinceDataList.get(i1);
                setCityDataToView(provinceValue);
            }
        });

        cityPickerView=bottomView.findViewById(R.id.view_province_city_pickerView);
        cityPickerView.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView numberPickerView, int i, int i1) {
                // Looks up the city list of the current province each time, so the index refers to
                // the list that setCityDataToView last displayed.
                cityValue=getCityAreaListById(provinceValue).get(i1);
            }
        });
    }

    private void loadCityData() throws IOException, JSONException {
        provinceDataList=new ArrayList<>();
        cityDataMap=new LinkedHashMap<>();
        // Expects a top-level object of province objects, each with a "name" and a "child" object
        // whose values in turn carry a "name".
        String dataJson = YCUtils.getJSONDataFromAssets(context, "city.json");
        JSONObject jsonObject = new JSONObject(dataJson);

        Iterator it = jsonObject.keys();
        while (it.hasNext()) {
            String key = (String) it.next();
            JSONObject json = jsonObject.getJSONObject(key);
            provinceDataList.add(json.getString("name"));
            JSONObject cityJson = json.getJSONObject("child");
            Iterator itCity = cityJson.keys();
            List<String> cityList = new ArrayList<>();
            while (itCity.hasNext()) {
                String cityKey = (String) itCity.next();
                JSONObject jsonObject1 = cityJson.getJSONObject(cityKey);
                cityList.add(jsonObject1.getString("name"));
            }
            // Keyed by province name. If two provinces share a name, the later city list replaces
            // the earlier one, while provinceDataList keeps both entries.
            cityDataMap.put(json.getString("name"), cityList);
        }
        provinceDataStrings = new String[provinceDataList.size()];
        for (int i = 0; i < provinceDataList.size(); i++) {
            provinceDataStrings[i] = provinceDataList.get(i);
        }
        provincePickerView.setDisplayedValues(provinceDataStrings);
        // The picker indexes from 0, so 3 provinces give a max value of 2.
        provincePickerView.setMaxValue(provinceDataStrings.length - 1);
        provinceValue = provinceDataStrings[provincePickerView.getValue()];


        // Fills the city column for whichever province is initially selected, so cityValue is set
        // before the user touches anything.
        setCityDataToView(provinceDataStrings[provincePickerView.getValue()]);
    }

    private void setCityDataToView(String provinceName){
        cityDataList=getCityAreaListById(provinceName);
        cityDataStrings=new String[cityDataList.size()];
        for (int i = 0; i < cityDataList.size(); i++) {
            cityDataStrings[i]=cityDataList.get(i);
        }
        // Replaces the city column's values. The max is then reset, e.g. 5 cities give 4, and
        // cityValue is re-read from the picker's current index.
        cityPickerView.setDisplayedValues(cityDataStrings,true);
        cityPickerView.setMaxValue(cityDataStrings.length-1);
        cityValue=cityDataStrings[cityPickerView.getValue()];
    }

    public void show() {
        if (null != bottomView) {
            bottomView.show();
        }
    }


    private List<String> getCityAreaListById(String id) {
        // Returns null for a name that is not a key of cityDataMap.
        List<String> cityList = cityDataMap.get(id);

        return cityList;
    }

    public void setCallbackListener(OnProvinceCallbackListener callbackListener) {
        this.callbackListener = callbackListener;
    }

    public interface OnProvinceCallbackListener {
        void onSelected(String city);
    }
}
