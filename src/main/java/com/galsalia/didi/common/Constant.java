/*
 * Collects shared constant key strings, mostly for login state, user data and responses, plus two
 * prompt texts.
 */
package com.galsalia.didi.common;

public class Constant {
    //记录用户登录状态
    public static final String IS_LOGIN = "isLogin";
    public static final String IS_NUMBER = "isNumber";
    //我的页面用户信息的赋值
    public final static String MY_USER_DATA = "my_user_data";
    //首页接口相关
    public final static String HOME_RESPONSE = "home_response";
    public final static String NEWS_RESPONSE = "news_response";

    //存储r_content
    public final static String R_CONTENT = "r_content";
    //存储u_id
    public final static String U_ID = "u_id";
    //存储token
    public final static String U_TOKEN = "token";

    /**
     * Display texts for a network error and for loading, unlike the key strings above.
     */
    public static final String PROMPT_WRONG = "网络错误...";
    public static final String PROMPT_LODING = "加载中...";

}
