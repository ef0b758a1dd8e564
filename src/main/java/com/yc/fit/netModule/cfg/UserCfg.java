package com.yc.fit.netModule.cfg;

/**
 * FileDesciption: 用户相关
 */
public interface UserCfg {

    /**
     * 快速注册
     */
    String fastRegister = "/account/idLogin";

    /****************
     *
     * 用户账号相关
     *
     *****************/

    //用户注册账号，未实现
    String userRegisterAndLogin = "";

    /**
     * 发送验证码，登陆 / 注册
     */
    String sendCode = "/account/sendVerify";

    /**
     * 注册使用验证码接口
     */
    String userRegister = "/account/register";

    /**
     * 登录
     */
    String userLoginByPwd = "/account/login";

    /**
     * 第三方登陆
     */
    String userThirdLogin = "/account/thirdLogin";

    /**
     * 用户忘记密码，重置密码(利用验证码重置密码)
     */
    String userResetPwd = "/account/forgetPwd";


    /****************
     *
     * 用户数据相关
     *
     *****************/

    /**
     * 获取用户信息
     */
    String getUserInfo = "/user/getUserinfo";

    /**
     * 获取某位用户的个人信息
     */
    String getOtherUserInfo = "/user/getOtherinfo";

    /**
     * 保存用户信息到服务端
     */
    String saveUserInfo = "/user/editUserinfo";

    /**
     * 获取版本更新信息
     */
    String getVersionInfo = "/common/appUpdate";


    /****************
     *
     * 其它相关
     *
     *****************/

    /**
     * 意见反馈
     */
    String feedback = "/common/feedback";

    /**
     * 获取国家列表
     */
    String listCountry = "/common/countryList";

    /**
     * 获取天气数据的URL
     */
    String getWeatherUrl = "/common/weather";


    /****************
     *
     * 好友相关
     *
     *****************/
    //获取联系人列表
    String getContactList = "/user/contactList";

    //保存联系人信息
    String saveContact = "/user/saveContact";

    //添加好友
    String addFriend = "/friend/addFreiend";

    //同意添加好友
    String agreeFriend = "/friend/agreeFriend";

    //删除好友
    String deleteFriend = "/friend/deleteFriend";

    //获取消息列表
    String getMessageList = "/user/messageList";

    //删除消息
    String deleteMessage = "/user/deleteMesssage";

}
