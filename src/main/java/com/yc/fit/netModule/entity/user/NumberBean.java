/*
 * Holds a user's three counters, for follows, posts and favorites, as strings, matching the sample
 * JSON above. UserInfoBean wraps it under numbers. The accessors do no parsing and set no
 * defaults, so an unset count stays null.
 */
package com.yc.fit.netModule.entity.user;

public class NumberBean {


    /**
     * followNumber : 0
     * postNumber : 0
     * collectNumber : 2
     */

    private String followNumber;//关注数
    private String postNumber;//贴子数
    private String collectNumber;//收藏数

    public String getFollowNumber() {
        return followNumber;
    }

    public void setFollowNumber(String followNumber) {
        this.followNumber = followNumber;
    }

    public String getPostNumber() {
        return postNumber;
    }

    public void setPostNumber(String postNumber) {
        this.postNumber = postNumber;
    }

    public String getCollectNumber() {
        return collectNumber;
    }

    public void setCollectNumber(String collectNumber) {
        this.collectNumber = collectNumber;
    }
}
