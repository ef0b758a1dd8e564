/*
 * Runs a blood-oxygen measurement on the band from one start/stop toggle, showing the live value
 * and the highest and lowest seen in the current run, and stores the last reading. A click flips
 * isDectectioned and toggleMeasure sends the matching command. onMeasure appends each nonzero
 * reading to BOList, records it in lastOx and recomputes the max and min. save writes lastOx when
 * the user stops, when the dialog's stopMeasure runs or when the device reports onStopMeasure,
 * then resets it to 0. onDestroy sends the stop command if a run is still going and drops the
 * callback.
 */
package com.yc.fit.activity.check;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUILoadingView;
import com.yc.fit.R;
import com.yc.fit.activity.count.bo.BOBean;
import com.yc.fit.activity.count.bo.BOCountActivity;
import com.yc.fit.activity.count.bo.BODatabaseUtils;
import com.yc.fit.bleModule.helper.DevBatteryHelper;
import com.yc.fit.bleModule.measure.DevMeasureCallback;
import com.yc.fit.bleModule.measure.DevMeasureEntity;
import com.yc.fit.bleModule.measure.DevMeasureUtil;
import com.yc.fit.bleModule.utils.DevDataBaleUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BoldItchingDetectionActivity extends BaseCheckActivity implements DevMeasureCallback {
    private ImageView heartImgView;
    private ObjectAnimator objectAnimatorOne;
    private ObjectAnimator ObjectAnimatorTwo;
    private AnimatorSet animatorSet;

    private TextView startText;
    private boolean isDectectioned = false;//判断当前是否正在测量
    private QMUILoadingView viewProgress;

    private TextView tvRealBO;
    private TextView tvMaxBO;
    private TextView tvMinBO;
    /**
     * Every nonzero reading since the last start. The list is cleared only in startAnimator, so
     * the max and min cover one run.
     */
    private List<Integer> BOList = new ArrayList<>();
    /**
     * Latest nonzero reading and the only value save stores; 0 means nothing is waiting to be
     * saved.
     */
    private int lastOx;

    @Override
    public int loadLayout() {
        return R.layout.activity_bo_detection_layout;
    }

    @Override
    public void initView() {
        super.initView();
        titleBar.setTitle(getResources().getString(R.string.bo_detection));
        titleBar.setRightImage(R.mipmap.icon_count_);
        titleBar.setRightViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(BOCountActivity.class);
            }
        });
        titleBar.setLeftViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handExitMeasure();
            }
        });
        //心跳View
        heartImgView = (ImageView) findViewById(R.id.bo_detection_heart_imgView);
        startText = (TextView) findViewById(R.id.bo_detection_start_btn);
        viewProgress = (QMUILoadingView) findViewById(R.id.ox_progress);
        viewProgress.setColor(getResources().getColor(R.color.ox_color));
        //开始检测
        findViewById(R.id.measure_ox_layout).setOnClickListener(new View.OnClickListener() {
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
                //开启血氧测量
                toggleMeasure();
                if (isDectectioned) {
                    startAnimator();
                } else {
                    //处理停止血氧的请求
                    stopAnimator();
                    save();
                }
            }
        });
        tvRealBO = (TextView) findViewById(R.id.bo_detection_heart_value_txtView);
        tvMaxBO = (TextView) findViewById(R.id.bo_detection_max_value_txtView);
        tvMinBO = (TextView) findViewById(R.id.bo_detection_min_value_txtView);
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

    /**
     * Same view reset as stopAnimator; it is called from onStopMeasure, which clears the flag
     * itself.
     */
    private void stopAnim() {
        startText.setText(R.string.start_measure);
        if (animatorSet != null) {
            heartImgView.clearAnimation();
            animatorSet.cancel();
        }
        viewProgress.setVisibility(View.INVISIBLE);
    }

    //切换 手环开始测量血氧
    private void toggleMeasure() {
        if (isDectectioned) {
            // Registered before the start command goes out, so the readings that follow reach
            // onMeasure.
            DevMeasureUtil.getInstance().registerCallback(this);
            byte[] bytes = DevDataBaleUtils.controlMeasureOx(true);
            npBleManager.sendCommand(bytes);
        } else {
            byte[] bytes = DevDataBaleUtils.controlMeasureOx(false);
            npBleManager.sendCommand(bytes);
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
        if (isDectectioned) {
            // Cleared first so toggleMeasure sends the stop command.
            isDectectioned = false;
            toggleMeasure();
        }
        DevMeasureUtil.getInstance().unRegisterCallback(this);
    }

    /**
     * Called only right after an add, so the list is never empty and Collections.max and min don't
     * throw. Readings 97, 95, 98 give a max of 98 and a min of 95.
     */
    private void calculationMaxMinValue() {
        //最大血氧
        int max = Collections.max(BOList);
        //最小血氧
        int min = Collections.min(BOList);
        tvMaxBO.setText(max + "");
        tvMinBO.setText(min + "");
    }

    @Override
    public void onMeasure(final DevMeasureEntity devMeasureEntity) {//血氧数据监听
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Zero readings are ignored entirely: they are not shown and don't enter the list,
                // which keeps them out of the min.
                if (devMeasureEntity.getDevOx() != 0) {
                    lastOx = devMeasureEntity.getDevOx();
                    tvRealBO.setText(devMeasureEntity.getDevOx() + "");
                    BOList.add(devMeasureEntity.getDevOx());
                    calculationMaxMinValue();
                }
            }
        });
    }

    @Override
    public void onStopMeasure() {
        // The save and the view changes are posted to the UI thread, after the readings posted
        // before the stop.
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
        // Only the last reading is stored, not the max or min: after 97, 95, 98 the row holds 98.
        // Resetting lastOx to 0 keeps a later save from writing the same reading again.
        if (lastOx != 0) {
            // 数据库对象
            BOBean bOBean = new BOBean();
            bOBean.setDate(System.currentTimeMillis() / 1000);
            bOBean.setUid("");
            bOBean.setNumber(lastOx + "");
            bOBean.setAsyn(false);
            BODatabaseUtils.getInstance().saveBOBean(bOBean);
            lastOx = 0;
        }
    }

    private void startAnimator() {
        animatorSet.cancel();
        animatorSet.start();
        startText.setText(R.string.stop_measure);
        // Starting a run clears the list and blanks the three values, so the max and min begin
        // fresh.
        BOList.clear();
        tvRealBO.setText("--");
        tvMaxBO.setText("--");
        tvMinBO.setText("--");
        viewProgress.setVisibility(View.VISIBLE);
    }

    private void stopAnimator() {
        startText.setText(R.string.start_measure);
        // Resets only the views; the click handler has already flipped the flag before calling it.
        if (animatorSet != null) {
            heartImgView.clearAnimation();
            animatorSet.cancel();
        }
        viewProgress.setVisibility(View.INVISIBLE);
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
        // Called from the stop dialog before finish. It clears the flag so toggleMeasure sends the
        // stop command, then saves lastOx.
        isDectectioned = false;
        toggleMeasure();
        save();
    }
}
