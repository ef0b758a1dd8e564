/*
 * Saves, reads and clears one UserBean in shared preferences through SaveObjectUtils, under a
 * single fixed key.
 */
package com.yc.fit.user;

import ixnebex.runchinaup.util.sharedpreferences.SaveObjectUtils;

public class SharedPrefereceUserBean {

    public static void save(UserBean user){
        SaveObjectUtils.setObject("userBean", user);
    }

    public static void clear(){
        // Clearing works by storing null under the same key.
        SaveObjectUtils.setObject("userBean", null);
    }

    public static UserBean read(){
        return SaveObjectUtils.getObject("userBean", UserBean.class);
    }

}
