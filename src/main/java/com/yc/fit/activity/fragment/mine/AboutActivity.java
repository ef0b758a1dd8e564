/*
 * Shows the app's about screen: the version text, an update check, a feedback entry, links to the
 * privacy policy and service agreement pages, and a hidden debug button that mails the log
 * directory. initView wires the update and feedback rows by hand and hides the update row on
 * Google ROMs. The logo, policy, agreement and debug views reach click through the @OnClick
 * binding. Tapping the logo five times reveals the debug button. Both the update check and the
 * mail send show a loading dialog and dismiss it on the UI thread when their callback returns.
 */
package com.yc.fit.activity.fragment.mine;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.yc.fit.R;
import com.yc.fit.base.TitleActivity;
import com.yc.fit.base.WebActivity;
import com.yc.fit.update.AppUpdate;
import com.yc.fit.utils.YCUtils;

import java.text.SimpleDateFormat;

import npLog.nopointer.core.NpLog;
import npLog.nopointer.mail.SendMailUtil;

public class AboutActivity extends TitleActivity {

    @BindView(R.id.about_version_txtView)
    TextView tvVersionName;

    @BindView(R.id.about_update_view)
    View about_update_view;
    @BindView(R.id.about_update_view_line)
    View about_update_view_line;


    @BindView(R.id.debug_btn)
    TextView tvDebug;

    /**
     * Counts logo taps; the shown code only increments it, so once it reaches 5 the debug button
     * stays shown for the life of this activity.
     */
    private int counter = 0;


    private View updateView;
    private View feedbackView;


    @Override
    public void initView() {
        super.initView();
        titleBar.setTitle(R.string.mine_about);

        // updateView is the same view as the bound about_update_view field; the listener set here
        // makes tapping that row start an update check.
        updateView = findViewById(R.id.about_update_view);
        updateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getVersionInfo();
            }
        });

        feedbackView = findViewById(R.id.about_feedback_view);
        feedbackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(FeedbackActivity.class);
            }
        });




        tvVersionName.setText(YCUtils.getVersionName(this));
        // The debug button starts hidden each time the screen is built; only logo taps in click
        // can show it again.
        tvDebug.setVisibility(View.GONE);

        // On a Google ROM both the update row and its divider line are hidden, so the in-app
        // update check cannot be started from this screen.
        if(YCUtils.isGoogleRom(this)){
            //是谷歌rom，谷歌前台更新
            about_update_view.setVisibility(View.GONE);
            about_update_view_line.setVisibility(View.GONE);

        }else {
            about_update_view.setVisibility(View.VISIBLE);
            about_update_view_line.setVisibility(View.VISIBLE);

        }
    }

    @OnClick({R.id.about_logo_siv, R.id.about_privacy_policy, R.id.about_use_protocol, R.id.debug_btn})
    void click(View view) {
        switch (view.getId()) {
            case R.id.about_logo_siv:
                counter++;
                // Taps after the fifth keep setting VISIBLE, which changes nothing further.
                if (counter >= 5) {
                    tvDebug.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.about_privacy_policy://隐私政策
                Intent privacyPolicyIntent = new Intent(this, WebActivity.class);
                privacyPolicyIntent.putExtra("title", getResources().getString(R.string.use_protocol_auth_message1));
                privacyPolicyIntent.putExtra("url", "http://app-portal.example/index.php/home/common/privacy.html");
                startActivity(privacyPolicyIntent);
                break;

            case R.id.about_use_protocol://使用协议
                Intent useProtocolIntent = new Intent(this, WebActivity.class);
                useProtocolIntent.putExtra("title", getResources().getString(R.string.use_protocol_auth_message0));
                useProtocolIntent.putExtra("url", "http://app-portal.example/index.php/home/common/serviceAgree.html");
                startActivity(useProtocolIntent);
                break;

            case R.id.debug_btn:
                // The current time, formatted down to the second, is passed as the mail's file
                // name argument.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String fileName = sdf.format(System.currentTimeMillis());
                sendFileMail(fileName);
                break;
        }
    }

    /**
     * Shows a loading dialog and asks AppUpdate to check, with true as the first argument. The
     * dialog closes once the check reports it has finished. Posting through runOnUiThread keeps
     * the dismiss on the UI thread, whichever thread calls back.
     */
    private void getVersionInfo() {
        showLoadingDialog(getResources().getString(R.string.update_ing));
        AppUpdate.getInstance().checkUpdate(true, new AppUpdate.CheckCallback() {
            @Override
            public void onCheckFinish() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                    }
                });
            }
        });
    }


    /**
     * Mails NpLog's log file directory, passing the app name and the given file name. Once
     * isSuccess comes back, the loading dialog is swapped on the UI thread for a success or
     * failure dialog.
     */
    public void sendFileMail(String fileName) {
        showLoadingDialog("");
        NpLog.log("debug===发送邮件");
        SendMailUtil.send(NpLog.getBleLogFileDir(), "debug-logs@mail.example", getResources().getString(R.string.app_name_main), fileName, new SendMailUtil.SendMailCallback() {
            @Override
            public void onSend(boolean isSuccess) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        if (isSuccess) {
                            showSuccessDialog(R.string.Succces);
                        } else {
                            showSuccessDialog(R.string.Failure);
                        }
                    }
                });
            }
        });
    }


    @Override
    public int loadLayout() {
        return R.layout.activity_about_layout;
    }

}
