/*
 * Lets the user design a custom face for the connected watch: a background image, where the time
 * sits, which icon shows above and below the time, and the text colour, all previewed on a mock
 * dial sized to the device's dial type. The settings live in one DevUISettingEntity that refreshUI
 * loads from SharedPrefereceDevUI and that the picker, colour and image callbacks change in place.
 * Save either sends the config over BLE at once or, when the image path differs from the one
 * loaded, first streams the image through DevImageUtils and sends the config when it finishes. The
 * isTraining flag marks a running transfer, so back and the left title button ask before leaving,
 * and a lost connection closes the screen.
 */
package com.yc.fit.activity.device;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.baoyz.actionsheet.ActionSheet;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.yc.fit.R;
import com.yc.fit.activity.device.entity.DevUISettingEntity;
import com.yc.fit.base.PictureActivity;
import com.yc.fit.bleModule.deviceInfo.DevDialExteriorBean;
import com.yc.fit.bleModule.deviceInfo.DevInfoEntity;
import com.yc.fit.bleModule.helper.DevFunctionHelper;
import com.yc.fit.bleModule.imageTransport.ColorCfg;
import com.yc.fit.bleModule.imageTransport.DevImageTransportCallback;
import com.yc.fit.bleModule.imageTransport.DevImageUtils;
import com.yc.fit.bleModule.imageTransport.DialImageBean;
import com.yc.fit.bleModule.utils.DevDataBaleUtils;
import com.yc.fit.bleModule.utils.DeviceUtil;
import com.yc.fit.database.skin.DeviceSkinDbImpl;
import com.yc.fit.database.skin.DeviceSkinEntity;
import com.yc.fit.dialog.TransportImageDialog;
import com.yc.fit.permission.PermissionRequester;
import com.yc.fit.permission.core.PermissionInfo;
import com.yc.fit.sharedpreferences.SharedPrefereceDevUI;
import com.yc.fit.utils.ResourcesUtils;
import com.yc.fit.views.pickerView.PickerBuilderUtils;

import java.io.File;
import java.util.List;

import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.process.CircleImageProcessor;

import npLog.nopointer.core.NpLog;

import npble.nopointer.ble.conn.NpBleConnCallback;
import npble.nopointer.ble.conn.NpBleConnState;

import npwidget.extra.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import npwidget.extra.kongzue.dialog.util.BaseDialog;
import npwidget.extra.kongzue.dialog.v3.MessageDialog;

/**
 * Implements NpBleConnCallback so connection changes reach onConnState; it is registered in
 * initView and unregistered in onDestroy.
 */
@SuppressLint("NonConstantResourceId")
public class DeviceCustomUiStyleActivity extends PictureActivity implements NpBleConnCallback {
    @BindView(R.id.device_image)
    SketchImageView sivImage;
    @BindView(R.id.device_ui_time_top_content_tv)
    TextView tvTimeTopContent;
    @BindView(R.id.device_ui_time_position_tv)
    TextView tvTimePosition;
    @BindView(R.id.time_position_layout)
    LinearLayout layoutTimePosition;
    @BindView(R.id.device_ui_time_bottom_content_tv)
    TextView tvTimeBottomContent;
    /**
     * Stays null until refreshUI runs from initView; every click handler and transfer callback
     * reads it, so they rely on initView having run first.
     */
    private DevUISettingEntity devUISettingEntity = null;
    /**
     * Falls back to TYPE_240 when the device reports no dial type; it chooses the preview shape in
     * initView and the time layout rules in updateTimePosition.
     */
    private DevDialExteriorBean devDialExteriorBean = DevDialExteriorBean.TYPE_240;
    @BindView(R.id.dial_bg)
    View dial_bg;
    @BindView(R.id.racket_mask)
    View racket_mask;
    /**
     * The order matches textColor and the indexes 0 to 6 passed by click, because updateSelect
     * uses one index for both arrays; both must keep seven entries in the same order.
     */
    @BindViews({R.id.device_text_color_1,
            R.id.device_text_color_2,
            R.id.device_text_color_3,
            R.id.device_text_color_4,
            R.id.device_text_color_5,
            R.id.device_text_color_6,
            R.id.device_text_color_7})
    View[] viewColorBar;
    @BindView(R.id.time_top_imageView)
    ImageView imageViewTimeTop;
    @BindView(R.id.time_imageView)
    ImageView imageViewTime;
    @BindView(R.id.time_bottom_imageView)
    ImageView imageViewTimeBottom;
    /**
     * Shared by setTimePosition, which edits the params already on the layout, and
     * updateTimePosition, which builds new ones.
     */
    RelativeLayout.LayoutParams timeLayoutParams = null;
    private TransportImageDialog transportImageDialog = null;
    /**
     * Gates progress updates to the transfer dialog; it is cleared while the give-up prompt is
     * open and set again when the transfer starts or the user chooses to continue.
     */
    private boolean isShowTrainDialog = true;
    /**
     * True from the start of a transfer in dialogTransportProgress until onFinish, so back and the
     * left title button go to the confirm prompt instead of closing.
     */
    private boolean isTraining = false;
    /**
     * Built while the activity is constructed on the main thread, so the delayed command runnables
     * run on the main looper.
     */
    private Handler handler = new Handler();
    /**
     * Indexed by a content option minus one, because option 0 means no icon; for example option 2
     * shows png_device_sleep. Only options 1 to 4 have an icon.
     */
    int arrImageSrc[] = new int[]{
            R.mipmap.png_device_date,
            R.mipmap.png_device_sleep,
            R.mipmap.png_device_hr,
            R.mipmap.png_device_step,
    };

    /**
     * Holds colour resources for the stored text colour index 0 to 6; the same index highlights
     * the matching entry of viewColorBar.
     */
    int textColor[] = new int[]{
            R.color.device_text_color_1,
            R.color.device_text_color_2,
            R.color.device_text_color_3,
            R.color.device_text_color_4,
            R.color.device_text_color_5,
            R.color.device_text_color_6,
            R.color.device_text_color_7,
    };

    /**
     * Path of the image already on the device when the screen loaded; refreshUI sets it only when
     * a stored image file exists and is non-empty. Save compares it with the current path to
     * decide whether a transfer is needed.
     */
    private String deviceLastImagePath = null;

    @Override
    public int loadLayout() {
        return R.layout.activity_device_ui_custom_edit;
    }

    /**
     * Wires the title bar, checks the connection at once, fits the preview to the dial type and
     * then fills the controls. refreshUI comes last because updateTimePosition needs
     * devDialExteriorBean and the bound views.
     */
    @Override
    public void initView() {
        super.initView();
        titleBar.setTitle(R.string.device_edit_title);
        titleBar.setRightText(R.string.save);
        titleBar.setRightViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save click. TextUtils.equals treats two nulls as equal, so with no image before
                // or now nothing is transferred; having opened with /a.jpg and picked /b.jpg
                // starts a transfer.
                NpLog.log("原先的图片:" + new Gson().toJson(deviceLastImagePath));
                NpLog.log("当前的图片:" + new Gson().toJson(devUISettingEntity.getImagePath()));
                if (!TextUtils.equals(deviceLastImagePath, devUISettingEntity.getImagePath())) {
                    // The transfer reads devUISettingEntity's image path right away;
                    // setChooseImage afterwards only marks the entity, and onFinish sets it again
                    // before saving.
                    dialogTransportProgress();
                    NpLog.log("debug==需要传图");
                    devUISettingEntity.setChooseImage(true);
                } else {
                    NpLog.log("debug==不需要传图");
                    // Same image as on entry: chooseImage just reflects whether any image path is
                    // set, and the settings are saved and sent without a transfer.
                    if (!TextUtils.isEmpty(devUISettingEntity.getImagePath())) {
                        devUISettingEntity.setChooseImage(true);
                    } else {
                        devUISettingEntity.setChooseImage(false);
                    }
                    SharedPrefereceDevUI.save(devUISettingEntity);
                    npBleManager.sendCommand(DevDataBaleUtils.setDevUICfg(devUISettingEntity));
                    // The image-mode command goes 500 ms after the config command, and the screen
                    // closes only once both are sent.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            npBleManager.sendCommand(DevDataBaleUtils.updateImageMode(0, 0));
                            finish();
                        }
                    }, 500);
                }
            }
        });
        titleBar.setLeftViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same routing as the back key in onKeyDown.
                if (isTraining) {
                    sureEndTransportImageProgress();
                } else
                    finish();
            }
        });
        npBleManager.registerConnCallback(this);
        // Calling onConnState with the current state closes the screen at once if the device is
        // already disconnected, since the callback fires only on later changes.
        onConnState(npBleManager.getBleConnState());
        DevInfoEntity devInfoEntity = DevFunctionHelper.getInstance().getDevInfoEntity();
        if (null != devInfoEntity && null != devInfoEntity.getDevDialExteriorBean()) {
            devDialExteriorBean = devInfoEntity.getDevDialExteriorBean();
        }
        // Round dial types get a rounded frame and a circle crop on the preview image.
        // TYPE_240_204 also shows a white mask over part of the frame.
        if (devDialExteriorBean == DevDialExteriorBean.TYPE_240_CICLE) {
            dial_bg.setBackgroundResource(R.drawable.raduis_device_ui_80);
            sivImage.getOptions().setProcessor(CircleImageProcessor.getInstance());
        } else if (devDialExteriorBean == DevDialExteriorBean.TYPE_240_204) {
            dial_bg.setBackgroundResource(R.drawable.raduis_device_ui_80);
            sivImage.getOptions().setProcessor(CircleImageProcessor.getInstance());

            racket_mask.setVisibility(View.VISIBLE);
            racket_mask.setBackgroundResource(R.color.white);
        } else if (devDialExteriorBean == DevDialExteriorBean.TYPE_80_160) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dial_bg.getLayoutParams();
            // A width half the height gives the 80x160 shape; for example a 200 px height gives a
            // 100 px frame width.
            layoutParams.width = layoutParams.height / 2;  //80X160
            dial_bg.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams imageViewParams = (RelativeLayout.LayoutParams) sivImage.getLayoutParams();
            // The image is 3 dp narrower than the frame so the frame shows around it; with a 200
            // px height it is 100 px minus dp2px(3).
            imageViewParams.width = ((imageViewParams.height / 2) - QMUIDisplayHelper.dp2px(this, 3));
            sivImage.setLayoutParams(imageViewParams);
        } else if (devDialExteriorBean == DevDialExteriorBean.TYPE_240_280 ||
                devDialExteriorBean == DevDialExteriorBean.TYPE_240_286) { //240*280
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dial_bg.getLayoutParams();
            // Keeps a 240:280 width-to-height ratio for both tall types; a 350 px height gives a
            // 300 px width.
            layoutParams.width = (int) (layoutParams.height * (240f / 280f));

            dial_bg.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams imageViewParams = (RelativeLayout.LayoutParams) sivImage.getLayoutParams();
            // Same ratio as the frame, minus 3 dp so the frame edge stays visible.
            imageViewParams.width = (int) (imageViewParams.height * (240f / 280f) - QMUIDisplayHelper.dp2px(this, 3));
            sivImage.setLayoutParams(imageViewParams);
        }

        refreshUI();
    }

    @OnClick({R.id.device_select_image_layout,//选择图片layout
            R.id.time_top_content_item,//时间之上的内容
            R.id.time_position_item,//时间的位置
            R.id.time_bottom_content_item,//时间之下的内容
            R.id.device_text_color_1,//文字颜色
            R.id.device_text_color_2,//文字颜色
            R.id.device_text_color_3,//文字颜色
            R.id.device_text_color_4,//文字颜色
            R.id.device_text_color_5,//文字颜色
            R.id.device_text_color_6,//文字颜色
            R.id.device_text_color_7,//文字颜色
            R.id.reset_device_ui_btn//重置按钮
    })
    void click(View view) {
        // Each colour swatch passes its 0-based index, which is the value stored as the text
        // colour.
        switch (view.getId()) {
            case R.id.reset_device_ui_btn:
                showResetDialog();
                break;
            case R.id.device_select_image_layout:
                showActionSheetDialog();
                break;
            case R.id.time_top_content_item:
                setTimeTopContent();
                break;
            case R.id.time_position_item:
                setTimePosition();
                break;
            case R.id.time_bottom_content_item:
                setTimeBottomContent();
                break;
            case R.id.device_text_color_1:
                updateSelect(0);
                break;
            case R.id.device_text_color_2:
                updateSelect(1);
                break;
            case R.id.device_text_color_3:
                updateSelect(2);
                break;
            case R.id.device_text_color_4:
                updateSelect(3);
                break;
            case R.id.device_text_color_5:
                updateSelect(4);
                break;
            case R.id.device_text_color_6:
                updateSelect(5);
                break;
            case R.id.device_text_color_7:
                updateSelect(6);
                break;
        }
    }

    /**
     * Offers gallery (index 0) or camera (index 1) and opens the picker cropped to the dial's
     * pixel size.
     */
    private void showActionSheetDialog() {
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle(R.string.cancel)                                              // 取消按钮文字
                .setOtherButtonTitles(getResources().getString(R.string.gallery),
                        getResources().getString(R.string.camera))
                .setCancelableOnTouchOutside(true)                                                 // 点击外部可取消
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancle) {
                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        // Crop width is always 240; the height is 240 unless the device reports a
                        // 240x280 or 240x286 dial, and it matches the image size set in
                        // dialogTransportProgress. It is copied to a final local so the permission
                        // callbacks can use it.
                        int dialHeight = 240;
                        DevInfoEntity devInfoEntity = DevFunctionHelper.getInstance().getDevInfoEntity();
                        if (null != devInfoEntity) {
                            if (devInfoEntity.getDevDialExteriorBean() == DevDialExteriorBean.TYPE_240_280) {
                                dialHeight = 280;
                            } else if (devInfoEntity.getDevDialExteriorBean() == DevDialExteriorBean.TYPE_240_286) {
                                dialHeight = 286;
                            }
                        }
                        final int cropHeight = dialHeight;
                        switch (index) {
                            case 0:
                                // Below API 33 the storage permission must be granted before the
                                // gallery opens; from 33 on the gallery opens without a runtime
                                // request here.
                                if (Build.VERSION.SDK_INT < 33) {
                                    PermissionInfo permissionInfo = new PermissionInfo();
                                    permissionInfo.setTitle(R.string.dialog_title);
                                    permissionInfo.setMessage(R.string.need_permission_storage);
                                    //WRITE_EXTERNAL_STORAGE就包括了READ_EXTERNAL_STORAGE的权限
                                    permissionInfo.setPermissionGroup(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                    permissionRequester.requestPermission(permissionInfo, new PermissionRequester.PermissionCallback() {
                                        @Override
                                        public void onDisagree() {

                                        }

                                        @Override
                                        public void onGetPermissionResult(boolean isAgree) {
                                            if (isAgree) {
                                                gallery(240, cropHeight);//相册裁切
                                            }
                                        }
                                    });
                                } else {
                                    gallery(240, cropHeight);//相册裁切
                                }
                                break;
                            case 1:
                                PermissionInfo permissionInfo = new PermissionInfo();
                                permissionInfo.setTitle(R.string.dialog_title);
                                permissionInfo.setMessage(R.string.need_permission_camera);
                                permissionInfo.setPermissionGroup(Manifest.permission.CAMERA);
                                // From API 33 camera and media-image access are asked in one
                                // request; below 33 the camera is asked first and storage in a
                                // nested request, and the camera opens only after both are
                                // granted.
                                if (Build.VERSION.SDK_INT >= 33) {
                                    permissionInfo.setPermissionGroup(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
                                }
                                permissionRequester.requestPermission(permissionInfo, new PermissionRequester.PermissionCallback() {
                                    @Override
                                    public void onDisagree() {

                                    }

                                    @Override
                                    public void onGetPermissionResult(boolean isAgree) {
                                        if (isAgree) {
                                            if (Build.VERSION.SDK_INT >= 33) {
                                                camera(240, cropHeight);//拍照裁切
                                            } else {
                                                PermissionInfo permissionInfo = new PermissionInfo();
                                                permissionInfo.setTitle(R.string.dialog_title);
                                                permissionInfo.setMessage(R.string.need_permission_storage);
                                                //WRITE_EXTERNAL_STORAGE就包括了READ_EXTERNAL_STORAGE的权限
                                                permissionInfo.setPermissionGroup(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                                permissionRequester.requestPermission(permissionInfo, new PermissionRequester.PermissionCallback() {
                                                    @Override
                                                    public void onDisagree() {
                                                    }

                                                    @Override
                                                    public void onGetPermissionResult(boolean isAgree) {
                                                        if (isAgree) {
                                                            camera(240, cropHeight);//拍照裁切
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    }
                                });
                                break;
                        }
                    }
                }).show();
    }

    @Override
    protected void onImageSelect(List<LocalMedia> selectList) {//刷新图片
        // Null or empty selections are ignored. Only the first item's compressed path is used; it
        // updates the preview and the entity, but nothing is stored or sent until Save.
        if (null != selectList && selectList.size() > 0) {
            String imagePath = selectList.get(0).getCompressPath();
            sivImage.displayImage(imagePath);
            devUISettingEntity.setImagePath(imagePath);
        }
    }

    /**
     * Resets every swatch to the white background, then greys the chosen one and tints the three
     * time icons. The position must be 0 to 6 or the array lookups throw.
     */
    private void updateSelect(int position) {
        int length = viewColorBar.length;
        for (int i = 0; i < length; i++) {
            viewColorBar[i].setBackgroundResource(R.drawable.raduis_device_color_layout_bg_white);
        }
        viewColorBar[position].setBackgroundResource(R.drawable.raduis_device_color_layout_bg_gray);
        imageViewTimeTop.setColorFilter(getResources().getColor(textColor[position]));
        imageViewTime.setColorFilter(getResources().getColor(textColor[position]));
        imageViewTimeBottom.setColorFilter(getResources().getColor(textColor[position]));

        // Called from refreshUI too, where it writes back the value it just read.
        devUISettingEntity.setTextColor(position);
    }

    private void setTimePosition() {
        PickerBuilderUtils.getTimePositionPickerView(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 is stored as the time position, 0 for top and 1 for bottom; other
                // values update the label and entity but leave the layout rules as they are.
                tvTimePosition.setText(PickerBuilderUtils.getTimePosition().get(options1));
                devUISettingEntity.setTimePosition(options1);
                // Edits the params already on the layout, so the horizontal rule and margins from
                // updateTimePosition stay. The opposite align rule is removed first so top and
                // bottom are never both set.
                timeLayoutParams = (RelativeLayout.LayoutParams) layoutTimePosition.getLayoutParams();
                switch (options1) {
                    case 0:
                        timeLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        timeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        break;
                    case 1:
                        timeLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                        timeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        break;
                }
                layoutTimePosition.setLayoutParams(timeLayoutParams);
            }
        },
                getString(R.string.device_position_of_time), "", devUISettingEntity.getTimePosition()).show();
    }

    private void setTimeTopContent() {
        PickerBuilderUtils.getTimeTopBottomContentPickerView(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                NpLog.log("debug==options1=>" + options1);

                // Option 0 hides the icon above the time; option n shows arrImageSrc[n - 1]. The
                // label comes from the same list index.
                devUISettingEntity.setTimeTopContent(options1);
                if (options1 == 0) {
                    imageViewTimeTop.setVisibility(View.GONE);
                } else {
                    imageViewTimeTop.setVisibility(View.VISIBLE);
                    imageViewTimeTop.setImageResource(arrImageSrc[options1 - 1]);
                }
                tvTimeTopContent.setText(PickerBuilderUtils.getTopAndBottom().get(options1));
            }
        },
                getString(R.string.device_position_of_time_top), "", devUISettingEntity.getTimeTopContent()).show();
    }

    private void setTimeBottomContent() {
        PickerBuilderUtils.getTimeTopBottomContentPickerView(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                NpLog.log("debug==options1=>" + options1);
                // Same mapping as the top content: 0 hides the icon, n shows arrImageSrc[n - 1].
                devUISettingEntity.setTimeBottomContent(options1);
                if (options1 == 0) {
                    imageViewTimeBottom.setVisibility(View.GONE);
                } else {
                    imageViewTimeBottom.setVisibility(View.VISIBLE);
                    imageViewTimeBottom.setImageResource(arrImageSrc[options1 - 1]);
                }
                tvTimeBottomContent.setText(PickerBuilderUtils.getTopAndBottom().get(options1));
            }
        },
                getString(R.string.device_position_of_time_bottom), "", devUISettingEntity.getTimeBottomContent()).show();
    }

    private void showResetDialog() {
        MessageDialog messageDialog = MessageDialog.show(
                this,
                ResourcesUtils.getText(R.string.dialog_title),
                ResourcesUtils.getText(R.string.reset_default_item),
                ResourcesUtils.getText(R.string.ok),
                ResourcesUtils.getText(R.string.cancel)
        );
        messageDialog.setOnOkButtonClickListener(new OnDialogButtonClickListener() {
            @Override
            public boolean onClick(BaseDialog baseDialog, View v) {
                // Clears the stored settings and sends a config built from null, then refreshUI
                // reloads. Because storage is now empty it starts from a new DevUISettingEntity.
                SharedPrefereceDevUI.save(null);
                npBleManager.sendCommand(DevDataBaleUtils.setDevUICfg(null));
                refreshUI();
                return false;
            }
        });
        messageDialog.setCancelable(false);
    }

    private void refreshUI() {
        // Rebuilds the entity from storage on each call, dropping unsaved edits; that is how reset
        // restores the controls.
        devUISettingEntity = SharedPrefereceDevUI.read();
        if (null == devUISettingEntity) {
            devUISettingEntity = new DevUISettingEntity();
        }
        // With no custom image, the last image is null and the preview shows the editable skin
        // image stored for this device name with type 1 when it has a URL, or else the built-in
        // style image.
        if (TextUtils.isEmpty(devUISettingEntity.getImagePath())) {
            deviceLastImagePath = null;
            if (DeviceUtil.isExistDevice()) {
                DeviceSkinEntity deviceSkinEntity = DeviceSkinDbImpl.getInstance().queryByNameAndTypeWithEnableEdit(DeviceUtil.myDevice().getName(), 1);
                NpLog.log("打印数据" + new Gson().toJson(deviceSkinEntity));
                if (null != deviceSkinEntity && !TextUtils.isEmpty(deviceSkinEntity.getImageUrl())) {
                    sivImage.displayImage(deviceSkinEntity.getImageUrl());
                } else {
                    sivImage.displayResourceImage(R.mipmap.img_device_style_3);
                }
            } else {
                sivImage.displayResourceImage(R.mipmap.img_device_style_3);
            }
        } else {
            // A stored path counts only if the file exists and is non-empty; otherwise the preview
            // and deviceLastImagePath are left as they were while the entity keeps the path.
            File file = new File(devUISettingEntity.getImagePath());
            if (file.exists() && file.length() > 0) {
                sivImage.displayImage(devUISettingEntity.getImagePath());
                deviceLastImagePath = devUISettingEntity.getImagePath();
            }
        }

        if (devUISettingEntity.getTimeTopContent() == 0) {
            imageViewTimeTop.setVisibility(View.GONE);
        } else {
            imageViewTimeTop.setVisibility(View.VISIBLE);
            imageViewTimeTop.setImageResource(arrImageSrc[devUISettingEntity.getTimeTopContent() - 1]);
        }
        tvTimeTopContent.setText(PickerBuilderUtils.getTopAndBottom().get(devUISettingEntity.getTimeTopContent()));
        // Builds fresh layout params so rules from earlier choices do not pile up.
        updateTimePosition(devUISettingEntity.getTimePosition());
        tvTimePosition.setText(PickerBuilderUtils.getTimePosition().get(devUISettingEntity.getTimePosition()));
        if (devUISettingEntity.getTimeBottomContent() == 0) {
            imageViewTimeBottom.setVisibility(View.GONE);
        } else {
            imageViewTimeBottom.setVisibility(View.VISIBLE);
            imageViewTimeBottom.setImageResource(arrImageSrc[devUISettingEntity.getTimeBottomContent() - 1]);
        }
        tvTimeBottomContent.setText(PickerBuilderUtils.getTopAndBottom().get(devUISettingEntity.getTimeBottomContent()));

        updateSelect(devUISettingEntity.getTextColor());
    }

    /**
     * Set in onReady and read in onFinish to log how long the transfer took, in whole seconds by
     * integer division; 12500 ms logs 12.
     */
    private long startTime = 0;

    /**
     * Runs a transfer in this order: describe the image, register callbacks, start DevImageUtils
     * and show a compress loading dialog. onReady then swaps it for the progress dialog and sends
     * image mode 1, onProgress updates the bar, and onFinish saves and sends the config.
     */
    private void dialogTransportProgress() {
        if (null == transportImageDialog) {
            // The dialog is made once and reused; its cancel goes to the give-up prompt, and back
            // or an outside touch cannot dismiss it.
            transportImageDialog = new TransportImageDialog(this) {
                @Override
                protected void onCancel() {
                    sureEndTransportImageProgress();
                }
            };
            transportImageDialog.setCancelable(false);
            transportImageDialog.setCanceledOnTouchOutside(false);
        }
        // The image is 240x240 unless the device reports a tall 240x280 or 240x286 dial, matching
        // the crop sizes in showActionSheetDialog.
        DialImageBean dialImageBean = new DialImageBean();
        dialImageBean.setImageWidth(240);
        dialImageBean.setImageHeight(240);
        DevInfoEntity devInfoEntity = DevFunctionHelper.getInstance().getDevInfoEntity();
        if (null != devInfoEntity) {
            if (devInfoEntity.getDevDialExteriorBean() == DevDialExteriorBean.TYPE_240_280) {
                dialImageBean.setImageWidth(240);
                dialImageBean.setImageHeight(280);
            } else if (devInfoEntity.getDevDialExteriorBean() == DevDialExteriorBean.TYPE_240_286) {
                dialImageBean.setImageWidth(240);
                dialImageBean.setImageHeight(286);
            }
        }
        dialImageBean.setColorCfg(ColorCfg.RGB_556);
        dialImageBean.setImagePath(devUISettingEntity.getImagePath());
        if (null != devInfoEntity) {
            // A small image is added only when the device supports dial scaling; its size depends
            // on the dial type, and the tall types also use a circle crop.
            dialImageBean.setNeedUploadSmallImage(devInfoEntity.isSupportDialScale());
            if (dialImageBean.isNeedUploadSmallImage()) {
                if (devInfoEntity.getDevDialExteriorBean() == DevDialExteriorBean.TYPE_240_280) {
                    dialImageBean.setSmallImageWidth(150);
                    dialImageBean.setSmallImageHeight(176);
                    dialImageBean.setCircieCrop(true);
                } else if (devInfoEntity.getDevDialExteriorBean() == DevDialExteriorBean.TYPE_240_286) {
                    dialImageBean.setSmallImageWidth(160);
                    dialImageBean.setSmallImageHeight(201);
                    dialImageBean.setCircieCrop(true);
                } else {
                    dialImageBean.setSmallImageWidth(192);
                    dialImageBean.setSmallImageHeight(192);
                }
            }
            // Round dials always use a circle crop, with or without a small image.
            if (devInfoEntity.getDevDialExteriorBean() == DevDialExteriorBean.TYPE_240_CICLE) {
                dialImageBean.setCircieCrop(true);
            }
        }
        DevImageUtils.getInstance().setDialImageBean(dialImageBean);
        // Flags are set before start so the callbacks see a running, visible transfer.
        isTraining = true;
        isShowTrainDialog = true;
        DevImageUtils.getInstance().setReceiveImageDataCallback(new DevImageTransportCallback() {
            @Override
            public void onProgress(float progress) {
                // UI work is posted with runOnUiThread, so it runs on the main thread whatever
                // thread reports progress.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isShowTrainDialog) {
                            if (null != transportImageDialog) {
                                transportImageDialog.updateProgress(progress);
                            }
                        }
                    }
                });
            }

            @Override
            public void onFinish() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        if (null != transportImageDialog) {
                            transportImageDialog.dismiss();
                        }
                        showSuccessDialog(ResourcesUtils.getText(R.string.finish));//传输完成

                        isTraining = false;
                        long endTime = System.currentTimeMillis();
                        NpLog.logAndSave("传输完成的时间:" + (endTime - startTime) / 1000);
                        Log.e("IMG", "传输完成的时间:" + (endTime - startTime) / 1000);
                    }
                });
                // Saving happens in the callback itself, not in the UI runnable. The config goes 2
                // s later and image mode 0 2 s after that, so the screen closes about 4 s after
                // the transfer ends.
                devUISettingEntity.setChooseImage(true);
                SharedPrefereceDevUI.save(devUISettingEntity);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        npBleManager.sendCommand(DevDataBaleUtils.setDevUICfg(devUISettingEntity));
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                npBleManager.sendCommand(DevDataBaleUtils.updateImageMode(0, 0));
                                finish();
                            }
                        }, 2000);
                    }
                }, 2000);
            }

            @Override
            public void onReady() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Starts the timer once the image data is prepared; the mode-1 command is
                        // sent only at this point, after loading.
                        startTime = System.currentTimeMillis();
                        dismissLoadingDialog();
                        if (null != transportImageDialog) {
                            transportImageDialog.showImage(dialImageBean.getImagePath());
                            transportImageDialog.updateProgress(0);
                        }
                    }
                });
                NpLog.logAndSave("表盘数据装载解析并装载好了");
                npBleManager.sendCommand(DevDataBaleUtils.updateImageMode(1, 0));
            }
        });

        // The loading dialog shown after start is dismissed by onReady or onFinish.
        DevImageUtils.getInstance().start();
        showLoadingDialog(getResources().getString(R.string.compress_image));
    }

    private void sureEndTransportImageProgress() {
        // Clearing the flag stops progress updates reaching the hidden dialog while the prompt is
        // open.
        isShowTrainDialog = false;
        transportImageDialog.dismiss();
        //弹窗提示
        MessageDialog messageDialog = MessageDialog.show(
                this,
                ResourcesUtils.getText(R.string.dialog_title),
                getString(R.string.give_up_upload_image),
                ResourcesUtils.getText(R.string.give_up),
                ResourcesUtils.getText(R.string.continue_upload)
        );
        messageDialog.setOnOkButtonClickListener(new OnDialogButtonClickListener() {
            @Override
            public boolean onClick(BaseDialog baseDialog, View v) {
                // Giving up turns off transmission mode and stops the transfer. After 500 ms it
                // sends image mode 2 when the device supports dial cancel and mode 0 otherwise,
                // then 2 s later clears the image, saves, sends the config and closes.
                dismissLoadingDialog();
                transportImageDialog.dismiss();
                npBleManager.setImageTransmissionMode(false);
                DevImageUtils.getInstance().stop();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(DevFunctionHelper.getInstance().getDevInfoEntity() != null && DevFunctionHelper.getInstance().getDevInfoEntity().isSupportDialCancel()){
                            npBleManager.sendCommand(DevDataBaleUtils.updateImageMode(2, 0));
                        }else {
                            npBleManager.sendCommand(DevDataBaleUtils.updateImageMode(0, 0));
                        }
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                devUISettingEntity.setChooseImage(false);
                                devUISettingEntity.setImagePath(null);
                                SharedPrefereceDevUI.save(devUISettingEntity);
                                npBleManager.sendCommand(DevDataBaleUtils.setDevUICfg(devUISettingEntity));
                                finish();
                            }
                        }, 2000);
                    }
                }, 500);
                return false;
            }
        }).setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
            @Override
            public boolean onClick(BaseDialog baseDialog, View v) {
                // Continuing re-enables progress updates and shows the dialog again; the transfer
                // was never stopped.
                isShowTrainDialog = true;
                transportImageDialog.show();
                dismissLoadingDialog();
                return false;
            }
        });
        messageDialog.setCancelable(false);
    }

    @Override
    public void onConnState(NpBleConnState npBleConnState) {
        // Any state but CONNECTED shows a toast and closes the screen, via runOnUiThread because
        // the call may come from the BLE side as well as from initView.
        if (npBleConnState != NpBleConnState.CONNECTED) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast(R.string.device_not_conn);
                    finish();
                }
            });
        }
    }

    private void updateTimePosition(int position) {
        // New params wrap their content with 6 dp margins on every side. TYPE_240 aligns right, at
        // the top for position 0 and at the bottom otherwise. Other types centre the time using
        // the entity's stored position, and TYPE_240_204 and round dials change the top and bottom
        // margins.
        timeLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        int leftMargin = QMUIDisplayHelper.dp2px(this, 6);
        timeLayoutParams.setMargins(leftMargin, leftMargin, leftMargin, leftMargin);
        if (devDialExteriorBean == DevDialExteriorBean.TYPE_240) {
            timeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            if (position == 0) {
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
            if (devDialExteriorBean == DevDialExteriorBean.TYPE_240_204) {
                timeLayoutParams.setMargins(leftMargin, QMUIDisplayHelper.dp2px(this, 12), leftMargin, QMUIDisplayHelper.dp2px(this, 26));
            } else if (devDialExteriorBean == DevDialExteriorBean.TYPE_240_CICLE) {
                timeLayoutParams.setMargins(leftMargin, QMUIDisplayHelper.dp2px(this, 12), leftMargin, QMUIDisplayHelper.dp2px(this, 12));

            }
        }
        layoutTimePosition.setLayoutParams(timeLayoutParams);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 在Activity中重写返回监听
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isTraining) {
                sureEndTransportImageProgress();
            } else {
                finish();
            }
        }
        // Back is always consumed and returns true, routed to the give-up prompt during a transfer
        // or to finish; other keys go to the superclass.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed if showing and dropped; the connection callback is unregistered.
        if (null != transportImageDialog) {
            if (transportImageDialog.isShowing()) {
                transportImageDialog.dismiss();
            }
            transportImageDialog = null;
        }
        npBleManager.unRegisterConnCallback(this);
        // During a running transfer the image callback is cleared so later progress or finish
        // events do not reach this closed activity.
        if (isTraining) {
            DevImageUtils.getInstance().setReceiveImageDataCallback(null);
        }
    }
}
