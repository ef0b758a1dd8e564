/*
 * Holds the local profile as eight fields, seven Strings and sex as an int, with plain accessors.
 * Being Serializable, the whole object can be stored or passed in one piece. toString prints every
 * field.
 */
package com.yc.fit.user;

import java.io.Serializable;

/**
 * The local user profile, saved through SharedPrefereceUserBean. Numbers are kept as strings:
 * height and stepLength in cm, weigh in kg; birthday is "yyyy-MM-dd".
 */
public class UserBean implements Serializable {
    private String userName;
    private String nickName;
    private String icon;        //头像文件路径
    /**
     * A bean whose sex was never set holds 0, the value the inline note gives to female.
     */
    private int sex;            //0女 1男
    private String birthday;
    /**
     * height, weigh and stepLength are plain text. Nothing here checks that they are numbers, so
     * empty or malformed values pass through unchanged.
     */
    private String height;
    private String weigh;
    private String stepLength;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeigh() {
        return weigh;
    }

    public void setWeigh(String weigh) {
        this.weigh = weigh;
    }

    public String getStepLength() {
        return stepLength;
    }

    public void setStepLength(String stepLength) {
        this.stepLength = stepLength;
    }

    @Override
    public String toString() {
        // Each text field is wrapped in single quotes, so a null prints as 'null' in quotes. It
        // looks exactly like the string "null".
        return "UserBean{" +
                "userName='" + userName + '\'' +
                ", nickName='" + nickName + '\'' +
                ", icon='" + icon + '\'' +
                ", sex=" + sex +
                ", birthday='" + birthday + '\'' +
                ", height='" + height + '\'' +
                ", weigh='" + weigh + '\'' +
                ", stepLength='" + stepLength + '\'' +
                '}';
    }
}
