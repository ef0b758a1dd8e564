/*
 * Runs a blood-pressure measurement on the band from a single start/stop toggle and stores the
 * final reading. A click flips isDectectioned, toggleMeasure sends the matching start or stop
 * command, and the heart animation and spinner follow the flag. Readings arrive through onMeasure,
 * which keeps the latest nonzero pair in intBPH and intBPL and shows it. save writes that pair
 * when the user stops, when the dialog's stopMeasure runs or when the device reports
 * onStopMeasure. onDestroy sends the stop command if a run is still going.
 */
package com.yc.fit.activity.check;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUILoadingView;
import com.yc.fit.R;
import com.yc.fit.activity.count.bp.BPBean;
import com.yc.fit.activity.count.bp.BPCountActivity;
import com.yc.fit.activity.count.bp.BPDatabaseUtils;
import com.yc.fit.bleModule.helper.DevBatteryHelper;
import com.yc.fit.bleModule.measure.DevMeasureCallback;
import com.yc.fit.bleModule.measure.DevMeasureEntity;
import com.yc.fit.bleModule.measure.DevMeasureUtil;
import com.yc.fit.bleModule.utils.DevDataBaleUtils;

/**
 * 血压检测
 */
public class BloodPressureDetectionActivity extends BaseCheckActivity implements DevMeasureCallback {
    private ImageView heartImgView;
    private ObjectAnimator objectAnimatorOne;
    private ObjectAnimator ObjectAnimatorTwo;
    private AnimatorSet animatorSet;

    private TextView startText;
    private boolean isDectectioned = false;//判断当前是否正在测量
    // 数据库对象
    private BPBean bpBean;
    private QMUILoadingView viewProgress;
    private TextView tvBP;
    /**
     * Latest nonzero high and low values from onMeasure. Both are reset to 0 after a save, so the
     * same pair is not stored twice.
     */
    int intBPH;
    int intBPL;

    @Override
    public int loadLayout() {
        return R.layout.activity_bp_detection_layout;
    }

    @Override
    public void initView() {
        super.initView();
        titleBar.setTitle(getResources().getString(R.string.bp_detection));
        titleBar.setRightImage(R.mipmap.icon_count_);
        titleBar.setRightViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(BPCountActivity.class);
            }
        });
        titleBar.setLeftViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handExitMeasure();
            }
        });
        //心跳View
        heartImgView = (ImageView) findViewById(R.id.bp_detection_heart_imgView);
        startText = (TextView) findViewById(R.id.bp_detection_start_btn);
        viewProgress = (QMUILoadingView) findViewById(R.id.blood_progress);
        viewProgress.setColor(getResources().getColor(R.color.blood_color));
        //开始检测
        findViewById(R.id.measure_blood_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both guards return before the flag flips, so a refused click leaves the
                // measurement state unchanged.
                if (!isCanWriteData(true)) return;
                if (DevBatteryHelper.isLowBattery5()) {
                    showToast(R.string.low_battery);
                    return;
                }
                // The flag is flipped first because toggleMeasure reads it to choose between the
                // start and stop command.
                isDectectioned = !isDectectioned;
                //开启血压测量
                toggleMeasure();
                if (isDectectioned) {
                    startAnim();
                } else {
                    //处理停止血压的请求
                    stopAnim();
                    save();
                }
            }
        });
        tvBP = (TextView) findViewById(R.id.bp_detection_bp_value_txtView);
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
        // The old value is blanked so a reading from a previous run is not taken for the new one.
        tvBP.setText("--/--");
        viewProgress.setVisibility(View.VISIBLE);
    }

    private void stopAnim() {
        // Also clears the flag, so resetting the views leaves the screen in the not-measuring
        // state.
        isDectectioned = false;
        startText.setText(R.string.start_measure);
        if (animatorSet != null) {
            heartImgView.clearAnimation();
            animatorSet.cancel();
        }
        viewProgress.setVisibility(View.INVISIBLE);
    }

    //切换 手环开始测量血压
    private void toggleMeasure() {
        if (isDectectioned) {
            // The callback is registered before the start command is sent, so readings that follow
            // the command reach onMeasure.
            DevMeasureUtil.getInstance().registerCallback(this);
            byte[] bytes = DevDataBaleUtils.controlMeasureBlood(true);
            npBleManager.sendCommand(bytes);
        } else {
            byte[] bytes = DevDataBaleUtils.controlMeasureBlood(false);
            npBleManager.sendCommand(bytes);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers again on every resume; the matching unregister is only in onDestroy.
        DevMeasureUtil.getInstance().registerCallback(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag is cleared before toggleMeasure, so it sends the stop command rather than the
        // start one.
        if (isDectectioned) {
            isDectectioned = false;
            toggleMeasure();
        }
        DevMeasureUtil.getInstance().unRegisterCallback(this);
    }

    private void save() {
        // A value of 0 or 255 in either field is not stored. For example, 120/80 is saved and
        // 120/255 is skipped.
        if (intBPH != 255 && intBPL != 255 && intBPH != 0 && intBPL != 0) {
            bpBean = new BPBean();
            // The date is stored in whole seconds: 12,345 ms becomes 12.
            bpBean.setDate(System.currentTimeMillis() / 1000);
            bpBean.setUid("");
            bpBean.setBpH("" + intBPH);
            bpBean.setBpL("" + intBPL);
            bpBean.setAsyn(false);
            BPDatabaseUtils.getInstance().saveBPBean(bpBean);
            intBPH = 0;
            intBPL = 0;
        }
    }

    @Override
    public void onMeasure(final DevMeasureEntity devMeasureEntity) {//血压数据监听
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only pairs with both values nonzero replace the held pair and the display. A 255
                // passes this check and is shown, but save later refuses it.
                if (devMeasureEntity.getDevBpH() != 0 && devMeasureEntity.getDevBpL() != 0) {
                    intBPH = devMeasureEntity.getDevBpH();
                    intBPL = devMeasureEntity.getDevBpL();
                    tvBP.setText(devMeasureEntity.getDevBpH() + "/" + devMeasureEntity.getDevBpL());
                }
            }
        });
    }

    @Override
    public void onStopMeasure() {
        // Cleared at once on the callback thread, so a click or back press that follows treats the
        // measurement as over.
        isDectectioned = false;
        // Saved on the UI thread, after the readings posted before the stop have landed.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                save();
                stopAnim();
            }
        });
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
        // Called from the stop dialog before finish. The flag is cleared so toggleMeasure sends
        // the stop command, then the current pair is saved.
        isDectectioned = false;
        toggleMeasure();
        save();
    }
}
