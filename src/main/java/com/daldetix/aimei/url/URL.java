/*
 * Builds every backend address at class load by joining HOST, "/api/" and a path segment, so all
 * endpoints share one server and one prefix. Every field is static final and computed once, in
 * declaration order, the first time the class is used. Setting the system property after that
 * point has no effect on any address. Each path segment is its constant's name in lower case,
 * mixed-case names included. Keep that rule when adding an endpoint.
 */
package com.daldetix.aimei.url;

/**
 * Backend endpoints. The host is read once from the system property aimei.server (default: this machine).
 */
public class URL {

    /**
     * Read once, when the class loads. The value needs its scheme and no trailing slash, because
     * API adds "/api/" directly after it. With the default host, LOGIN ends in "/api/login".
     */
    public static final String HOST = System.getProperty("aimei.server", "http://127.0.0.1:18080");
    /**
     * Must stay declared after HOST and before every endpoint, because static initializers run
     * from top to bottom. The trailing slash means the segments below must not start with one, or
     * the address gets a double slash.
     */
    private static final String API = HOST + "/api/";

    /**
     * The constants are sorted by name in character-code order. Upper-case letters sort before
     * lower-case ones, so mixed-case names such as If_MODEL and WechatMoments_List come after
     * their all-capital neighbours.
     */
    public static final String ALI_PAY = API + "ali_pay";
    public static final String BALANCE = API + "balance";
    public static final String BUY = API + "buy";
    public static final String BUYRECORDD_DATA = API + "buyrecordd_data";
    public static final String BUY_PRIVATE = API + "buy_private";
    public static final String BUY_WXNUMBER = API + "buy_wxnumber";
    public static final String CENTER_DATA = API + "center_data";
    public static final String CHAT_USER = API + "chat_user";
    public static final String COMMENTLIST_ONE = API + "commentlist_one";
    public static final String COMMENTLIST_TWO = API + "commentlist_two";
    public static final String ENTERPRISE_MODELEIT = API + "enterprise_modeleit";
    public static final String ENTERPRISE_MODEL_REVIEW = API + "enterprise_model_review";
    public static final String ENTERPRISE_MODEL_TYPE = API + "enterprise_model_type";
    public static final String ENTERPRISE_MODEL_UPDATE = API + "enterprise_model_update";
    public static final String ENTER_HOME_DATA = API + "enter_home_data";
    public static final String ENTER_PUSH = API + "enter_push";
    public static final String FIND_MODEL = API + "find_model";
    public static final String FIND_SEND_CODE = API + "find_send_code";
    public static final String GET_ALBUM_LIST = API + "get_album_list";
    public static final String GET_CARDDATA = API + "get_carddata";
    public static final String GET_CASH_LIST = API + "get_cash_list";
    public static final String GET_DELETE = API + "get_delete";
    public static final String GET_DETAILED = API + "get_detailed";
    public static final String GET_HOME_CONFIG = API + "get_home_config";
    public static final String GET_MYMODELSTYLE = API + "get_mymodelstyle";
    public static final String GET_OFFERJOB_LIST = API + "get_offerjob_list";
    public static final String GET_TALENT_LIST = API + "get_talent_list";
    public static final String GET_WORK_LIST = API + "get_work_list";
    public static final String GET_WXNUMBER = API + "get_wxnumber";
    public static final String HOME_DATA = API + "home_data";
    public static final String IS_BUY_PRIVATE = API + "is_buy_private";
    /**
     * The name keeps its mixed case, but the path is still all lower case: "if_enterprise_model".
     */
    public static final String If_ENTERPRISE_MODEL = API + "if_enterprise_model";
    public static final String If_MODEL = API + "if_model";
    /**
     * A separate endpoint from GET_ALBUM_LIST, with its own path "lbum_list". Callers pick one by
     * this exact field name.
     */
    public static final String LBUM_LIST = API + "lbum_list";
    public static final String LOGIN = API + "login";
    public static final String MODELEIT = API + "modeleit";
    public static final String MODEL_JOB = API + "model_job";
    public static final String MODEL_OFFER = API + "model_offer";
    public static final String MODEL_REVIEW = API + "model_review";
    public static final String MODEL_STYLE = API + "model_style";
    public static final String MODEL_TYPE = API + "model_type";
    public static final String MODEL_UPDATE = API + "model_update";
    public static final String MYENTER_DELETE = API + "myenter_delete";
    public static final String MYENTER_LIST = API + "myenter_list";
    /**
     * Mixed-case field name with the lower-case path "myfans_list". The same holds for
     * MYFOLLOW_List below.
     */
    public static final String MYFANS_List = API + "myfans_list";
    public static final String MYFOLLOW_List = API + "myfollow_list";
    public static final String OSS_TOKEN = API + "oss_token";
    public static final String PAY_RESULT = API + "pay_result";
    public static final String PUSH_ALBUMIMG = API + "push_albumimg";
    public static final String PUSH_IMG = API + "push_img";
    public static final String PUSH_VALBUMIDEO = API + "push_valbumideo";
    public static final String PUSH_VIDEO = API + "push_video";
    public static final String REGIST = API + "regist";
    public static final String REGIST_PASSWORD = API + "regist_password";
    public static final String REPLACE_BANNER_BG = API + "replace_banner_bg";
    public static final String SEND_CODE = API + "send_code";
    public static final String SEND_COMMENT = API + "send_comment";
    public static final String SETUSERINFO = API + "setuserinfo";
    public static final String SET_CASH = API + "set_cash";
    public static final String SET_DELETEJOB = API + "set_deletejob";
    public static final String SET_FOLLOW = API + "set_follow";
    public static final String SET_GIVE = API + "set_give";
    public static final String SET_MYMODELSTYLE = API + "set_mymodelstyle";
    public static final String SET_OFFERJOB = API + "set_offerjob";
    public static final String SET_USERACCOUNT = API + "set_useraccount";
    public static final String USER_DATA = API + "user_data";
    public static final String VIDEO_LIST = API + "video_list";
    public static final String VIDEO_WORK_DELETE = API + "video_work_delete";
    public static final String WECHATMOMENTS_DETIL = API + "wechatmoments_detil";
    public static final String WX_LOGIN = API + "wx_login";
    public static final String WX_PAY = API + "wx_pay";
    /**
     * Last in the sorted order because its second letter is lower case. Its path is
     * "wechatmoments_list".
     */
    public static final String WechatMoments_List = API + "wechatmoments_list";
}
