/*
 * Collects feedback text and a tel value from two text fields and submits them through
 * NetManager.feedback, with an empty third argument. Both fields must be non-empty; the first
 * empty one stops the submit with a message dialog. On success a success dialog shows and the
 * screen closes two seconds later. On error the returned message is shown in a fail dialog.
 */
package com.yc.fit.activity.fragment.mine;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.yc.fit.R;
import com.yc.fit.base.TitleActivity;
import com.yc.fit.netModule.NetManager;

import ycnet.runchinaup.core.ycimpl.data.YCRespData;
import ycnet.runchinaup.core.ycimpl.response.YCResponseListener;

public class FeedbackActivity extends TitleActivity {

    /**
     * content and tel hold the values last read by commitFeedback and are refreshed on every
     * submit.
     */
    private String content;
    private String tel;

    private QMUIRoundButton commitBtn;

    @Override
    public void initView() {
        super.initView();
        titleBar.setTitle(R.string.about_feedback);

        commitBtn = findViewById(R.id.feedback_commit_btn);
        commitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitFeedback();
            }
        });


    }

    private void commitFeedback() {
        EditText editText = findViewById(R.id.feedback_context_editTxt);
        content = editText.getText().toString();
        // Content is checked first, so when both fields are empty only the content tip is shown.
        if (TextUtils.isEmpty(content)) {
            showMessageDialog(getResources().getString(R.string.feedback_context_not_null_tips));
            return;
        }

        editText = findViewById(R.id.feedback_tel_editTxt);
        tel = editText.getText().toString();
        if (TextUtils.isEmpty(tel)) {
            showMessageDialog(getResources().getString(R.string.feedback_tel_not_null_tips));
            return;
        }

        showLoadingDialog("");
        NetManager.getNetManager().feedback(content, tel, "", new YCResponseListener<YCRespData>() {
            @Override
            public void onSuccess(YCRespData data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        showSuccessDialog(getResources().getString(R.string.feedback_success));
                        // The Handler is created inside runOnUiThread, so finish runs on the UI
                        // thread 2000 ms after the success dialog appears.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 2000);

                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        showFailDialog(msg);
                    }
                });
                // The listener's own onError still runs after the UI work has been queued.
                super.onError(code, msg);
            }
        });
    }


    @Override
    public int loadLayout() {
        return R.layout.activity_feedback_layout;
    }
}
