package com.yc.fit.netModule.entity.faq;

import java.io.Serializable;

/**
 * 常见问题 (/faq/list): one question and its answer. Serializable, as it goes to HelpInfoActivity
 * as an intent extra.
 */
public class FAQEntity implements Serializable {
    private String question;
    private String answer;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
