/*
 * Shows the dial choices for the bound band and lets the user pick a preset dial, switch to a
 * custom dial, edit that custom dial, or browse more dials. Preset dials (server type 1) fill a
 * list adapter. Extra dials (type 2) are kept for the find-more screen, and the first one serves
 * as a preview. The selected UIModeStyle and the DevUISettingEntity are read from preferences in
 * initView and again on every resume. Each selection goes through setAndSave, which sends the
 * switch command and, for the custom dial, a delayed configuration command. updateCustomUiShow
 * redraws the custom preview from the stored settings, shaped by the device's dial exterior type.
 */
package com.yc.fit.activity.device;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yc.fit.R;
import com.yc.fit.activity.device.adapter.DeviceDialAdapter;
import com.yc.fit.activity.device.entity.DevUISettingEntity;
import com.yc.fit.base.TitleActivity;
import com.yc.fit.bleModule.deviceInfo.DevDialExteriorBean;
import com.yc.fit.bleModule.deviceInfo.DevInfoEntity;
import com.yc.fit.bleModule.helper.DevFunctionHelper;
import com.yc.fit.bleModule.imageTransport.UIModeStyle;
import com.yc.fit.bleModule.utils.DevDataBaleUtils;
import com.yc.fit.bleModule.utils.DeviceUtil;
import com.yc.fit.database.skin.DeviceSkinDbImpl;
import com.yc.fit.database.skin.DeviceSkinEntity;
import com.yc.fit.netModule.NetManager;
import com.yc.fit.sharedpreferences.SharedPrefereceDevUI;
import com.yc.fit.sharedpreferences.SharedPrefereceDevUIStyle;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.process.CircleImageProcessor;

import ycnet.runchinaup.core.ycimpl.data.YCRespListData;
import ycnet.runchinaup.core.ycimpl.response.YCResponseListener;

public class DeviceUIStyleSettingActivity extends TitleActivity {

    @BindView(R.id.swipeMenuRecyclerView)
    com.yanzhenjie.recyclerview.SwipeRecyclerView swipeMenuRecyclerView;
    /**
     * Custom dial settings (image path, time position, top and bottom content, text color). They
     * are reloaded from preferences in initView and onResume and are never left null there.
     */
    DevUISettingEntity devUISettingEntity = null;
    @BindView(R.id.device_style_ui_choice_custom)
    ImageView customImageChoice;

    @BindView(R.id.time_position_layout)
    LinearLayout layoutTimePosition;
    @BindView(R.id.time_top_imageView)
    ImageView imageViewTimeTop;
    @BindView(R.id.time_imageView)
    ImageView imageViewTime;
    @BindView(R.id.time_bottom_imageView)
    ImageView imageViewTimeBottom;
    @BindView(R.id.display_image)
    SketchImageView sivImage;


    /**
     * Icons for the custom dial's top and bottom slots. A stored content value n from 1 to 4 picks
     * arrImageSrc[n - 1], and 0 hides the slot.
     */
    int[] arrImageSrc = {
            R.mipmap.png_device_date,
            R.mipmap.png_device_sleep,
            R.mipmap.png_device_hr,
            R.mipmap.png_device_step};

    /**
     * The currently selected dial. It defaults to DEFAULT1 when nothing is stored.
     */
    UIModeStyle uiModeStyle = null;

    RelativeLayout.LayoutParams timeLayoutParams = null;

    @BindView(R.id.dial_mask)
    View dial_mask;
    @BindView(R.id.dial_content_layout)
    View dial_content_layout;
    @BindView(R.id.default_dial_layout)
    View default_dial_layout;

    /**
     * Tint choices, indexed directly by the stored text color, so that value must lie between 0
     * and 6.
     */
    int[] textColor = {
            R.color.device_text_color_1,
            R.color.device_text_color_2,
            R.color.device_text_color_3,
            R.color.device_text_color_4,
            R.color.device_text_color_5,
            R.color.device_text_color_6,
            R.color.device_text_color_7
    };

    /**
     * Preset dials handed to the adapter. getSkinList appends to this list without clearing it,
     * then notifies the adapter.
     */
    private List<DeviceSkinEntity> deviceSkinEntityList = new ArrayList<>();
    /**
     * Delays the custom configuration command in setAndSave. It is cleared and set to null in
     * onDestroy.
     */
    private Handler handler = new Handler();
    @BindView(R.id.find_more_dial_layout)
    View find_more_dial_layout;
    @BindView(R.id.device_style_more_image)
    SketchImageView device_style_more_image;
    /**
     * Extra dials collected by getMoreSkin and passed as a whole to the find-more screen.
     */
    private ArrayList<DeviceSkinEntity> moreSkinList = new ArrayList<>();
    /**
     * Dial shape used to lay out the preview. It stays TYPE_240 when no device info is available.
     */
    private DevDialExteriorBean devDialExteriorBean = DevDialExteriorBean.TYPE_240;

    @Override
    public void initView() {
        super.initView();
        titleBar.setTitle(R.string.device_clock_dial);

        DevInfoEntity devInfoEntity = DevFunctionHelper.getInstance().getDevInfoEntity();
        if (devInfoEntity != null) {
            devDialExteriorBean = devInfoEntity.getDevDialExteriorBean();
        }
        devUISettingEntity = SharedPrefereceDevUI.read();
        if (devUISettingEntity == null) {
            devUISettingEntity = new DevUISettingEntity();
        }

        uiModeStyle = SharedPrefereceDevUIStyle.read();
        if (uiModeStyle == null) {
            uiModeStyle = UIModeStyle.DEFAULT1;
        }

        // Picking a preset saves that style and sends it to the band. The custom check mark is
        // hidden on every item click, even when the style passed in is null.
        deviceDialAdapter = new DeviceDialAdapter(this, deviceSkinEntityList) {
            @Override
            protected void onItemClick(UIModeStyle style) {
                if (style != null) {
                    DeviceUIStyleSettingActivity.this.uiModeStyle = style;
                    SharedPrefereceDevUIStyle.save(DeviceUIStyleSettingActivity.this.uiModeStyle);
                    setAndSave();
                }
                customImageChoice.setVisibility(View.GONE);
            }
        };
        swipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        swipeMenuRecyclerView.setAdapter(deviceDialAdapter);

        // The two requests run independently: type 1 fills the preset list, and type 2 fills the
        // find-more entry.
        getSkinList();
        getMoreSkin();
    }

    DeviceDialAdapter deviceDialAdapter;

    @OnClick({R.id.device_style_ui_custom,
            R.id.device_custom_edit_item,
            R.id.find_more_dial_layout
    })
    void click(View v) {
        switch (v.getId()) {
            case R.id.device_style_ui_custom:
                // Switching to the custom dial first checks whether data can be written now, and
                // nothing changes when that check fails.
                if (!isCanWriteData(true)) {
                    return;
                }
                customImageChoice.setVisibility(View.VISIBLE);
                uiModeStyle = UIModeStyle.CUSTOM;
                // The adapter is given null because the custom dial is not one of its entries.
                deviceDialAdapter.setUiModeStyle(null);
                SharedPrefereceDevUIStyle.save(uiModeStyle);
                setAndSave();
                break;
            case R.id.device_custom_edit_item:
                // Editing is allowed only while the custom dial is the active style; otherwise a
                // prompt asks the user to select it.
                if (uiModeStyle != UIModeStyle.CUSTOM) {
                    showToast(R.string.pls_select_custom_ui);
                    return;
                }
                if (!isCanWriteData(true)) {
                    return;
                }
                startActivity(DeviceCustomUiStyleActivity.class);
                break;
            case R.id.find_more_dial_layout:
                Intent intent = new Intent(this, DeviceFindMoreDialActivity.class);
                // The list is sent as an extra, so it carries dials only if getMoreSkin has
                // already filled it.
                intent.putExtra("moreSkinList", moreSkinList);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Preferences are read again on every resume, so settings saved while another screen was
        // in front are shown here.
        devUISettingEntity = SharedPrefereceDevUI.read();
        if (devUISettingEntity == null) {
            devUISettingEntity = new DevUISettingEntity();
        }

        uiModeStyle = SharedPrefereceDevUIStyle.read();

        if (uiModeStyle == null) {
            uiModeStyle = UIModeStyle.DEFAULT1;
        }

        if (uiModeStyle == UIModeStyle.CUSTOM) {
            customImageChoice.setVisibility(View.VISIBLE);
        } else {
            customImageChoice.setVisibility(View.GONE);
        }
        updateCustomUiShow();

        // Keeps the adapter's marked style in step with the stored one.
        deviceDialAdapter.setUiModeStyle(uiModeStyle);
    }

    private void setAndSave() {
        // The switch command is sent and the settings are saved for every style. Only the custom
        // style goes on to the delayed step below.
        npBleManager.sendCommand(DevDataBaleUtils.switchDevDialUI(uiModeStyle));
        SharedPrefereceDevUI.save(devUISettingEntity);

        if (uiModeStyle == UIModeStyle.CUSTOM) {
            if (handler == null) {
                handler = new Handler();
            }
            // Clearing pending posts first means rapid reselections send a single configuration
            // command, 150 ms after the last one.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Reads the settings fresh from preferences when the delay ends, instead of
                    // using the field. The configuration is sent only when no settings are stored
                    // or no image was chosen.
                    DevUISettingEntity devUISettingEntity = SharedPrefereceDevUI.read();
                    if (devUISettingEntity == null || !devUISettingEntity.isChooseImage()) {
                        npBleManager.sendCommand(DevDataBaleUtils.setDevUICfg(devUISettingEntity));
                    }
                }
            }, 150);
        }

    }

    private void updateCustomUiShow() {
        // With no saved image path, the bundled sample dial is shown. A saved path is used only if
        // the file exists and is not empty.
        if (TextUtils.isEmpty(devUISettingEntity.getImagePath())) {
            sivImage.displayResourceImage(R.mipmap.img_device_style_3);
        } else {
            File imageFile = new File(devUISettingEntity.getImagePath());
            if (imageFile.exists() && imageFile.length() > 0) {
                sivImage.displayImage(devUISettingEntity.getImagePath());
            }
        }

        // A top content of 0 hides the top icon. For example, a value of 3 shows arrImageSrc[2].
        if (devUISettingEntity.getTimeTopContent() == 0) {
            imageViewTimeTop.setVisibility(View.GONE);
        } else {
            imageViewTimeTop.setVisibility(View.VISIBLE);
            imageViewTimeTop.setImageResource(arrImageSrc[devUISettingEntity.getTimeTopContent() - 1]);
        }
        // The TYPE_240_CICLE and TYPE_240_204 shapes get a circular crop, and TYPE_240_204 also
        // shows the mask view.
        if (devDialExteriorBean == DevDialExteriorBean.TYPE_240_CICLE) {
            sivImage.getOptions().setProcessor(CircleImageProcessor.getInstance());
        } else if (devDialExteriorBean == DevDialExteriorBean.TYPE_240_204) {
            dial_mask.setVisibility(View.VISIBLE);
            sivImage.getOptions().setProcessor(CircleImageProcessor.getInstance());
        } else if (devDialExteriorBean == DevDialExteriorBean.TYPE_80_160) {
            // For TYPE_80_160 the preview's width is set to half its height, so a height of 200 px
            // gives a width of 100 px. The content layout gets the same change.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) sivImage.getLayoutParams();
            layoutParams.width = layoutParams.height / 2;
            sivImage.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) dial_content_layout.getLayoutParams();
            layoutParams1.width = layoutParams1.height / 2;
            dial_content_layout.setLayoutParams(layoutParams1);
        }

        // The time block gets new layout params on each call, so rules from an earlier call never
        // carry over.
        timeLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int padding = QMUIDisplayHelper.dp2px(this, 6);
        timeLayoutParams.setMargins(padding, padding, padding, padding);
        // On TYPE_240 the time block sits at the right edge, and on other shapes it is centred. A
        // time position of 0 puts it at the top, and any other value puts it at the bottom.
        if (devDialExteriorBean == DevDialExteriorBean.TYPE_240) {
            timeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            if (devUISettingEntity.getTimePosition() == 0) {
                timeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            } else {
                timeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }
        } else {
            timeLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            if (devUISettingEntity.getTimePosition() == 0) {
                timeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            } else {
                timeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }
            // These shapes replace the 6 dp top and bottom margins: TYPE_240_204 uses 12 dp and 26
            // dp, and TYPE_240_CICLE uses 12 dp for both.
            if (devDialExteriorBean == DevDialExteriorBean.TYPE_240_204) {
                timeLayoutParams.topMargin = QMUIDisplayHelper.dp2px(this, 12);
                timeLayoutParams.bottomMargin = QMUIDisplayHelper.dp2px(this, 26);
            } else if (devDialExteriorBean == DevDialExteriorBean.TYPE_240_CICLE) {
                timeLayoutParams.topMargin = QMUIDisplayHelper.dp2px(this, 12);
                timeLayoutParams.bottomMargin = QMUIDisplayHelper.dp2px(this, 12);
            }
        }

        layoutTimePosition.setLayoutParams(timeLayoutParams);

        if (devUISettingEntity.getTimeBottomContent() == 0) {
            imageViewTimeBottom.setVisibility(View.GONE);
        } else {
            imageViewTimeBottom.setVisibility(View.VISIBLE);
            imageViewTimeBottom.setImageResource(arrImageSrc[devUISettingEntity.getTimeBottomContent() - 1]);
        }

        // The preview is reset to the sample image and then replaced. The saved image file is used
        // if it exists and is not empty. Otherwise the device's editable type 1 skin from the
        // database is used, when one with an image URL is stored.
        sivImage.displayResourceImage(R.mipmap.img_device_style_3);
        if (TextUtils.isEmpty(devUISettingEntity.getImagePath())) {
            if (DeviceUtil.isExistDevice()) {
                DeviceSkinEntity skinEntity = DeviceSkinDbImpl.getInstance().queryByNameAndTypeWithEnableEdit(DeviceUtil.myDevice().getName(), 1);
                if (skinEntity != null && !TextUtils.isEmpty(skinEntity.getImageUrl())) {
                    sivImage.displayImage(skinEntity.getImageUrl());
                }
            }
        } else {
            File imageFile = new File(devUISettingEntity.getImagePath());
            if (imageFile.exists() && imageFile.length() > 0) {
                sivImage.displayImage(devUISettingEntity.getImagePath());
            }
        }
        // Tints all three time icons with the stored text color.
        updateSelect(devUISettingEntity.getTextColor());
    }

    private void updateSelect(int index) {
        imageViewTimeTop.setColorFilter(getResources().getColor(textColor[index]));
        imageViewTime.setColorFilter(getResources().getColor(textColor[index]));
        imageViewTimeBottom.setColorFilter(getResources().getColor(textColor[index]));
    }

    /**
     * Without a bound device this returns at once, so the list stays empty and no loading dialog
     * is shown.
     */
    private void getSkinList() {
        if (!DeviceUtil.isExistDevice()) {
            return;
        }
        // The dialog is dismissed in the success callbacks of getSkinList or getMoreSkin, or when
        // getSkinList fails.
        showLoadingDialog("");
        NetManager.getNetManager().skinList(DeviceUtil.myDevice().getName(), 1, new YCResponseListener<YCRespListData<DeviceSkinEntity>>() {
            @Override
            public void onSuccess(final YCRespListData<DeviceSkinEntity> data) {
                if (data.getData() != null) {
                    // The unfiltered server list is stored in the database on the callback thread.
                    // The editable skin that updateCustomUiShow queries by name and type 1 is
                    // looked up from there.
                    DeviceSkinDbImpl.getInstance().save(data.getData());
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        if (data.getData() != null) {
                            for (DeviceSkinEntity skinEntity : data.getData()) {
                                // Editable skins are left out of the preset list; they reach the
                                // custom preview through the database instead.
                                if (skinEntity.isEdit()) {
                                    continue;
                                }
                                deviceSkinEntityList.add(skinEntity);
                            }
                        }
                        // The default dial section is shown only when at least one non-editable
                        // skin has arrived.
                        if (deviceSkinEntityList.size() > 0) {
                            default_dial_layout.setVisibility(View.VISIBLE);
                        } else {
                            default_dial_layout.setVisibility(View.GONE);
                        }
                        deviceDialAdapter.notifyDataSetChanged();
                    }
                });

            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                dismissLoadingDialog();
            }
        });
    }


    private void getMoreSkin() {
        if (!DeviceUtil.isExistDevice()) {
            return;
        }
        // Requests type 2 dials, which never enter the preset list.
        NetManager.getNetManager().skinList(DeviceUtil.myDevice().getName(), 2, new YCResponseListener<YCRespListData<DeviceSkinEntity>>() {
            @Override
            public void onSuccess(final YCRespListData<DeviceSkinEntity> data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        // On a missing or empty result the find-more entry is hidden. Otherwise
                        // every dial is kept and the first one's image previews the entry.
                        if (data != null && data.getData() != null && data.getData().size() > 0) {
                            find_more_dial_layout.setVisibility(View.VISIBLE);
                            List<DeviceSkinEntity> list = data.getData();
                            moreSkinList.addAll(list);
                            device_style_more_image.displayImage(list.get(0).getImageUrl());
                        } else {
                            find_more_dial_layout.setVisibility(View.GONE);
                        }
                    }
                });

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending posts keeps a delayed configuration command from running after the
        // screen is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public int loadLayout() {
        return R.layout.activity_device_ui_style;
    }


}
