/*
 * Collects the server endpoints the app calls, as static string fields. A private base address is
 * joined to a per-endpoint path when the class is initialized, so each public field already holds
 * a complete URL that callers read directly. Most paths start with api/ and a controller name, and
 * a few go through api.php/ instead. The endpoint fields are public static but not final, so any
 * code can reassign one at runtime, and every later reader sees the new value.
 */
package com.galsalia.didi.inter;

public class DiDiInterFace {
    /**
     * Every endpoint field below is built by concatenating this base with its path. Because it is
     * private, other classes reach it only through those finished strings.
     */
    private static final String API = "https://www.sportsbooking.example/";  //域名地址
    /**
     * Written out as its own literal rather than derived from API, so it repeats the same host,
     * and changing API leaves it untouched.
     */
    public static final String URLDATA = "https://www.sportsbooking.example/Public/"; //域名地址
    /**
     * Each field here is evaluated once, when the class is first initialized, by appending the
     * path on its right to the base. For example, this one becomes the base followed by
     * api/Index/checkUser.
     */
    public static String VERIFY_PHONE = API+"api/Index/checkUser";//验证手机号
    public static String SEND_CODE = API+"api/Index/code";//获取验证码
    public static String SAME_CODE = API+"api/Index/checkCode"; //验证码验证是否一致
    public static String REGISTER_PHONE = API+"api/Index/regPwd";//注册功能
    public static String LOGIN = API+"api/Index/login";//登录
    public static String RESET_PWD = API+"api/Index/resetPwd"; //忘记密码
    /**
     * One of the few endpoints routed through the api.php/ prefix rather than api/.
     */
    public static String HOME_PAGE = API+"api.php/Probe/probeList";//首页搜索数据
    public static String HOME_DETAIL = API+"api/service";
    public static String USER_INFO = API+"api/Index/regDes";//获取完善用户信息接口
    public static String MY_COURSE = API+"api.php/Mycourse/index";//我的课程数据接口
    public static String MINE_USER_INFO = API+"api/Account";//个人中心信息接口
    public static String USER_INFO_DETAILS = API+"api/Account/userInfo";//个人中心le信息数据接口
    public static String MESSAGE_INFO = API+"api/Message";//消息界面接口
    /**
     * Shares the Mycourse/index path with MY_COURSE but uses the api/ prefix instead of api.php/,
     * so the two fields hold different URLs.
     */
    public static String COURSE_USER = API+"api/Mycourse/index";//用户课程的条件搜索对应的接口
    public static String LIST_DETAIL = API+"api/order/orderList"; //用户课程搜索对应的详情接口
    public static String CHANG_USER_INFO = API+"api/Account/upUserInfo";//更改用户信息接口
    public static String CHILK_MOBILE = API+"api/Account/checkMobile";//判断手机号是否被占用
    public static String SYSTEM_INFORM = API+"api/Message/messageList";//系统通知数据
    /**
     * Spells the service segment in lowercase, as HOME_DETAIL does, whereas BOOKING_DATE and
     * BOOKING_TIME spell it Service.
     */
    public static String BOOING_CITY = API + "api/service/bookingCity";//查询可以预约课时的城市列表
    //预定  =  预约 + 预定(体验/正式)
    public static String MYCOURSE_RESERVATION = API + "api/Mycourse/detailstime";//查询预定可预约的时间列表
    public static String MYCOURSE_RESERVATION_PLACE =  API + "api/Mycourse/venue";//查询预定地点列表
    public static String MYCOURSE_RESERVATION_PLACE_TIME = API + "api/Mycourse/venueselection";//预约的地点根据数据库查询对应的场馆地点
    public static String CONFIRM_RESERVATION = API + "api/Mycourse/information";//预定试听课确认预答接口
    public static String WAIT_RESERVATION = API + "api/Mycourse/confirmation";//预定试听课等待预答接口
    public static String RESERVE_RESERVATION = API + "api/Mycourse/answer";//预定试听课预约了接口，请速度奥任务界面获取奖票接口
    public static String CHOICETIME_RESERVATION = API + "api/Mycourse/recommendedtime";//预约正式课程重新选择时间调取的接口
    /**
     * Built from exactly the same path as CHOICETIME_RESERVATION, so both fields hold an identical
     * string.
     */
    public static String AGAIN_RESERVATION = API + "api/Mycourse/recommendedtime";//预约正式课程重新预约调取的接口
    public static String CANCEL_RESERVATION = API + "api/Mycourse/cancelled";//预约正式课程的取消预约接口

    public static String SHARE_HAN = API + "api/Bookingdetails/share";//分享接口
    public static String CALL_HEFU = API + "api/index/commonality";//全国电话号码商户数据
    public static String BOOKING_DETAILS = API + "api/Bookingdetails/bookingList";//预约课程详情接口
    public static String EXPERIENCE_DETAILS = API + "api/Bookingdetails/experiencethedetails";//预约体验课程详情界面接口
    public static String COURSE_DETAILS = API + "api/Bookingdetails/coursedetails";//预约正式课程详情界面接口
    public static String VIP_CARD_DREDGE = API + "api/Bookingdetails/dicard";//vip会员卡开通详情界面接口
    public static String VIP_EQUITY = API + "api/Bookingdetails/introduce";//vip权益领取接口
    public static String LOGIN_XIEYI = API + "api/Index/agreements";//注册使用协议接口
    public static String ORDER_INFO = API + "api/order/orderinfo";//订单详情记录
    public static String SURE_ORDER_INFO = API + "api/order/confirmOrder";//详情预订信息
    public static String SHAPE = API + "api/index/primaryschool";//小学卷子
    public static String PAY_PINF_TYPE = API + "api/Pay/probeList";//付款信息类型
    public static String PAY_INFO = API + "api/order/pay";//付款信息接口
    public static String VIP = API + "api/Account/actCard";//vip免费课程激活VIP会员卡
    public static String BOOKING_DATE = API + "api/Service/bookingDate"; //预定课程搜索课程可预约的时间列表接口
    public static String BOOKING_TIME = API + "api/Service/bookingTime"; //预定课程搜索课程可预约的时间详情场馆接口
    public static String ORDER_INFOR_MATION = API + "api/order/orderInformation";//我的订单详情
    public static String FREE_EXPERIENCE = API + "api/Order/scheduling";//限免体验下单
    public static String DENT_ORDER = API + "api/Order/denyOrder";//此时间不可上课拒绝订单
    public static String PAY_FREE_ORDER = API + "api/Pay/freeadmission";//限免体验下单支付
    public static String TOUPDATE = API + "api/index/toupdate";
}
