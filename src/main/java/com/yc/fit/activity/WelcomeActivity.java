/*
 * Splash screen that shows the app version and makes sure the privacy agreement was accepted
 * before opening MainActivity. A saved agreement starts MainActivity after 1200 ms. Otherwise a
 * non-cancelable PrivacyDialog is shown, and accepting it saves the agreement, initializes
 * third-party libraries and starts MainActivity after 500 ms. A positive result for request code
 * 100 starts MainActivity at once, while any other result for that code ends the process.
 */
package com.yc.fit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.yc.fit.MainApplication;
import com.yc.fit.R;
import com.yc.fit.dialog.PrivacyDialog;
import com.yc.fit.sharedpreferences.SharePreferenceAgreeUse;
import com.yc.fit.sharedpreferences.bean.AgreeEntity;
import com.yc.fit.utils.YCUtils;

import ixnebex.runchinaup.util.ui.ActivityCollectorUtils;

public class WelcomeActivity extends FragmentActivity {

    private TextView versionTxtView;
    private Handler handler = new Handler();
    private PrivacyDialog privacyDialog = null;
    /**
     * Kept as a field because the dialog is built only once and its onSure runs later, so it must
     * read the latest flag rather than the argument from the first call.
     */
    private boolean startWithoutDelay = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // Activity was brought to front and not created,
            // Thus finishing this will get us to the last viewed activity
            finish();
            return;
        }
        // Layout and dialog setup happen only for a genuinely new launch, after the check above.
        setContentView(loadLayout());
        initView();
    }

    public void initView(){
        versionTxtView = (TextView) findViewById(R.id.welcome_version_txtView);
        // For example, a version name of 2.1.0 shows as "V2.1.0".
        String version = "V"+YCUtils.getVersionName(this);
        versionTxtView.setText(version);
        initDialog(false);
    }

    public int loadLayout(){
        return R.layout.activity_welcome_layout;
    }

    private void initDialog(boolean isAgreePermission){
        startWithoutDelay = isAgreePermission;
        AgreeEntity agreeEntity = SharePreferenceAgreeUse.read();
        // A missing record counts the same as a refusal, so the dialog is shown.
        if(agreeEntity == null || !agreeEntity.isAgree()){
            // Reusing one dialog instance stops a second initDialog call from creating a second
            // dialog.
            if(privacyDialog == null){
                privacyDialog = new PrivacyDialog(this) {
                    @Override
                    protected void onSure() {
                        AgreeEntity agreeEntity = new AgreeEntity();
                        agreeEntity.setAgree(true);
                        SharePreferenceAgreeUse.save(agreeEntity);
                        MainApplication.initThird();
                        doStep(WelcomeActivity.this.startWithoutDelay?0:500);
                    }
                    @Override
                    protected void onCancel() {
                        super.onCancel();
                        finish();
                    }
                };
            }

            privacyDialog.setCanceledOnTouchOutside(false);
            privacyDialog.setCancelable(false);
            privacyDialog.show();
        }else{
            // Delay in milliseconds: 0 when called after a positive result for request 100,
            // otherwise 1200 on a normal launch.
            doStep(isAgreePermission?0:1200);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending launch stops MainActivity from starting after the splash is already
        // destroyed, and cancelling the dialog closes its window together with the activity.
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
        }
        if(privacyDialog != null){
            privacyDialog.cancel();
        }
    }

    /**
     * anim is a delay in milliseconds, where 0 opens MainActivity synchronously; pending launches
     * are cleared first, so at most one is ever scheduled.
     */
    private void doStep(int anim){
        handler.removeCallbacksAndMessages(null);
        if(anim == 0){
            startActivity(new Intent(WelcomeActivity.this,MainActivity.class));
            finish();
        }else {
            handler.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            startActivity(new Intent(WelcomeActivity.this,MainActivity.class));
                            finish();
                        }
                    }
                    ,anim
            );
        }
    }
    private void closeApp() {
        System.exit(0);
        ActivityCollectorUtils.finishAll();
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 is the only result handled: RESULT_OK starts MainActivity without delay, and
        // any other result shuts the app down.
        if(requestCode == 100){
            if(resultCode == RESULT_OK){
                initDialog(true);
            }else{
                closeApp();
            }
        }
    }
}
