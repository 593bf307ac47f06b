/*
 * Holds the addresses of a remote HTTP API and builds the form parameters sent to them. Each URL
 * field is the base address API plus a fixed path suffix, and the joined string is built once when
 * the class is initialized. Each static factory method puts its arguments into a new loopj
 * RequestParams under the key names the server expects. Callers pair a URL field with the matching
 * factory result when they send a request. Assigning a new value to API later does not update the
 * URL fields that were already built from it.
 */
package com.sollevik.shenbing.app.constans;

import com.loopj.android.http.RequestParams;

public class HttpConstants {
    /**
     * The base address is read from the system property shenbing.api, with the built-in default
     * used when the property is unset. The value must end with a slash, because path suffixes such
     * as "business" are appended straight onto it.
     */
    public static String API_ONLINE = System.getProperty("shenbing.api", "http://api.example/app1shenbing/index.php/Home/Index/");
    /**
     * This must stay above every field that uses it. The fields below read it through the class
     * name, which still compiles if the order changes, but they would then read null and produce
     * addresses such as "nullbusiness".
     */
    public static String API = API_ONLINE;
    public static String business = HttpConstants.API + "business";
    public static String Add_Client = HttpConstants.API + "appointment1";
    public static String Get_Version = HttpConstants.API + "download";

    /**
     * This address ends in "?id=", so callers append the article id directly to it. For example,
     * id 42 gives the address ending in articleapp?id=42.
     */
    public static String ArticleDetail = HttpConstants.API + "articleapp?id=";

    public static String listpic = HttpConstants.API + "Shuffling";

    public static String Add_ClientS = HttpConstants.API + "getphone1";

    public static String  experts = HttpConstants.API +"experts";

    public static String  pageexpertsco = HttpConstants.API + "pageexpertsco";

    public static String  sortsel = HttpConstants.API + "sortsel";

    public static String  contactus = HttpConstants.API + "contactus";

    public static String  kidexpertsco = HttpConstants.API + "kidexpertsco";

    public static String  apply = HttpConstants.API + "apply1";

    public static String  listpic1 = HttpConstants.API + "listpic1";

    //注册、登录
    public static String RegisterLogin = HttpConstants.API + "logins";
    //     修改密码
    public static String ModifyPwd = HttpConstants.API + "fpwd";
    // 匹配验证码
    public static String MatchCode = HttpConstants.API + "fpwdrcode";
    public static String category = HttpConstants.API + "category";
    //注册
    public static String RegisterCode = HttpConstants.API + "getcode1";

    public static String fpwdcode = HttpConstants.API + "fpwdcode";

    public static String RegisterUser = HttpConstants.API + "registers";
    public static String RequestHead = HttpConstants.API + "RequestHead";
    //更换头像
    public static String ChangeUserHead = HttpConstants.API + "reface";
    //更换昵称
    public static String rename = HttpConstants.API + "rename";

    public static String ChangePassword = HttpConstants.API + "repass";
    public static String comment = HttpConstants.API + "comment";
    public static String info = HttpConstants.API + "info";
    public static String articlea = HttpConstants.API + "articlea";
    public static String indexpic = HttpConstants.API + "indexpic";
    public static String pointhos = HttpConstants.API + "pointhos";
    public static String articlec = HttpConstants.API + "articlec";
    public static String categorya = HttpConstants.API + "categorya";

    /**
     * Each call returns a new RequestParams object, so parameter sets are never shared between
     * requests.
     */
    public static RequestParams login(String telphone, String pwd) {
        RequestParams params = new RequestParams();
        params.put("telphone", telphone);
        params.put("pwd", pwd);
        return params;
    }

    public static RequestParams register(String telphone, String pwd, String username, String code) {
        RequestParams params = new RequestParams();
        params.put("telphone", telphone);
        params.put("pwd", pwd);
        params.put("username", username);
        params.put("code", code);
        return params;
    }

    /**
     * The phone number is sent here under the key mobile, whereas login, register and updatepwd
     * send it under telphone.
     */
    public static RequestParams getcode(String telphone) {
        RequestParams params = new RequestParams();
        params.put("mobile", telphone);
        return params;
    }

    public static RequestParams matchtelcode(String mobile, String code) {
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        params.put("code", code);
        return params;
    }

    /**
     * The new password goes under the key npwd, together with the verification code and the phone
     * number.
     */
    public static RequestParams updatepwd(String pwd, String code, String telphone) {
        RequestParams params = new RequestParams();
        params.put("npwd", pwd);
        params.put("code", code);
        params.put("telphone", telphone);
        return params;
    }

    /**
     * This sends pwd and id to the RequestHead address.
     */
    public static RequestParams RequestHead(String pwd, String id) {
        RequestParams params = new RequestParams();
        params.put("pwd", pwd);
        params.put("id", id);
        return params;
    }


    public static RequestParams ChangeUserHead(String telphone, String id) {
        RequestParams params = new RequestParams();
        params.put("telphone", telphone);
        params.put("id", id);
        return params;
    }

    public static RequestParams ChangeNickname(String telphone, String username) {
        RequestParams params = new RequestParams();
        params.put("telphone", telphone);
        params.put("username", username);
        return params;
    }

    /**
     * Both passwords are sent: the current one under pwd and the new one under npwd.
     */
    public static RequestParams ChangePassword(String pwd, String telphone, String npwd) {
        RequestParams params = new RequestParams();
        params.put("pwd", pwd);
        params.put("telphone", telphone);
        params.put("npwd", npwd);
        return params;
    }

    /**
     * This form sends only type, start and end, and never adds a limit entry.
     */
    public static RequestParams sortsel(String type, String start, String end) {
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("start", start);
        params.put("end", end);

        return params;
    }

    /**
     * The limit entry is added only when the argument equals the string "limit", and the value
     * sent is then that same word. Any other value is dropped without notice, and a null argument
     * throws a NullPointerException from equals.
     */
    public static RequestParams sortsel(String type, String start, String end,String limit) {
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("start", start);
        params.put("end", end);
        if(limit.equals("limit")){

            params.put("limit",limit);
        }
        return params;
    }

    /**
     * This sends only the start and end range values, with no type.
     */
    public static RequestParams professorpage(String start, String end) {
        RequestParams params = new RequestParams();
        params.put("start", start);
        params.put("end", end);

        return params;
    }

    /**
     * The argument order differs from the key names. clientName is sent as username, phone as
     * telphone, and datatime keeps its spelling as the key.
     */
    public static RequestParams Add_Client(String clientName, String sex, String age, String desc, String datatime, String phone) {
        RequestParams params = new RequestParams();
        params.put("username", clientName);
        params.put("age", age);
        params.put("sex", sex);
        params.put("telphone", phone);
        params.put("datatime", datatime);
        params.put("desc", desc);
        return params;
    }

    /**
     * The phone number is sent here under the short key tel.
     */
    public static RequestParams apply(String applyname, String tel, String applymoney) {
        RequestParams params = new RequestParams();
        params.put("applyname", applyname);
        params.put("tel", tel);
        params.put("applymoney", applymoney);
        return params;
    }

    /**
     * The Latitude argument is sent under the lowercase key latitude. The phone number uses the
     * key phone, unlike the telphone key used by the login methods.
     */
    public static RequestParams Add_ClientS(String phone, String imei, String address,String province,String city,String longitude,String Latitude,String channel) {
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        params.put("address", address);
        params.put("province", province);
        params.put("city", city);
        params.put("imei", imei);
        params.put("longitude",longitude);
        params.put("latitude",Latitude);
        params.put("channel",channel);
        return params;
    }

    /**
     * The id is sent under the lowercase key id.
     */
    public static RequestParams kidexpertsco(String Id){
        RequestParams params=new RequestParams();

        params.put("id",Id);
        return params;
    }

    public static RequestParams indexpic(String type) {
        RequestParams params = new RequestParams();
        params.put("type", type);
        return params;
    }

    /**
     * The content argument is sent under the key info, not content, and the id and type identify
     * what the comment belongs to.
     */
    public static RequestParams comment(String telphone, String content, String id, String type) {
        RequestParams params = new RequestParams();
        params.put("telphone", telphone);
        params.put("info", content);
        params.put("type", type);
        params.put("id", id);
        return params;
    }


}
