/*
 * Shows a full-screen 3, 2, 1, GO! countdown, one frame per second, from a single-thread scheduled
 * ticker whose work runs on the UI thread, then opens TrainProgressActivity in a new task and
 * closes itself. The ticker and timeIndex are the shared state: initView starts them through
 * countDown, and onDestroy shuts the ticker down.
 */
package com.yc.fit.activity.train;

import android.content.Intent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.yc.fit.R;
import com.yc.fit.base.BaseActivity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class TrainTimeCountDownActivity extends BaseActivity {

    private TextView valueTxtView;
    private ScheduledExecutorService scheduledThreadPool;
    /**
     * Frames shown in order; timeIndex indexes into them.
     */
    private String[] values = {"3", "2", "1", "GO!"};
    private int timeIndex = 0;

    @Override
    public int loadLayout() {
        return R.layout.activity_train_time_count_down_layout;
    }

    @Override
    public void initView() {
        valueTxtView = (TextView) findViewById(R.id.train_time_count_down_txtView);
        countDown();
    }

    private void countDown() {
        scheduledThreadPool = Executors.newScheduledThreadPool(1);
        // There is no initial delay, so "3" appears at once; ticks 1 to 4 show the four frames,
        // and tick 5, about four seconds in, launches the session screen.
        scheduledThreadPool.scheduleAtFixedRate(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                // A tick queued before the screen closed does nothing.
                                                                if (isFinishing()) return;
                                                                if (timeIndex >= values.length) {
                                                                    // Shutting down first stops any further ticks before
                                                                    // the session screen opens and this one finishes.
                                                                    scheduledThreadPool.shutdownNow();
                                                                    Intent intent = new Intent(TrainTimeCountDownActivity.this, TrainProgressActivity.class);
                                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                    startActivity(intent);
                                                                    finish();
                                                                    return;
                                                                }
                                                                valueTxtView.setText(values[timeIndex]);
                                                                AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
                                                                alphaAnimation.setDuration(1000);
                                                                valueTxtView.startAnimation(alphaAnimation);
                                                                // Both animations last 1000 ms, the same as the tick
                                                                // period, and the scale is centred on the view.
                                                                ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 10f, 0.5f, 10f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                                                scaleAnimation.setDuration(1000);
                                                                valueTxtView.startAnimation(scaleAnimation);
                                                                // Advanced after the frame is shown, so after "GO!"
                                                                // it equals values.length and the next tick leaves
                                                                // the screen.
                                                                timeIndex++;
                                                            }
                                                        });
                                                    }
                                                }
                , 0, 1000, TimeUnit.MILLISECONDS);
    }

    @Override
    protected void onDestroy() {
        // Stops the ticker, so a countdown closed early does not open the session screen.
        scheduledThreadPool.shutdownNow();
        super.onDestroy();
    }
}
