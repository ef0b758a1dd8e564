/*
 * Lets the user edit their profile (nickname, avatar, sex, birthday, height, weight, step length)
 * and choose the display units for height and weight. initView loads the stored unit settings and
 * user record, falling back to defaults for either, then wires each row to a picker. Each picker's
 * callback writes into the shared userBean and calls saveUserInfo, which packs the record, sends
 * it to the device through npBleManager and stores it locally. Height, weight and step length are
 * kept as unconverted strings; updateHeight, updateWeight and updateStep only convert them for
 * display, so a unit change re-renders and saves devUnitEntity without touching the user record.
 * The avatar goes through an action sheet, then permission requests, then the inherited gallery or
 * camera flow, and ends in onImageSelect.
 */
package com.yc.fit.activity.fragment.mine;

import android.Manifest;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.baoyz.actionsheet.ActionSheet;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.luck.picture.lib.entity.LocalMedia;
import com.yc.fit.R;
import com.yc.fit.base.PictureActivity;
import com.yc.fit.bleModule.entity.DevUnitEntity;
import com.yc.fit.bleModule.utils.DevDataBaleUtils;
import com.yc.fit.bleModule.utils.UnitUtils;
import com.yc.fit.permission.PermissionRequester;
import com.yc.fit.permission.core.PermissionInfo;
import com.yc.fit.sharedpreferences.SharedPrefereceUnit;
import com.yc.fit.user.SharedPrefereceUserBean;
import com.yc.fit.user.UserBean;
import com.yc.fit.utils.YCUtils;
import com.yc.fit.views.pickerView.PickerBuilderUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.process.CircleImageProcessor;

import npLog.nopointer.core.NpLog;

import ixnebex.runchinaup.absimpl.EditTextWatchImpl;

/**
 * Implements the action sheet listener so taps on the avatar menu come back to onOtherButtonClick
 * and onDismiss.
 */
public class UserInfoActivity extends PictureActivity implements ActionSheet.ActionSheetListener {

    private EditText nickNameEditTxt;
    private View iconView;
    private SketchImageView iconImgView;
    private TextView sexTxtView;
    private View sexView;
    private View birthdayView;
    private TextView birthdayTxtView;
    private TextView heightTxtView;
    private View heightView;
    /**
     * The single record every edit writes into; saveUserInfo both sends it to the device and
     * persists it.
     */
    private UserBean userBean;//本地数据
    private String iconUrl;
    private String nickName;
    private String sex;
    /**
     * Seeds the birthday picker's initial date and is replaced on each selection.
     */
    private Calendar birthday;
    /**
     * Together with height and stepLength, these hold the current picker values as plain,
     * unconverted strings. They also give the initial picker selection through indexOf, which
     * yields -1 when the value is not in the list.
     */
    private String weight;
    private String height;
    private String stepLength;
    private Button saveBtn;
    private TextView weightTxtView;
    private View weightView;
    private TextView stepTxtView;
    private View stepView;

    /**
     * These radio views are filled by UserInfoActivity_ViewBinding rather than by findViewById
     * like the other views.
     */
    @BindView(R.id.userinfo_height_unit_rg)
    RadioGroup userinfo_height_unit_rg;
    @BindView(R.id.userinfo_weight_unit_rg)
    RadioGroup userinfo_weight_unit_rg;

    @BindView(R.id.userinfo_weight_unit_lb)
    RadioButton userinfo_weight_unit_lb;
    @BindView(R.id.userinfo_weight_unit_kg)
    RadioButton userinfo_weight_unit_kg;

    @BindView(R.id.userinfo_height_unit_cm)
    RadioButton userinfo_height_unit_cm;
    @BindView(R.id.userinfo_height_unit_foot)
    RadioButton userinfo_height_unit_foot;

    /**
     * getWeightUnit 1 means kg and 0 means lb; getHeightUnit 1 means cm and 0 means foot, and it
     * also decides the unit for step length.
     */
    private DevUnitEntity devUnitEntity = null;

    @Override
    public int loadLayout() {
        return R.layout.activity_user_info_layout;
    }

    @Override
    public void initView() {
        super.initView();
        titleBar.setTitle(R.string.mine_info);
        // When nothing has been saved yet, read returns null and a fresh entity with its own
        // default units is used instead.
        devUnitEntity = SharedPrefereceUnit.read();
        if (devUnitEntity == null) {
            devUnitEntity = new DevUnitEntity();
        }
        // Any value other than 1 checks the lb button. The buttons are set before their group
        // listeners are registered below, so this initial state does not trigger a save.
        if (devUnitEntity.getWeightUnit() == 1) {
            userinfo_weight_unit_kg.setChecked(true);
            userinfo_weight_unit_lb.setChecked(false);
        } else {
            userinfo_weight_unit_kg.setChecked(false);
            userinfo_weight_unit_lb.setChecked(true);
        }

        if (devUnitEntity.getHeightUnit() == 1) {
            userinfo_height_unit_cm.setChecked(true);
            userinfo_height_unit_foot.setChecked(false);
        } else {
            userinfo_height_unit_cm.setChecked(false);
            userinfo_height_unit_foot.setChecked(true);
        }
        // With no stored user, the fields are filled with fixed defaults for name, birthday,
        // height, weight, sex code 1 and step length; nothing is saved until the first edit.
        userBean = SharedPrefereceUserBean.read();//读取本地数据
        if (userBean == null) {
            userBean = new UserBean();
            userBean.setUserName(getResources().getString(R.string.app_name_main));
            userBean.setBirthday("1990-01-01");
            userBean.setHeight("170");
            userBean.setWeigh("60");
            userBean.setSex(1);
            userBean.setStepLength("70");
        }
        // Starts at the current time, so if the stored birthday fails to parse the picker opens on
        // today and the error is only printed.
        birthday = Calendar.getInstance();
        try {
            // Locale.US keeps the digits parseable whatever the device locale is.
            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(userBean.getBirthday());
            birthday.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        nickNameEditTxt = (EditText) findViewById(R.id.user_info_nickname_editView);//昵称
        // The text is set before the watcher is attached, so filling the field does not send or
        // save anything.
        nickNameEditTxt.setText(userBean.getUserName());
        nickNameEditTxt.addTextChangedListener(new EditTextWatchImpl() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke sets the nickname and triggers a full save and device send.
                // saveUserInfo also copies the same text into userName.
                userBean.setNickName(nickNameEditTxt.getText().toString());
                saveUserInfo();
            }
        });

        // Alignment depends only on whether getLanguage returns 13; every other value right-aligns
        // the field.
        if (DevDataBaleUtils.getLanguage() == 13) {
            nickNameEditTxt.setGravity(Gravity.LEFT);
        } else {
            nickNameEditTxt.setGravity(Gravity.RIGHT);
        }

        iconView = findViewById(R.id.user_info_icon_view);//头像
        iconImgView = (SketchImageView) findViewById(R.id.user_info_icon_imgView);//头像
        // The circle processor is set before the first display call so that the first image is
        // drawn round as well.
        iconImgView.getOptions().setProcessor(CircleImageProcessor.getInstance());
        if (TextUtils.isEmpty(userBean.getIcon())) {
            iconImgView.displayResourceImage(R.mipmap.icon_user_default);
        } else {
            // The icon is stored as a bare file path, so the file scheme is prefixed to display
            // it.
            iconImgView.displayContentImage("file://" + userBean.getIcon());
        }

        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showActionSheetDialog();//弹出头像选择
            }
        });
        sexTxtView = (TextView) findViewById(R.id.user_info_sex_txtView);//性别
        sexTxtView.setText(
                YCUtils.getSexStringById(UserInfoActivity.this,
                        userBean.getSex())
        );
        sexView = findViewById(R.id.user_info_sex_view);//性别
        sexView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker preselects the current sex code as a list index, and options1 is
                // stored back as the code. Sex codes therefore equal positions in
                // getSexDataArrayList; for example, choosing the second entry stores 1.
                PickerBuilderUtils.getDefaultPickerView(UserInfoActivity.this,
                        new OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int options2,
                                                        int options3, View v) {
                                NpLog.log("options1 = " + options1);
                                sex = PickerBuilderUtils.getSexDataArrayList(UserInfoActivity.this).get(options1);
                                sexTxtView.setText(sex);
                                userBean.setSex(options1);
                                saveUserInfo();//保存用户信息
                            }
                        },
                        getResources().getString(R.string.user_sex),
                        "",
                        userBean.getSex(),
                        PickerBuilderUtils.getSexDataArrayList(UserInfoActivity.this))
                        .show();
            }
        });

        birthdayView = findViewById(R.id.user_info_birthday_view);//生日
        birthdayTxtView = (TextView) findViewById(R.id.user_info_birthday_txtView);//生日
        birthdayTxtView.setText(userBean.getBirthday());
        birthdayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the birthday the picker will open on, using the default-locale formatter.
                NpLog.logAndSave(new SimpleDateFormat("生日：yyyy-MM-dd").format(birthday.getTime()));
                PickerBuilderUtils.getBirtydayPickerView(UserInfoActivity.this,
                        new OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date, View v) {
                                // A new Calendar is built so that the next opening of the picker
                                // starts on the chosen date.
                                birthday = Calendar.getInstance();
                                birthday.setTime(date);
                                birthdayTxtView.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date));
                                userBean.setBirthday(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date));
                                saveUserInfo();
                            }
                        },
                        birthday)
                        .show();
            }
        });

        heightView = findViewById(R.id.user_info_height_view);//身高
        heightTxtView = (TextView) findViewById(R.id.user_info_height_txtView);//身高

        heightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list shown carries unit labels, but options1 indexes the plain
                // getHeightArrayList to get the stored value. The two lists must therefore line up
                // position by position.
                PickerBuilderUtils.getDefaultPickerView(UserInfoActivity.this,
                        new OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int options2,
                                                        int options3, View v) {
                                // The stored height stays the plain list entry whatever unit is
                                // shown; updateHeight does the conversion.
                                height = PickerBuilderUtils.getHeightArrayList().get(options1);
                                userBean.setHeight(height);
                                updateHeight();//更新显示身高
                                saveUserInfo();//保存用户信息
                            }
                        },
                        getResources().getString(R.string.user_height),
                        "",
                        PickerBuilderUtils.getHeightArrayList().indexOf(height),
                        PickerBuilderUtils.getHeightArrayListWithUnit(
                                devUnitEntity.getHeightUnit() == 1))
                        .show();
            }
        });

        weightView = findViewById(R.id.user_info_weight_view);//体重
        weightTxtView = (TextView) findViewById(R.id.user_info_weight_txtView);//体重
        weightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PickerBuilderUtils.getDefaultPickerView(UserInfoActivity.this,
                        new OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int options2,
                                                        int options3, View v) {
                                // Same pattern as height: the plain entry is stored, and the
                                // unit-labelled list is used only for display.
                                weight = PickerBuilderUtils.getWeightArrayList().get(options1);
                                userBean.setWeigh(weight);
                                updateWeight();//更新显示体重
                                saveUserInfo();//保存用户信息
                            }
                        },
                        getResources().getString(R.string.user_weight),
                        "",
                        PickerBuilderUtils.getWeightArrayList().indexOf(weight),
                        PickerBuilderUtils.getWeightArrayListWithUnit(
                                devUnitEntity.getWeightUnit() == 1))
                        .show();
            }
        });

        stepView = findViewById(R.id.user_info_step_view);//步长
        stepTxtView = (TextView) findViewById(R.id.user_info_step_txtView);//步长
        stepView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PickerBuilderUtils.getDefaultPickerView(UserInfoActivity.this,
                        new OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int options2,
                                                        int options3, View v) {
                                // Step length is picked and stored like height, and it uses the
                                // height unit for its labels.
                                stepLength = PickerBuilderUtils.getStepArrayList().get(options1);
                                userBean.setStepLength(stepLength);
                                updateStep();//更新显示步长
                                saveUserInfo();//保存用户信息
                            }
                        },
                        getResources().getString(R.string.user_step_length),
                        "",
                        PickerBuilderUtils.getStepArrayList().indexOf(stepLength),
                        PickerBuilderUtils.getStepArrayListWithUnit(
                                devUnitEntity.getHeightUnit() == 1))
                        .show();
            }
        });

        // A unit change re-renders height and step length and saves only the unit settings.
        // userBean keeps its unconverted values, so nothing is sent to the device.
        userinfo_height_unit_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.userinfo_height_unit_cm:
                        // Ids other than these two leave the unit unchanged but still re-render
                        // and save.
                        devUnitEntity.setHeightUnit(1);
                        break;
                    case R.id.userinfo_height_unit_foot:
                        devUnitEntity.setHeightUnit(0);
                        break;
                }
                updateHeight();
                updateStep();
                SharedPrefereceUnit.save(devUnitEntity);
            }
        });
        userinfo_weight_unit_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.userinfo_weight_unit_kg:
                        devUnitEntity.setWeightUnit(1);
                        break;
                    case R.id.userinfo_weight_unit_lb:
                        devUnitEntity.setWeightUnit(0);
                        break;
                }
                // Only the weight text depends on the weight unit.
                updateWeight();
                SharedPrefereceUnit.save(devUnitEntity);
            }
        });

        // The fields are seeded last, after all listeners exist, and the three update methods then
        // render them. They parse the strings with Float.valueOf, so a non-numeric stored value
        // throws NumberFormatException when a converted unit is shown.
        weight = userBean.getWeigh();
        height = userBean.getHeight();
        stepLength = userBean.getStepLength();
        updateHeight();
        updateWeight();
        updateStep();
    }


    /**
     * Only the first selected item is used, and its cropped path becomes both the displayed image
     * and the stored icon.
     */
    @Override
    protected void onImageSelect(List<LocalMedia> selectList) {
        iconImgView.displayContentImage("file://" + selectList.get(0).getCutPath());
        userBean.setIcon(selectList.get(0).getCutPath());
        saveUserInfo();
    }


    /**
     * Button order sets the indexes in onOtherButtonClick: gallery is 0 and camera is 1. Cancel
     * goes to onDismiss, which does nothing.
     */
    private void showActionSheetDialog() {
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle(R.string.cancel)
                .setOtherButtonTitles(getResources().getString(R.string.gallery)
                        , getResources().getString(R.string.camera))
                .setCancelableOnTouchOutside(true)
                .setListener(this).show();
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        // Each branch asks for its permissions first and opens the gallery or camera only when the
        // callback reports success. A denial or refusal just does nothing.
        switch (index) {
            case 0://打开图库
                PermissionInfo permissionGallery = new PermissionInfo();
                permissionGallery.setTitle(R.string.dialog_title);
                permissionGallery.setMessage(R.string.need_permission_storage);
                permissionGallery.setPermissionGroup(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // From API level 33 the group is set again, this time with READ_MEDIA_IMAGES.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    permissionGallery.setPermissionGroup(Manifest.permission.READ_MEDIA_IMAGES);
                }
                permissionRequester.requestPermission(permissionGallery, new PermissionRequester.PermissionCallback() {
                    @Override
                    public void onDisagree() {
                    }

                    @Override
                    public void onGetPermissionResult(boolean result) {
                        if (result) {
                            gallery();
                        }
                    }
                });
                break;
            case 1://打开相机
                PermissionInfo permissionCamera = new PermissionInfo();
                permissionCamera.setTitle(R.string.dialog_title);
                permissionCamera.setMessage(R.string.need_permission_camera);
                permissionCamera.setPermissionGroup(Manifest.permission.CAMERA);
                // From API level 33 the camera and media-image permissions are requested together
                // in one group.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    permissionCamera.setPermissionGroup(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
                }
                permissionRequester.requestPermission(permissionCamera, new PermissionRequester.PermissionCallback() {
                    @Override
                    public void onDisagree() {

                    }

                    @Override
                    public void onGetPermissionResult(boolean result) {
                        if (result) {
                            // Below API level 33 the storage write permission is requested in a
                            // second, chained step, so camera() runs only after both requests
                            // succeed.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                                PermissionInfo permissionInfo = new PermissionInfo();
                                permissionInfo.setTitle(R.string.dialog_title);
                                permissionInfo.setMessage(R.string.need_permission_storage);
                                permissionInfo.setPermissionGroup(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                permissionRequester.requestPermission(permissionInfo, new PermissionRequester.PermissionCallback() {
                                    @Override
                                    public void onDisagree() {

                                    }

                                    @Override
                                    public void onGetPermissionResult(boolean result) {
                                        if (result) {
                                            camera();
                                        }
                                    }
                                });
                            } else {
                                camera();
                            }
                        }
                    }
                });
                break;
        }
    }

    /**
     * The name is copied from the field before packing, so the device and local storage get the
     * current text even when the change came from another picker.
     */
    private void saveUserInfo() {
        userBean.setUserName(nickNameEditTxt.getText().toString());//先更新名字
        npBleManager.sendCommand(
                DevDataBaleUtils.packUserInfo(userBean));//发送用户信息到设备
        SharedPrefereceUserBean.save(userBean);//保存在本地
    }

    /**
     * With unit 0 the stored weight is converted to lb and shown with two decimals in US format,
     * followed by the lb label. With unit 1 a stored "60" is shown as-is as "60" plus the kg
     * label.
     */
    private void updateWeight() {
        if (devUnitEntity.getWeightUnit() == 0) {
            weightTxtView.setText(String.format(Locale.US, "%.2f", UnitUtils.kg2Lb(Float.valueOf(weight))) + " " + getResources().getString(R.string.userinfo_lb));
        } else
            weightTxtView.setText(weight + " " + getResources().getString(R.string.userinfo_kg));
    }

    /**
     * With unit 0 the stored centimetre value is converted to feet with two decimals; otherwise
     * the stored string is shown with the cm label.
     */
    private void updateHeight() {
        if (devUnitEntity.getHeightUnit() == 0) {
            heightTxtView.setText(String.format(Locale.US, "%.2f", UnitUtils.cm2Foot(Float.valueOf(height))) + " " + getResources().getString(R.string.userinfo_foot));
        } else
            heightTxtView.setText(height + " " + getResources().getString(R.string.userinfo_cm));
    }

    /**
     * Step length follows the height unit rather than a unit of its own, and it is converted with
     * the same cm-to-foot helper.
     */
    private void updateStep() {
        if (devUnitEntity.getHeightUnit() == 0) {
            stepTxtView.setText(String.format(Locale.US, "%.2f", UnitUtils.cm2Foot(Float.valueOf(stepLength))) + " " + getResources().getString(R.string.userinfo_foot));
        } else
            stepTxtView.setText(stepLength + " " + getResources().getString(R.string.userinfo_cm));
    }

}
