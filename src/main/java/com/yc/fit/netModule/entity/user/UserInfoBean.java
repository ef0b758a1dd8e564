/*
 * Pairs a user's profile, a UserEntity, with the NumberBean counters found under numbers. Both
 * fields start as null until they are set.
 */
package com.yc.fit.netModule.entity.user;

public class UserInfoBean {

    /**
     * numbers : {"followNumber":"0","postNumber":"0","collectNumber":"2"}
     */

    private UserEntity userInfo;//用户信息
    private NumberBean numbers;//数字

    public UserEntity getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserEntity userInfo) {
        this.userInfo = userInfo;
    }

    public NumberBean getNumbers() {
        return numbers;
    }

    public void setNumbers(NumberBean numbers) {
        this.numbers = numbers;
    }


}
