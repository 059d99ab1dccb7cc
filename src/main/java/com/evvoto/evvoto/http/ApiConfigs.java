/*
 * Builds every endpoint address by appending a path to the server base, so changing
 * Constant.SERVER moves all of them at once. The notes calls share the /api/ prefix, while the two
 * OAuth addresses sit directly under the base.
 */
package com.evvoto.evvoto.http;

import com.slh.library.help.Constant;

/**
 * Addresses of the notes server and of WeChat's OAuth API, all under Constant.SERVER.
 */
public class ApiConfigs {
    /**
     * The same id registers the app with the WeChat SDK and identifies it in the auth code
     * exchange.
     */
    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String WX_APP_SECRET = "YOUR_WECHAT_APP_SECRET";

    /**
     * Kept private so that callers use only the full endpoint addresses below.
     */
    private static final String API = Constant.SERVER + "/api/";
    public static final String TOKEN_LOGIN = API + "tokenLogin";
    public static final String WECHAT_LOGIN = API + "wechatLogin";
    public static final String INDEXDATA = API + "index";
    public static final String FIND = API + "find";
    public static final String SEARCH = API + "search";
    public static final String GOTOP = API + "goTop";
    public static final String ADDBQ = API + "addBq";
    public static final String EDITBQ = API + "editBq";
    public static final String DELBQ = API + "delBq";
    public static final String FEEDBACK = API + "feedback";
    public static final String GET_QN_TOKEN = API + "qnToken";
    public static final String EXIT_LOGIN = API + "exitLogin";

    public static final String WX_ACCESS_TOKEN = Constant.SERVER + "/sns/oauth2/access_token";
    public static final String WX_USERINFO = Constant.SERVER + "/sns/userinfo";
}
