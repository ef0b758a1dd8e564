/*
 * Carries the editable profile fields: icon URL, nickname and signature, and the numeric ones
 * (height, weight, step, age, goal step), all as Strings. Only sex is held as an int. There is no
 * logic beyond plain getters and setters.
 */
package com.yc.fit.netModule.entity.user;

/**
 * 用户信息: the profile fields that /user/editUserinfo sends, as form strings (sex as a number).
 */
public class UserEntity {
    private String iconUrl;
    private String nickName;
    /**
     * sex defaults to 0 when never set, so an unset value cannot be told from a chosen 0.
     */
    private int sex;
    /**
     * The numeric fields are stored as text. Nothing here parses or range-checks them, so any
     * string, including null or empty, is kept exactly as given.
     */
    private String height;
    private String weight;
    private String step;
    private String sign;
    private String age;
    private String goalStep;

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getGoalStep() {
        return goalStep;
    }

    public void setGoalStep(String goalStep) {
        this.goalStep = goalStep;
    }
}
