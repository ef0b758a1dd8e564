/*
 * Runs a heart-rate measurement on the band from one start/stop toggle, showing the live rate and
 * the highest and lowest of the current run, and stores the last rate. A click flips
 * isDectectioned and toggleMeasure sends the matching command. Its stop branch also calls save, so
 * every stop sent from this screen (click, stop dialog, onDestroy) records lastHr. onMeasure
 * collects each nonzero rate into hrList and lastHr and refreshes the max and min. When the device
 * ends the run itself, onStopMeasure saves and resets the views without sending a command.
 */
package com.yc.fit.activity.check;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUILoadingView;
import com.yc.fit.R;
import com.yc.fit.activity.count.hr.HRBean;
import com.yc.fit.activity.count.hr.HRCountActivity;
import com.yc.fit.activity.count.hr.HRDatabaseUtils;
import com.yc.fit.bleModule.helper.DevBatteryHelper;
import com.yc.fit.bleModule.measure.DevMeasureCallback;
import com.yc.fit.bleModule.measure.DevMeasureEntity;
import com.yc.fit.bleModule.measure.DevMeasureUtil;
import com.yc.fit.bleModule.utils.DevDataBaleUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HeartRateDetectionActivity extends BaseCheckActivity implements DevMeasureCallback {
    private ImageView heartImgView;
    private ObjectAnimator objectAnimatorOne;
    private ObjectAnimator ObjectAnimatorTwo;
    private AnimatorSet animatorSet;

    private TextView startText;
    private boolean isDectectioned = false;//判断当前是否正在测量
    private QMUILoadingView viewProgress;

    private TextView tvRealHr;
    private TextView tvMaxHr;
    private TextView tvMinHr;

    /**
     * Every nonzero rate since the last start. The list is cleared only in startAnim, so the max
     * and min cover one run.
     */
    private List<Integer> hrList = new ArrayList<>();
    /**
     * Latest nonzero rate. save stores it and resets it to 0, so 0 means nothing is pending.
     */
    private int lastHr;

    @Override
    public int loadLayout() {
        return R.layout.activity_hr_detection_layout;
    }

    @Override
    public void initView() {
        super.initView();
        titleBar.setTitle(getResources().getString(R.string.hr_detection));
        titleBar.setRightImage(R.mipmap.icon_count_);
        titleBar.setRightViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(HRCountActivity.class);
            }
        });
        titleBar.setLeftViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handExitMeasure();
            }
        });
        //心跳View
        heartImgView = (ImageView) findViewById(R.id.hr_detection_heart_imgView);
        startText = (TextView) findViewById(R.id.hr_detection_start_btn);
        viewProgress = (QMUILoadingView) findViewById(R.id
                .hr_progress);
        viewProgress.setColor(getResources().getColor(R.color.hr_color));
        //开始检测
        findViewById(R.id.measure_hr_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refused clicks return before the flag flips, so the state stays as it was.
                if (!isCanWriteData(true)) return;
                if (DevBatteryHelper.isLowBattery5()) {
                    showToast(R.string.low_battery);
                    return;
                }
                // Flipped before toggleMeasure, which picks the start or stop command from it.
                isDectectioned = !isDectectioned;
                //开启心率测量
                toggleMeasure();
                // Stopping needs no save call here, because toggleMeasure's stop branch has
                // already saved lastHr.
                if (isDectectioned) {
                    startAnim();
                } else {
                    //处理停止心率的请求
                    stopAnim();
                }
            }
        });
        tvRealHr = (TextView) findViewById(R.id.hr_detection_heart_value_txtView);
        tvMaxHr = (TextView) findViewById(R.id.hr_detection_max_value_txtView);
        tvMinHr = (TextView) findViewById(R.id.hr_detection_min_value_txtView);
        initAnimator();
    }

    private void initAnimator() {
        // Scales the heart from 1.2 to 0.8 on both axes together, one second per cycle, repeating
        // until cancelled.
        objectAnimatorOne = ObjectAnimator.ofFloat(heartImgView,
                "scaleX", 1.2f, 0.8f);
        objectAnimatorOne.setRepeatCount(ObjectAnimator.INFINITE);
        ObjectAnimatorTwo = ObjectAnimator.ofFloat(heartImgView,
                "scaleY", 1.2f, 0.8f);
        ObjectAnimatorTwo.setRepeatCount(ObjectAnimator.INFINITE);
        animatorSet = new AnimatorSet();
        animatorSet.play(objectAnimatorOne).with(ObjectAnimatorTwo);
        animatorSet.setDuration(1000);
    }

    private void startAnim() {
        animatorSet.cancel();
        animatorSet.start();
        startText.setText(R.string.stop_measure);
        // Starting a run clears the list and blanks the three values, so the max and min begin
        // fresh.
        hrList.clear();
        tvRealHr.setText("--");
        tvMaxHr.setText("--");
        tvMinHr.setText("--");
        viewProgress.setVisibility(View.VISIBLE);
    }

    private void stopAnim() {
        startText.setText(R.string.start_measure);
        if (animatorSet != null) {
            heartImgView.clearAnimation();
            animatorSet.cancel();
        }
        viewProgress.setVisibility(View.INVISIBLE);
    }

    //切换 手环开始测量心率
    private void toggleMeasure() {
        if (isDectectioned) {
            // Registered before the start command goes out, so the readings that follow reach
            // onMeasure.
            DevMeasureUtil.getInstance().registerCallback(this);
            byte[] bytes = DevDataBaleUtils.controlMeasureHr(true);
            npBleManager.sendCommand(bytes);
        } else {
            byte[] bytes = DevDataBaleUtils.controlMeasureHr(false);
            npBleManager.sendCommand(bytes);
            // Saving here, after the stop command, covers the click, the stop dialog and onDestroy
            // alike.
            save();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        DevMeasureUtil.getInstance().registerCallback(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing mid-measurement stops the band and keeps the reading, as the exit dialog does.
        if (isDectectioned) {
            isDectectioned = false;
            toggleMeasure();
        }
        DevMeasureUtil.getInstance().unRegisterCallback(this);
    }

    /**
     * Called only right after an add, so the list is never empty and Collections.max and min don't
     * throw. Rates 72, 80, 76 give a max of 80 and a min of 72.
     */
    private void calculationMaxMinValue() {
        //最大心率
        int max = Collections.max(hrList);
        //最小心率
        int min = Collections.min(hrList);
        tvMaxHr.setText(max + "");
        tvMinHr.setText(min + "");
    }

    @Override
    public void onMeasure(final DevMeasureEntity devMeasureEntity) {//心率数据监听
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Zero rates are ignored entirely: they are not shown and don't enter the list,
                // which keeps them out of the min.
                if (devMeasureEntity.getDevHr() != 0) {
                    tvRealHr.setText(devMeasureEntity.getDevHr() + "");
                    lastHr = devMeasureEntity.getDevHr();
                    hrList.add(devMeasureEntity.getDevHr());
                    calculationMaxMinValue();
                }
            }
        });
    }

    @Override
    public void onStopMeasure() {
        // The device ended the measurement itself. The save and the view reset are posted to the
        // UI thread, after the readings posted before the stop.
        isDectectioned = false;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                save();
                stopAnim();
            }
        });
    }

    private void save() {
        // Only the last rate is stored: after 72, 80, 76 the row holds 76, dated in whole seconds.
        // The reset to 0 keeps a later save from writing the same rate again.
        if (lastHr != 0) {
            // 数据库对象
            HRBean hRBean = new HRBean();
            hRBean.setDate(System.currentTimeMillis() / 1000);
            hRBean.setUid("");
            hRBean.setNumber(lastHr + "");
            hRBean.setAsyn(false);
            HRDatabaseUtils.getInstance().saveHRBean(hRBean);
            lastHr = 0;
        }
    }

    private void handExitMeasure() {
        // While measuring, leaving needs confirmation through the stop dialog; otherwise the
        // screen closes directly.
        if (isDectectioned) {
            showStopDialog();
        } else {
            finish();
        }
    }

    @Override
    protected void stopMeasure() {
        // Called from the stop dialog before finish. Clearing the flag makes toggleMeasure send
        // the stop command and save.
        isDectectioned = false;
        toggleMeasure();
    }
}
