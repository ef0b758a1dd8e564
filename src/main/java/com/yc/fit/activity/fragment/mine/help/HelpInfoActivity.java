/*
 * Shows one FAQ's question and answer under the Q&A title, reading the entry from the "faq"
 * Serializable extra that the list screen puts in its Intent.
 */
package com.yc.fit.activity.fragment.mine.help;

import android.widget.TextView;

import butterknife.BindView;

import com.yc.fit.R;
import com.yc.fit.base.TitleActivity;
import com.yc.fit.netModule.entity.faq.FAQEntity;

public class HelpInfoActivity extends TitleActivity {


    @BindView(R.id.faq_q_tv)
    TextView faq_q_tv;
    @BindView(R.id.faq_a_tv)
    TextView faq_a_tv;

    private FAQEntity faqEntity;

    @Override
    public int loadLayout() {
        return R.layout.activity_help_info_layout;
    }

    @Override
    public void initView() {
        super.initView();

        titleBar.setTitle(R.string.qa);


        // The "faq" extra must be present; without it faqEntity is null and the setText calls
        // below throw.
        faqEntity = (FAQEntity) getIntent().getSerializableExtra("faq");

        faq_q_tv.setText(faqEntity.getQuestion());

        faq_a_tv.setText(faqEntity.getAnswer());

    }
}
