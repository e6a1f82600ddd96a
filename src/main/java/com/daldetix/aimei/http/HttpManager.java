/*
 * Builds and sends the app's server calls. Each endpoint method puts its arguments into a
 * URL-encoded form body and POSTs it to one address from the URL constants. It hands that request
 * to the single HttpEngine, along with the class to read the reply as and the caller's callback.
 * Calls made for the signed-in user add uid and token from getUid and getToken, which re-read and
 * re-parse the login JSON stored under "user" on each call. The two code-sending calls also add an
 * MD5 sign built from the mobile number and SALT. Results reach only the callbacks, and cancel
 * forwards a tag to the same engine.
 */
package com.daldetix.aimei.http;

import com.google.gson.Gson;
import com.daldetix.aimei.MyAppLaction;
import com.daldetix.aimei.bean.LoginBean;
import com.daldetix.aimei.http.HttpEngine.OnResponseCallback;
import com.daldetix.aimei.url.URL;
import com.daldetix.aimei.utils.MD5Util;
import com.daldetix.aimei.utils.SPUtils;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * One shared instance owns the only HttpEngine used here, so all requests built by these methods
 * go through that one engine object. The methods keep no state between calls apart from the two
 * fields, so building a request has no side effect on later ones.
 */
public class HttpManager {

    /**
     * Created when the class is initialized, so in the normal case getInstance returns this object
     * straight away without ever entering the synchronized block.
     */
    private static HttpManager sInstance = new HttpManager();

    /**
     * Every endpoint method ends by passing its finished Request to this engine, and cancel
     * delegates to it too; it is assigned only here.
     */
    private HttpEngine mHttpEngine = new HttpEngine();
    /**
     * Appended to the text that getSendCode and getFindSendCode hash; it never goes into a request
     * body itself, but changing it changes every sign value those two calls produce.
     */
    private String SALT = "YOUR_SIGN_SALT";

    /**
     * Returns the shared manager; the outer null test skips locking when the field is set, and the
     * inner test inside the lock stops two threads that both saw null from each building a
     * separate HttpManager.
     */
    public static HttpManager getInstance() {
        if (sInstance == null) {
            synchronized (HttpManager.class) {
                if (sInstance == null) {
                    sInstance = new HttpManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Logs in with login name, password and push id as plain form fields; no uid, token or sign is
     * attached because no user is signed in yet. The reply is read as getLoginData, the same type
     * WeChat login uses, so one handler can serve both. Nothing here saves the result, so getUid
     * and getToken see nothing new until the caller stores it under "user".
     */
    public void getLoginData(String user_login, String user_pass, String pushid,
                             OnResponseCallback<HttpResponse.getLoginData> callback) {
        FormBody requestBody = new FormBody.Builder()
                .add("user_login", user_login)
                .add("user_pass", user_pass)
                .add("pushid", pushid)
                .build();
        Request request = new Request.Builder()
                .url(URL.LOGIN)
                .post(requestBody)
                .build();
        // The class literal repeats the callback's type argument, which Java erases at runtime, so
        // the engine is given the reply type explicitly; the two must stay matched when either is
        // changed.
        mHttpEngine.request(request, HttpResponse.getLoginData.class, callback);
    }

    /**
     * Signs in with only the code argument and a fixed source value of "Android"; like password
     * login it attaches no stored identity.
     */
    public void getWeChatLogin(String code, OnResponseCallback<HttpResponse.getLoginData> callback) {
        FormBody requestBody = new FormBody.Builder()
                .add("code", code)
                .add("source", "Android")
                .build();
        Request request = new Request.Builder()
                .url(URL.WX_LOGIN)
                .post(requestBody)
                .build();
        mHttpEngine.request(request, HttpResponse.getLoginData.class, callback);
    }

    /**
     * Resets a password without any stored uid or token, sending login, code and the new password
     * as given; the reply type StringsArray is the one shared by most calls here that change
     * server state.
     */
    public void getResetPassword(String user_login, String code, String user_pass, OnResponseCallback<HttpResponse.StringsArray> callback) {
        FormBody requestBody = new FormBody.Builder()
                .add("user_login", user_login)
                .add("code", code)
                .add("user_pass", user_pass)
                .build();
        Request request = new Request.Builder()
                .url(URL.REGIST_PASSWORD)
                .post(requestBody)
                .build();
        mHttpEngine.request(request, HttpResponse.StringsArray.class, callback);
    }

    /**
     * Registers an account from the credentials, the code and the recommend value, and adds the
     * same fixed "Android" source that WeChat login sends; no signature or stored identity is
     * included.
     */
    public void getRegist(String user_login, String user_pass, String code, String recommend,
                          OnResponseCallback<HttpResponse.StringsArray> callback) {
        FormBody requestBody = new FormBody.Builder()
                .add("user_login", user_login)
                .add("user_pass", user_pass)
                .add("code", code)
                .add("code", code)
                .add("source", "Android")
                .add("recommend", recommend)
                .build();
        Request request = new Request.Builder()
                .url(URL.REGIST)
                .post(requestBody)
                .build();
        mHttpEngine.request(request, HttpResponse.StringsArray.class, callback);
    }

    /**
     * Requests a code for a mobile number with a signed body of just mobile and sign. For mobile
     * 13800000000 the hashed text is "mobile=13800000000&" followed by SALT; changing the prefix,
     * the separator or their order gives a different digest.
     */
    public void getSendCode(String mobile, OnResponseCallback<HttpResponse.StringsArray> callback) {
        // The digest input is built per call from the argument, so a mobile with surrounding
        // spaces is hashed and sent with those spaces.
        String sign = MD5Util.getMD5("mobile=" + mobile + "&" + SALT);
        FormBody requestBody = new FormBody.Builder()
                .add("mobile", mobile)
                .add("sign", sign)
                .build();
        Request request = new Request.Builder()
                .url(URL.SEND_CODE)
                .post(requestBody)
                .build();
        mHttpEngine.request(request, HttpResponse.StringsArray.class, callback);
    }

    /**
     * Same signed two-field body and same sign calculation as getSendCode, so for a given number
     * both send identical fields; only the target address differs.
     */
    public void getFindSendCode(String mobile, OnResponseCallback<HttpResponse.StringsArray> callback) {
        String sign = MD5Util.getMD5("mobile=" + mobile + "&" + SALT);
        FormBody requestBody = new FormBody.Builder()
                .add("mobile", mobile)
                .add("sign", sign)
                .build();
        Request request = new Request.Builder()
                .url(URL.FIND_SEND_CODE)
                .post(requestBody)
                .build();
        mHttpEngine.request(request, HttpResponse.StringsArray.class, callback);
    }

    /**
     * Posts an empty form instead of issuing a GET, so this address is still reached with POST; no
     * uid or token is added.
     */
    public void getHomeData(OnResponseCallback<HttpResponse.getHomeData> callback) {
        FormBody requestBody = new FormBody.Builder().build();
        Request request = new Request.Builder()
                .url(URL.HOME_DATA)
                .post(requestBody)
                .build();
        mHttpEngine.request(request, HttpResponse.getHomeData.class, callback);
    }

    /**
     * Takes page as an int and turns it into text, so page 2 goes out as "2"; pid, working_city
     * and search are forwarded unchanged and no stored identity is included.
     */
    public void getEnterHome(int page, String pid, String working_city, String search,
                             OnResponseCallback<HttpResponse.getEnterHomeData> callback) {
        FormBody requestBody = new FormBody.Builder()
                .add("page", String.valueOf(page))
                .add("pid", pid)
                .add("search", search)
                .add("working_city", working_city)
                .build();
        Request request = new Request.Builder()
                .url(URL.ENTER_HOME_DATA)
                .post(requestBody)
                .build();
        mHttpEngine.request(request, HttpResponse.getEnterHomeData.class, callback);
    }

    /**
     * Creates a posting for the signed-in user: uid and token, read at the moment of the call,
     * lead the body, then the twelve caller fields follow unchanged. All of them are strings, so
     * formatting of money, duration or num is left to the caller.
     */
    public void setEnterPush(String starttime, String money, String endtime, String duration, String num,
                             String title, String sex, String address, String phone, String describe, String pid, String travel,
                             OnResponseCallback<HttpResponse.StringsArray> callback) {
        // getUid and getToken each read and parse the stored user JSON on their own, so building
        // this body parses it twice.
        FormBody requestBody = new FormBody.Builder()
                .add("uid", getUid())
                .add("token", getToken())
                .add("starttime", starttime)
                .add("money", money)
                .add("endtime", endtime)
                .add("duration", duration)
                .add("num", num)
                .add("title", title)
                .add("sex", sex)
                .add("address", address)
                .add("phone", phone)
                .add("describe", describe)
                .add("pid", pid)
                .add("travel", travel)
                .build();
        Request request = new Request.Builder()
                .url(URL.ENTER_PUSH)
                .post(requestBody)
                .build();
        mHttpEngine.request(request, HttpResponse.StringsArray.class, callback);
    }

    /**
     * Sends only the stored uid and token, so the answer concerns whoever is signed in; with
     * nothing stored, both fields are empty strings and the request is still sent.
     */
    public void getIfModel(OnResponseCallback<HttpResponse.getTalentAuthenticationData> callback) {
        FormBody requestBody = new FormBody.Builder()
                .add("uid", getUid())
                .add("token", getToken())
                .build();
        Request request = new Request.Builder()
                .url(URL.If_MODEL)
                .post(requestBody)
                .build();
        mHttpEngine.request(request, HttpResponse.getTalentAuthenticationData.class, callback);
    }

    /**
     * Same uid-and-token body as getIfModel, but posted to the enterprise address and read as
     * getEnterPriseAdoptData.
     */
    public void getIfEnterPriseModel(OnResponseCallback<HttpResponse.getEnterPriseAdoptData> callback) {
        FormBody requestBody = new FormBody.Builder()
                .add("uid", getUid())
                .add("token", getToken())
                .build();
        Request request = new Request.Builder()
                .url(URL.If_ENTERPRISE_MODEL)
                .post(requestBody)
                .build();
        mHttpEngine.request(request, HttpResponse.getEnterPriseAdoptData.class, callback);
    }

    //    获取模特信息
    public void getModelItData(OnResponseCallback<HttpResponse.getModelItData> callback) {
        // No argument selects whose information is fetched; the stored uid and token alone decide
        // it.
        FormBody requestBody = new FormBody.Builder()
                .add("uid", getUid())
                .add("token", getToken())
                .build();
        Request request = new Request.Builder()
                .url(URL.MODELEIT)
                .post(requestBody)
                .build();
        mHttpEngine.request(request, HttpResponse.getModelItData.class, callback);
    }

    //    获取企业模特信息
    public void getEnterpriseModelItData(OnResponseCallback<HttpResponse.getEnterpriseModelItData> callback) {
        // Enterprise counterpart of the call above: the same two fields, a different address and a
        // different reply type.
        FormBody requestBody = new FormBody.Builder()
                .add("uid", getUid())
                .add("token", getToken())
                .build();
        Request request = new Request.Builder()
                .url(URL.ENTERPRISE_MODELEIT)
                .post(requestBody)
                .build();
        mHttpEngine.request(request, HttpResponse.getEnterpriseModelItData.class, callback);
    }

    /**
     * Submits a profile for review with seventeen caller strings plus the stored uid and token,
     * nineteen fields in all. The username argument goes out under the form key usrename, the key
     * the update and enterprise variants use as well.
     */
    public void getModel_review(String username, String birthday, String mobile, String type, String cm, String kg, String shoe_size,
                                String the_waist, String hipline, String bust, String hair_color, String working_city, String userstatic,
                                String notes, String image, String imageidentity, String sex, OnResponseCallback<HttpResponse.StringsArray> callback) {
        FormBody requestBody = new FormBody.Builder()
                .add("uid", getUid())
                .add("usrename", username)
                .add("birthday", birthday)
                .add("mobile", mobile)
                .add("type", type)
                .add("cm", cm)
                .add("kg", kg)
                .add("shoe_size", shoe_size)
                .add("the_waist", the_waist)
                .add("hipline", hipline)
                .add("bust", bust)
                .add("hair_color", hair_color)
                .add("working_city", working_city)
                .add("userstatic", userstatic)
                .add("notes", notes)
                .add("token", getToken())
                .add("image", image)
                .add("imageidentity", imageidentity)
                .add("sex", sex)
                .build();
        Request request = new Request.Builder()
                .url(URL.MODEL_REVIEW)
                .post(requestBody)
                .build();
        mHttpEngine.request(request, HttpResponse.StringsArray.class, callback);
    }

    /**
     * Builds the same nineteen fields as getModel_review plus a final id and posts them to
     * MODEL_UPDATE. A field added to only one of the two methods is not sent by the other, so keep
     * their lists in step.
     */
    public void getModel_revie_upData(String username, String birthday, String mobile, String type, String cm, String kg, String shoe_size,
                                      String the_waist, String hipline, String bust, String hair_color, String working_city, String userstatic,
                                      String notes, String image, String imageidentity, String sex, String id, OnResponseCallback<HttpResponse.StringsArray> callback) {
        FormBody requestBody = new FormBody.Builder()
                .add("uid", getUid())
                .add("usrename", username)
                .add("birthday", birthday)
                .add("mobile", mobile)
                .add("type", type)
                .add("cm", cm)
                .add("kg", kg)
                .add("shoe_size", shoe_size)
                .add("the_waist", the_waist)
                .add("hipline", hipline)
                .add("bust", bust)
                .add("hair_color", hair_color)
                .add("working_city", working_city)
                .add("userstatic", userstatic)
                .add("notes", notes)
                .add("token", getToken())
                .add("image", image)
                .add("imageidentity", imageidentity)
                .add("sex", sex)
                .add("id", id)
                .build();
        Request request = new Request.Builder()
                .url(URL.MODEL_UPDATE)
                .post(requestBody)
                .build();
        mHttpEngine.request(request, HttpResponse.StringsArray.class, callback);
    }

    /**
     * Submits an enterprise profile: eight caller values plus the stored uid and token, with the
     * name under the same usrename key as the model review.
     */
    public void getEnterpriseModel_review(String username, String mobile, String type, String notes, String image, String imageidentity,
                                          String nature, String establishtime,
                                          OnResponseCallback<HttpResponse.StringsArray> callback) {
        FormBody requestBody = new FormBody.Builder()
                .add("uid", getUid())
                .add("usrename", username)
                .add("mobile", mobile)
                .add("type", type)
                .add("notes", notes)
                .add("token", getToken())
                .add("image", image)
                .add("imageidentity", imageidentity)
                .add("nature", nature)
                .add("establishtime", establishtime)
                .build();
        Request request = new Request.Builder()
                .url(URL.ENTERPRISE_MODEL_REVIEW)
                .post(requestBody)
                .build();
        mHttpEngine.request(request, HttpResponse.StringsArray.class, callback);
    }

    /**
     * Field for field the same as getEnterpriseModel_review with an id added, posted to
     * ENTERPRISE_MODEL_UPDATE; edit both together.
     */
    public void getEnterpriseModel_revie_upData(String username, String mobile, String type, String notes, String image, String imageidentity,
                                                String nature, String establishtime, String id,
                                                OnResponseCallback<HttpResponse.StringsArray> callback) {
        FormBody requestBody = new FormBody.Builder()
                .add("uid", getUid())
                .add("usrename", username)
                .add("mobile", mobile)
                .add("type", type)
                .add("notes", notes)
                .add("token", getToken())
                .add("image", image)
                .add("imageidentity", imageidentity)
                .add("nature", nature)
                .add("establishtime", establishtime)
                .add("id", id)
                .build();
        Request request = new Request.Builder()
                .url(URL.ENTERPRISE_MODEL_UPDATE)
                .post(requestBody)
                .build();
        mHttpEngine.request(request, HttpResponse.StringsArray.class, callback);
    }

    /**
     * Searches models without any stored identity. All eleven filters, page included, are strings
     * passed through unchanged, unlike getEnterHome, which takes page as an int. Each field is
     * always present in the body; nothing here drops filters the caller leaves blank.
     */
    public void getModelData(String working_city, String search, String sort, String type,
                             String model_job_type, String sex, String offerid, String style
            , String minmum, String highest, String page,
                             OnResponseCallback<HttpResponse.getModleListData> callback) {
        FormBody requestBody = new FormBody.Builder()
                .add("working_city", working_city)
                .add("search", search)
                .add("sort", sort)
                .add("type", type)
                .add("model_job_type", model_job_type)
                .add("sex", sex)
                .add("offerid", offerid)
                .add("style", style)
                .add("minmum", minmum)
                .add("highest", highest)
                .add("page", page)
                .build();
        Request request = new Request.Builder()
                .url(URL.FIND_MODEL)
                .post(requestBody)
                .build();
        mHttpEngine.request(request, HttpResponse.getModleListData.class, callback);
    }

    /**
     * Fetches a lookup list with an empty POST body; its reply type getModleTypeData is shared
     * with the enterprise, offer and style lookups and with getMyModelStyle.
     */
    public void getModelTypeData(OnResponseCallback<HttpResponse.getModleTypeData> callback) {
        FormBody requestBody = new FormBody.Builder().build();
        Request request = new Request.Builder()
                .url(URL.MODEL_TYPE)
                .post(requestBody)
                .build();
        mHttpEngine.request(request, HttpResponse.getModleTypeData.class, callback);
    }

    /**
     * Same empty body and same getModleTypeData reply as getModelTypeData; only the address
     * differs.
     */
    public void getEnterpriseModelTypeData(OnResponseCallback<HttpResponse.getModleTypeData> callback) {
        FormBody requestBody = new FormBody.Builder().build();
        Request request = new Request.Builder()
                .url(URL.ENTERPRISE_MODEL_TYPE)
                .post(requestBody)
                .build();
        mHttpEngine.request(request, HttpResponse.getModleTypeData.class, callback);
    }

    /**
     * Unlike the neighbouring lookups, this one is read into its own type, getModleJobData.
     */
    public void getModelJobData(OnResponseCallback<HttpResponse.getModleJobData> callback) {
        FormBody requestBody = new FormBody.Builder().build();
        Request request = new Request.Builder()
                .url(URL.MODEL_JOB)
                .post(requestBody)
                .build();
        mHttpEngine.request(request, HttpResponse.getModleJobData.class, callback);
    }

    /**
     * Posted empty and read as getModleTypeData, so the offer reply has to fit the same shape as
     * the type list.
     */
    public void getModelOfferData(OnResponseCallback<HttpResponse.getModleTypeData> callback) {
        FormBody requestBody = new FormBody.Builder().build();
        Request request = new Request.Builder()
                .url(URL.MODEL_OFFER)
                .post(requestBody)
                .build();
        mHttpEngine.request(request, HttpResponse.getModleTypeData.class, callback);
    }

    /**
     * Another empty-body lookup read into the shared getModleTypeData shape.
     */
    public void getModelStyleData(OnResponseCallback<HttpResponse.getModleTypeData> callback) {
        FormBody requestBody = new FormBody.Builder().build();
        Request request = new Request.Builder()
                .url(URL.MODEL_STYLE)
                .post(requestBody)
                .build();
        mHttpEngine.request(request, HttpResponse.getModleTypeData.class, callback);
    }

    /**
     * Loads the signed-in user's own data from the stored uid and token alone.
     */
    public void getUserData(OnResponseCallback<HttpResponse.getUserInfoData> callback) {
        FormBody requestBody = new FormBody.Builder()
                .add("uid", getUid())
                .add("token", getToken())
                .build();
        Request request = new Request.Builder()
                .url(URL.USER_DATA)
                .post(requestBody)
                .build();
        mHttpEngine.request(request, HttpResponse.getUserInfoData.class, callback);
    }

    /**
     * Sends the viewer's uid next to the target touid but no token. The ints are converted to
     * text, so type 1 with page 3 is sent as "1" and "3".
     */
    public void getOtherUserData(String touid, int type, int page, OnResponseCallback<HttpResponse.getUserHomePageData> callback) {
        FormBody requestBody = new FormBody.Builder()
                .add("uid", getUid())
                .add("touid", touid)
                .add("type", String.valueOf(type))
                .add("page", String.valueOf(page))
                .build();
        Request request = new Request.Builder()
                .url(URL.CENTER_DATA)
                .post(requestBody)
                .build();
        mHttpEngine.request(request, HttpResponse.getUserHomePageData.class, callback);
    }

    /**
     * Fetches one item by videoid together with the stored uid and token.
     */
    public void geWechatMomentsDetil(String videoid, OnResponseCallback<HttpResponse.getWechatMomentsDetilData> callback) {
        FormBody requestBody = new FormBody.Builder()
                .add("uid", getUid())
                .add("token", getToken())
                .add("videoid", videoid)
                .build();
        Request request = new Request.Builder()
                .url(URL.WECHATMOMENTS_DETIL)
                .post(requestBody)
                .build();
        mHttpEngine.request(request, HttpResponse.getWechatMomentsDetilData.class, callback);
    }

    /**
     * Posts the same three fields on each call; nothing here stops repeated taps from sending
     * repeated requests.
     */
    public void setFollow(String touid, OnResponseCallback<HttpResponse.StringsArray> callback) {
        FormBody requestBody = new FormBody.Builder()
                .add("uid", getUid())
                .add("touid", touid)
                .add("token", getToken())
                .build();
        Request request = new Request.Builder()
                .url(URL.SET_FOLLOW)
                .post(requestBody)
                .build();
        mHttpEngine.request(request, HttpResponse.StringsArray.class, callback);
    }

    /**
     * Same shape as setFollow, but the target is an id instead of a touid, posted to SET_GIVE.
     */
    public void setGive(String id, OnResponseCallback<HttpResponse.StringsArray> callback) {
        FormBody requestBody = new FormBody.Builder()
                .add("uid", getUid())
                .add("id", id)
                .add("token", getToken())
                .build();
        Request request = new Request.Builder()
                .url(URL.SET_GIVE)
                .post(requestBody)
                .build();
        mHttpEngine.request(request, HttpResponse.StringsArray.class, callback);
    }

    /**
     * Posts a comment and reads the reply as getData rather than the StringsArray most write calls
     * use. content and videoid go out unchanged, while the three reference fields are normalised
     * as shown below.
     */
    public void sendComment(String content, String videoid, String parentid, String touid, String commontid,
                            OnResponseCallback<HttpResponse.getData> callback) {
        // A blank parentid, touid or commontid becomes "0": a top-level comment passing "", "" and
        // "" sends 0, 0 and 0, while a parentid of "42" stays 42. equals is called on each of the
        // three, so null for any of them throws NullPointerException before a request exists.
        FormBody requestBody = new FormBody.Builder()
                .add("uid", getUid())
                .add("content", content)
                .add("videoid", videoid)
                .add("parentid", parentid.equals("") ? "0" : parentid)
                .add("touid", touid.equals("") ? "0" : touid)
                .add("token", getToken())
                .add("commontid", commontid.equals("") ? "0" : commontid)
                .build();
        Request request = new Request.Builder()
                .url(URL.SEND_COMMENT)
                .post(requestBody)
                .build();
        mHttpEngine.request(request, HttpResponse.getData.class, callback);
    }

    /**
     * Pages through comments on an item with id, uid and the int page as text; no token is sent.
     */
    public void getComments(String id, int page, OnResponseCallback<HttpResponse.getUserComentBeanData> callback) {
        FormBody requestBody = new FormBody.Builder()
                .add("id", id)
                .add("uid", getUid())
                .add("page", String.valueOf(page))
                .build();
        Request request = new Request.Builder()
                .url(URL.COMMENTLIST_ONE)
                .post(requestBody)
                .build();
        mHttpEngine.request(request, HttpResponse.getUserComentBeanData.class, callback);
    }

    /**
     * Pages through the replies under one comment: the same fields as getComments plus commontid.
     */
    public void getCommentsChild(String id, String commontid, int page, OnResponseCallback<HttpResponse.getUserComentChildBeanData> callback) {
        FormBody requestBody = new FormBody.Builder()
                .add("id", id)
                .add("uid", getUid())
                .add("commontid", commontid)
                .add("page", String.valueOf(page))
                .build();
        Request request = new Request.Builder()
                .url(URL.COMMENTLIST_TWO)
                .post(requestBody)
                .build();
        mHttpEngine.request(request, HttpResponse.getUserComentChildBeanData.class, callback);
    }

    /**
     * Publishes an image together with location read from the stored keys locationLat, locationLng
     * and locationCity, each defaulting to "". If none was stored, empty strings are sent. The
     * cast assumes those keys hold strings, so a value stored there as another type throws
     * ClassCastException.
     */
    public void setPushImg(String href, String coin, String title, OnResponseCallback<HttpResponse.StringsArray> callback) {
        FormBody requestBody = new FormBody.Builder()
                .add("uid", getUid())
                .add("token", getToken())
                .add("href", href)
                .add("coin", coin)
                .add("title", title)
                .add("lat", (String) SPUtils.get(MyAppLaction.mContext, "locationLat", ""))
                .add("lng", (String) SPUtils.get(MyAppLaction.mContext, "locationLng", ""))
                .add("city", (String) SPUtils.get(MyAppLaction.mContext, "locationCity", ""))
                .build();
        Request request = new Request.Builder()
                .url(URL.PUSH_IMG)
                .post(requestBody)
                .build();
        mHttpEngine.request(request, HttpResponse.StringsArray.class, callback);
    }

    /**
     * Same body as setPushImg plus thumb, posted to the album address.
     */
    public void setPushAlbumImg(String href, String coin, String title, String thumb, OnResponseCallback<HttpResponse.StringsArray> callback) {
        FormBody requestBody = new FormBody.Builder()
                .add("uid", getUid())
                .add("token", getToken())
                .add("href", href)
                .add("coin", coin)
                .add("title", title)
                .add("lat", (String) SPUtils.get(MyAppLaction.mContext, "locationLat", ""))
                .add("lng", (String) SPUtils.get(MyAppLaction.mContext, "locationLng", ""))
                .add("city", (String) SPUtils.get(MyAppLaction.mContext, "locationCity", ""))
                .add("thumb", thumb)
                .build();
        Request request = new Request.Builder()
                .url(URL.PUSH_ALBUMIMG)
                .post(requestBody)
                .build();
        mHttpEngine.request(request, HttpResponse.StringsArray.class, callback);
    }

    /**
     * Publishes a video with the image fields plus thumb and duration. music_id is fixed at "0",
     * so no caller value reaches it.
     */
    public void setPushVideo(String href, String coin, String title, String thumb, String duration, OnResponseCallback<HttpResponse.StringsArray> callback) {
        FormBody requestBody = new FormBody.Builder()
                .add("uid", getUid())
                .add("token", getToken())
                .add("href", href)
                .add("coin", coin)
                .add("title", title)
                .add("lat", (String) SPUtils.get(MyAppLaction.mContext, "locationLat", ""))
                .add("lng", (String) SPUtils.get(MyAppLaction.mContext, "locationLng", ""))
                .add("city", (String) SPUtils.get(MyAppLaction.mContext, "locationCity", ""))
                .add("music_id", "0")
                .add("thumb", thumb)
                .add("duration", duration)
                .build();
        Request request = new Request.Builder()
                .url(URL.PUSH_VIDEO)
                .post(requestBody)
                .build();
        mHttpEngine.request(request, HttpResponse.StringsArray.class, callback);
    }

    /**
     * Sends the same fields as setPushVideo, including the fixed music_id "0", in a different
     * order and to the album video address.
     */
    public void setPushAlbumVideo(String href, String coin, String title, String thumb, String duration, OnResponseCallback<HttpResponse.StringsArray> callback) {
        FormBody requestBody = new FormBody.Builder()
                .add("uid", getUid())
                .add("token", getToken())
                .add("coin", coin)
                .add("title", title)
                .add("thumb", thumb)
                .add("href", href)
                .add("lat", (String) SPUtils.get(MyAppLaction.mContext, "locationLat", ""))
                .add("lng", (String) SPUtils.get(MyAppLaction.mContext, "locationLng", ""))
                .add("city", (String) SPUtils.get(MyAppLaction.mContext, "locationCity", ""))
                .add("music_id", "0")
                .add("duration", duration)
                .build();
        Request request = new Request.Builder()
                .url(URL.PUSH_VALBUMIDEO)
                .post(requestBody)
                .build();
        mHttpEngine.request(request, HttpResponse.StringsArray.class, callback);
    }

    /**
     * Pages the moments list with uid and page only, so it can be called without a stored token.
     */
    public void getWechatMomentsList(int page, OnResponseCallback<HttpResponse.getWechatMomentsData> callback) {
        FormBody requestBody = new FormBody.Builder()
                .add("uid", getUid())
                .add("page", String.valueOf(page))
                .build();
        Request request = new Request.Builder()
                .url(URL.WechatMoments_List)
                .post(requestBody)
                .build();
        mHttpEngine.request(request, HttpResponse.getWechatMomentsData.class, callback);
    }

    /**
     * Lists the accounts the signed-in user follows, with uid and token only.
     */
    public void getMyFollowList(OnResponseCallback<HttpResponse.getMyFollowData> callback) {
        FormBody requestBody = new FormBody.Builder()
                .add("uid", getUid())
                .add("token", getToken())
                .build();
        Request request = new Request.Builder()
                .url(URL.MYFOLLOW_List)
                .post(requestBody)
                .build();
        mHttpEngine.request(request, HttpResponse.getMyFollowData.class, callback);
    }

    /**
     * Same body as the follow list and the same getMyFollowData reply type, so both lists can
     * share one renderer.
     */
    public void getMyFansList(OnResponseCallback<HttpResponse.getMyFollowData> callback) {
        FormBody requestBody = new FormBody.Builder()
                .add("uid", getUid())
                .add("token", getToken())
                .build();
        Request request = new Request.Builder()
                .url(URL.MYFANS_List)
                .post(requestBody)
                .build();
        mHttpEngine.request(request, HttpResponse.getMyFollowData.class, callback);
    }

    /**
     * Buys one item by videoid, with the stored identity attached.
     */
    public void getBuy(String videoid, OnResponseCallback<HttpResponse.StringsArray> callback) {
        FormBody requestBody = new FormBody.Builder()
                .add("uid", getUid())
                .add("token", getToken())
                .add("videoid", videoid)
                .build();
        Request request = new Request.Builder()
                .url(URL.BUY)
                .post(requestBody)
                .build();
        mHttpEngine.request(request, HttpResponse.StringsArray.class, callback);
    }

    /**
     * Checks purchase state for touid; its body is identical to getPrivateBuy's, so the address is
     * the only thing keeping the check apart from the purchase.
     */
    public void getIsPrivateBuy(String touid, OnResponseCallback<HttpResponse.StringsArray> callback) {
        FormBody requestBody = new FormBody.Builder()
                .add("uid", getUid())
                .add("token", getToken())
                .add("touid", touid)
                .build();
        Request request = new Request.Builder()
                .url(URL.IS_BUY_PRIVATE)
                .post(requestBody)
                .build();
        mHttpEngine.request(request, HttpResponse.StringsArray.class, callback);
    }

    /**
     * Performs the purchase for touid, using the same three fields as the check above.
     */
    public void getPrivateBuy(String touid, OnResponseCallback<HttpResponse.StringsArray> callback) {
        FormBody requestBody = new FormBody.Builder()
                .add("uid", getUid())
                .add("token", getToken())
                .add("touid", touid)
                .build();
        Request request = new Request.Builder()
                .url(URL.BUY_PRIVATE)
                .post(requestBody)
                .build();
        mHttpEngine.request(request, HttpResponse.StringsArray.class, callback);
    }

    /**
     * Reads payment data for the signed-in user from uid and token only.
     */
    public void getPayData(OnResponseCallback<HttpResponse.getPayData> callback) {
        FormBody requestBody = new FormBody.Builder()
                .add("uid", getUid())
                .add("token", getToken())
                .build();
        Request request = new Request.Builder()
                .url(URL.PAY_RESULT)
                .post(requestBody)
                .build();
        mHttpEngine.request(request, HttpResponse.getPayData.class, callback);
    }

    /**
     * Reads the balance with the same uid-and-token body as getPayData, but a different address
     * and reply type.
     */
    public void getBalanceData(OnResponseCallback<HttpResponse.getBalanceData> callback) {
        FormBody requestBody = new FormBody.Builder()
                .add("uid", getUid())
                .add("token", getToken())
                .build();
        Request request = new Request.Builder()
                .url(URL.BALANCE)
                .post(requestBody)
                .build();
        mHttpEngine.request(request, HttpResponse.getBalanceData.class, callback);
    }

    /**
     * Starts an Alipay payment for changeid; unlike the WeChat variant, the reply is read as
     * Strings.
     */
    public void setAliPay(String changeid, OnResponseCallback<HttpResponse.Strings> callback) {
        FormBody requestBody = new FormBody.Builder()
                .add("uid", getUid())
                .add("token", getToken())
                .add("changeid", changeid)
                .build();
        Request request = new Request.Builder()
                .url(URL.ALI_PAY)
                .post(requestBody)
                .build();
        mHttpEngine.request(request, HttpResponse.Strings.class, callback);
    }

    /**
     * Same body as setAliPay, posted to WX_PAY and read as getWechatPayData.
     */
    public void setWeCharPay(String changeid, OnResponseCallback<HttpResponse.getWechatPayData> callback) {
        FormBody requestBody = new FormBody.Builder()
                .add("uid", getUid())
                .add("token", getToken())
                .add("changeid", changeid)
                .build();
        Request request = new Request.Builder()
                .url(URL.WX_PAY)
                .post(requestBody)
                .build();
        mHttpEngine.request(request, HttpResponse.getWechatPayData.class, callback);
    }

    /**
     * Sends ids as one string, so joining several ids into that string is the caller's job.
     */
    public void getChatUser(String ids, OnResponseCallback<HttpResponse.getChatUserData> callback) {
        FormBody requestBody = new FormBody.Builder()
                .add("uid", getUid())
                .add("token", getToken())
                .add("ids", ids)
                .build();
        Request request = new Request.Builder()
                .url(URL.CHAT_USER)
                .post(requestBody)
                .build();
        mHttpEngine.request(request, HttpResponse.getChatUserData.class, callback);
    }

    /**
     * Pages the album list for the signed-in user, with token and page as text.
     */
    public void getLbumListData(int page, OnResponseCallback<HttpResponse.getAlbumBeanData> callback) {
        FormBody requestBody = new FormBody.Builder()
                .add("uid", getUid())
                .add("token", getToken())
                .add("page", String.valueOf(page))
                .build();
        Request request = new Request.Builder()
                .url(URL.LBUM_LIST)
                .post(requestBody)
                .build();
        mHttpEngine.request(request, HttpResponse.getAlbumBeanData.class, callback);
    }

    /**
     * Pages and searches albums with uid, page and search but no token, and reads the reply as
     * getMoreWorkData.
     */
    public void getLbumData(int page, String search, OnResponseCallback<HttpResponse.getMoreWorkData> callback) {
        FormBody requestBody = new FormBody.Builder()
                .add("uid", getUid())
                .add("page", String.valueOf(page))
                .add("search", search)
                .build();
        Request request = new Request.Builder()
                .url(URL.GET_ALBUM_LIST)
                .post(requestBody)
                .build();
        mHttpEngine.request(request, HttpResponse.getMoreWorkData.class, callback);
    }

    /**
     * Pages another user's videos by touid; the viewer's uid is sent, but no token.
     */
    public void getVideoListData(int page, String touid, OnResponseCallback<HttpResponse.getVideoListData> callback) {
        FormBody requestBody = new FormBody.Builder()
                .add("uid", getUid())
                .add("touid", touid)
                .add("page", String.valueOf(page))
                .build();
        Request request = new Request.Builder()
                .url(URL.VIDEO_LIST)
                .post(requestBody)
                .build();
        mHttpEngine.request(request, HttpResponse.getVideoListData.class, callback);
    }

    /**
     * Updates the profile. sex is the only int and is turned into text, so 2 is sent as "2"; the
     * other seven values go out as given.
     */
    public void setUserInfo(String user_nicename, String avatar, int sex, String location, String birthday, String wx_coin, String live_coin, String wx_number,
                            OnResponseCallback<HttpResponse.StringsArray> callback) {
        FormBody requestBody = new FormBody.Builder()
                .add("uid", getUid())
                .add("token", getToken())
                .add("user_nicename", user_nicename)
                .add("avatar", avatar)
                .add("sex", String.valueOf(sex))
                .add("location", location)
                .add("birthday", birthday)
                .add("wx_coin", wx_coin)
                .add("live_coin", live_coin)
                .add("wx_number", wx_number)
                .build();
        Request request = new Request.Builder()
                .url(URL.SETUSERINFO)
                .post(requestBody)
                .build();
        mHttpEngine.request(request, HttpResponse.StringsArray.class, callback);
    }

    /**
     * Sends a single url with the stored identity to replace the banner.
     */
    public void setBanner(String url, OnResponseCallback<HttpResponse.StringsArray> callback) {
        FormBody requestBody = new FormBody.Builder()
                .add("uid", getUid())
                .add("token", getToken())
                .add("url", url)
                .build();
        Request request = new Request.Builder()
                .url(URL.REPLACE_BANNER_BG)
                .post(requestBody)
                .build();
        mHttpEngine.request(request, HttpResponse.StringsArray.class, callback);
    }

    /**
     * Asks for touid's wx number with the stored identity; the reply is read as getWXNumber.
     */
    public void getWXNumber(String touid, OnResponseCallback<HttpResponse.getWXNumber> callback) {
        FormBody requestBody = new FormBody.Builder()
                .add("uid", getUid())
                .add("token", getToken())
                .add("touid", touid)
                .build();
        Request request = new Request.Builder()
                .url(URL.GET_WXNUMBER)
                .post(requestBody)
                .build();
        mHttpEngine.request(request, HttpResponse.getWXNumber.class, callback);
    }

    /**
     * Same three fields as getWXNumber, posted to the buy address and read as StringsArray.
     */
    public void getBuyWXNumber(String touid, OnResponseCallback<HttpResponse.StringsArray> callback) {
        FormBody requestBody = new FormBody.Builder()
                .add("uid", getUid())
                .add("token", getToken())
                .add("touid", touid)
                .build();
        Request request = new Request.Builder()
                .url(URL.BUY_WXNUMBER)
                .post(requestBody)
                .build();
        mHttpEngine.request(request, HttpResponse.StringsArray.class, callback);
    }

    /**
     * Pages purchase records filtered by an int type, both numbers sent as text.
     */
    public void getBuyRecordData(int type, int page, OnResponseCallback<HttpResponse.getBuyRecordData> callback) {
        FormBody requestBody = new FormBody.Builder()
                .add("uid", getUid())
                .add("token", getToken())
                .add("type", String.valueOf(type))
                .add("page", String.valueOf(page))
                .build();
        Request request = new Request.Builder()
                .url(URL.BUYRECORDD_DATA)
                .post(requestBody)
                .build();
        mHttpEngine.request(request, HttpResponse.getBuyRecordData.class, callback);
    }

    /**
     * Lists the user's own postings and reuses getEnterHomeData, the reply type of the public list
     * from getEnterHome.
     */
    public void getMyEnterList(int page, OnResponseCallback<HttpResponse.getEnterHomeData> callback) {
        FormBody requestBody = new FormBody.Builder()
                .add("uid", getUid())
                .add("token", getToken())
                .add("page", String.valueOf(page))
                .build();
        Request request = new Request.Builder()
                .url(URL.MYENTER_LIST)
                .post(requestBody)
                .build();
        mHttpEngine.request(request, HttpResponse.getEnterHomeData.class, callback);
    }

    /**
     * Deletes one of the user's postings by id.
     */
    public void getMyEnterDelete(String id, OnResponseCallback<HttpResponse.StringsArray> callback) {
        FormBody requestBody = new FormBody.Builder()
                .add("uid", getUid())
                .add("token", getToken())
                .add("id", id)
                .build();
        Request request = new Request.Builder()
                .url(URL.MYENTER_DELETE)
                .post(requestBody)
                .build();
        mHttpEngine.request(request, HttpResponse.StringsArray.class, callback);
    }

    /**
     * Same id-plus-identity body as getMyEnterDelete, posted to the video work delete address.
     */
    public void setDelete(String id, OnResponseCallback<HttpResponse.StringsArray> callback) {
        FormBody requestBody = new FormBody.Builder()
                .add("uid", getUid())
                .add("token", getToken())
                .add("id", id)
                .build();
        Request request = new Request.Builder()
                .url(URL.VIDEO_WORK_DELETE)
                .post(requestBody)
                .build();
        mHttpEngine.request(request, HttpResponse.StringsArray.class, callback);
    }

    /**
     * Saves a payout account; accountBank is the one argument sent under a different key,
     * account_bank, and type is turned into text.
     */
    public void setUserAccount(int type, String accountBank, String account, String name, OnResponseCallback<HttpResponse.StringsArray> callback) {
        FormBody requestBody = new FormBody.Builder()
                .add("uid", getUid())
                .add("token", getToken())
                .add("type", String.valueOf(type))
                .add("account_bank", accountBank)
                .add("account", account)
                .add("name", name)
                .build();
        Request request = new Request.Builder()
                .url(URL.SET_USERACCOUNT)
                .post(requestBody)
                .build();
        mHttpEngine.request(request, HttpResponse.StringsArray.class, callback);
    }

    /**
     * Fetches the saved cards or accounts using uid and token only.
     */
    public void getCardData(OnResponseCallback<HttpResponse.getCardData> callback) {
        FormBody requestBody = new FormBody.Builder()
                .add("uid", getUid())
                .add("token", getToken())
                .build();
        Request request = new Request.Builder()
                .url(URL.GET_CARDDATA)
                .post(requestBody)
                .build();
        mHttpEngine.request(request, HttpResponse.getCardData.class, callback);
    }

    /**
     * Takes id as an int and sends it as text, so 7 becomes "7".
     */
    public void getCardDelete(int id, OnResponseCallback<HttpResponse.StringsArray> callback) {
        FormBody requestBody = new FormBody.Builder()
                .add("uid", getUid())
                .add("token", getToken())
                .add("id", String.valueOf(id))
                .build();
        Request request = new Request.Builder()
                .url(URL.GET_DELETE)
                .post(requestBody)
                .build();
        mHttpEngine.request(request, HttpResponse.StringsArray.class, callback);
    }

    /**
     * Requests a cash-out against accountid for the cashvote amount, both passed through as given.
     */
    public void setCash(String accountid, String cashvote, OnResponseCallback<HttpResponse.StringsArray> callback) {
        FormBody requestBody = new FormBody.Builder()
                .add("uid", getUid())
                .add("token", getToken())
                .add("accountid", accountid)
                .add("cashvote", cashvote)
                .build();
        Request request = new Request.Builder()
                .url(URL.SET_CASH)
                .post(requestBody)
                .build();
        mHttpEngine.request(request, HttpResponse.StringsArray.class, callback);
    }

    /**
     * Pages the cash-out history with the stored identity.
     */
    public void getWithMoney(int page, OnResponseCallback<HttpResponse.getWithMoneyData> callback) {
        FormBody requestBody = new FormBody.Builder()
                .add("uid", getUid())
                .add("token", getToken())
                .add("page", String.valueOf(page))
                .build();
        Request request = new Request.Builder()
                .url(URL.GET_CASH_LIST)
                .post(requestBody)
                .build();
        mHttpEngine.request(request, HttpResponse.getWithMoneyData.class, callback);
    }

    /**
     * Reads the reply as getModelListData, a different type from the getModleListData used by
     * getModelData despite the similar name.
     */
    public void getMyOfferJob(OnResponseCallback<HttpResponse.getModelListData> callback) {
        FormBody requestBody = new FormBody.Builder()
                .add("uid", getUid())
                .add("token", getToken())
                .build();
        Request request = new Request.Builder()
                .url(URL.GET_OFFERJOB_LIST)
                .post(requestBody)
                .build();
        mHttpEngine.request(request, HttpResponse.getModelListData.class, callback);
    }

    /**
     * Saves an offer with pid, offerid, money and baseline passed through as strings.
     */
    public void setMyOfferJob(String pid, String offerid, String money, String baseline, OnResponseCallback<HttpResponse.StringsArray> callback) {
        FormBody requestBody = new FormBody.Builder()
                .add("uid", getUid())
                .add("token", getToken())
                .add("pid", pid)
                .add("offerid", offerid)
                .add("money", money)
                .add("baseline", baseline)
                .build();
        Request request = new Request.Builder()
                .url(URL.SET_OFFERJOB)
                .post(requestBody)
                .build();
        mHttpEngine.request(request, HttpResponse.StringsArray.class, callback);
    }

    /**
     * Deletes an offer by id with the stored identity.
     */
    public void setMyOfferJobDelete(String id, OnResponseCallback<HttpResponse.StringsArray> callback) {
        FormBody requestBody = new FormBody.Builder()
                .add("uid", getUid())
                .add("token", getToken())
                .add("id", id)
                .build();
        Request request = new Request.Builder()
                .url(URL.SET_DELETEJOB)
                .post(requestBody)
                .build();
        mHttpEngine.request(request, HttpResponse.StringsArray.class, callback);
    }

    /**
     * Authenticated variant of the style lookup that reuses getModleTypeData.
     */
    public void getMyModelStyle(OnResponseCallback<HttpResponse.getModleTypeData> callback) {
        FormBody requestBody = new FormBody.Builder()
                .add("uid", getUid())
                .add("token", getToken())
                .build();
        Request request = new Request.Builder()
                .url(URL.GET_MYMODELSTYLE)
                .post(requestBody)
                .build();
        mHttpEngine.request(request, HttpResponse.getModleTypeData.class, callback);
    }

    /**
     * Sets a style by pid for the signed-in user.
     */
    public void setModelStyle(String pid, OnResponseCallback<HttpResponse.StringsArray> callback) {
        FormBody requestBody = new FormBody.Builder()
                .add("uid", getUid())
                .add("token", getToken())
                .add("pid", pid)
                .build();
        Request request = new Request.Builder()
                .url(URL.SET_MYMODELSTYLE)
                .post(requestBody)
                .build();
        mHttpEngine.request(request, HttpResponse.StringsArray.class, callback);
    }

    /**
     * Pages detail records by an int type; both numbers are sent as text.
     */
    public void getDetailData(int type, int page, OnResponseCallback<HttpResponse.getDetailData> callback) {
        FormBody requestBody = new FormBody.Builder()
                .add("uid", getUid())
                .add("token", getToken())
                .add("type", String.valueOf(type))
                .add("page", String.valueOf(page))
                .build();
        Request request = new Request.Builder()
                .url(URL.GET_DETAILED)
                .post(requestBody)
                .build();
        mHttpEngine.request(request, HttpResponse.getDetailData.class, callback);
    }

    /**
     * Pages the talent list with uid and page only, no token.
     */
    public void getTalentData(int page, OnResponseCallback<HttpResponse.getTalentData> callback) {
        FormBody requestBody = new FormBody.Builder()
                .add("uid", getUid())
                .add("page", String.valueOf(page))
                .build();
        Request request = new Request.Builder()
                .url(URL.GET_TALENT_LIST)
                .post(requestBody)
                .build();
        mHttpEngine.request(request, HttpResponse.getTalentData.class, callback);
    }

    /**
     * Same uid-and-page body as getTalentData, for the work list.
     */
    public void getWorkListData(int page, OnResponseCallback<HttpResponse.getWorkListData> callback) {
        FormBody requestBody = new FormBody.Builder()
                .add("uid", getUid())
                .add("page", String.valueOf(page))
                .build();
        Request request = new Request.Builder()
                .url(URL.GET_WORK_LIST)
                .post(requestBody)
                .build();
        mHttpEngine.request(request, HttpResponse.getWorkListData.class, callback);
    }

    /**
     * Loads config with an empty POST body, so it works before anyone signs in.
     */
    public void getConFigBean(OnResponseCallback<HttpResponse.getHomeConfigBeanData> callback) {
        FormBody requestBody = new FormBody.Builder().build();
        Request request = new Request.Builder()
                .url(URL.GET_HOME_CONFIG)
                .post(requestBody)
                .build();
        mHttpEngine.request(request, HttpResponse.getHomeConfigBeanData.class, callback);
    }

    /**
     * Requests the OSS token for the signed-in user, using uid and token only.
     */
    public void getOssToken(OnResponseCallback<HttpResponse.getOssTokenData> callback) {
        FormBody requestBody = new FormBody.Builder()
                .add("uid", getUid())
                .add("token", getToken())
                .build();
        Request request = new Request.Builder()
                .url(URL.OSS_TOKEN)
                .post(requestBody)
                .build();
        mHttpEngine.request(request, HttpResponse.getOssTokenData.class, callback);
    }

    /**
     * Returns the stored token, or "" when it cannot be found; this is the source of the token
     * field in every authenticated body above.
     */
    public String getToken() {
        String user = (String) SPUtils.get(MyAppLaction.mContext, "user", "");
        // Only null is turned away here. An empty string goes on to Gson, which returns null for
        // empty input, so that case still ends at the final return of "".
        if (user != null) {
            Gson gson = new Gson();
            // A new Gson is built on each call; malformed stored JSON raises JsonSyntaxException
            // out of this method and out of any request method that calls it.
            LoginBean data = gson.fromJson(user, LoginBean.class);
            if (data != null) {
                return data.getToken();
            }
        }
        return "";
    }

    /**
     * Returns the stored user id, or "" when nothing is saved; the request methods send that "" as
     * uid rather than skipping the call.
     */
    public String getUid() {
        String user = (String) SPUtils.get(MyAppLaction.mContext, "user", "");
        // The emptiness check returns before any parsing, so a signed-out state costs no Gson
        // work.
        if (user == null || user.isEmpty()) {
            return "";
        }
        Gson gson = new Gson();
        LoginBean bean = gson.fromJson(user, LoginBean.class);
        if (bean != null) {
            return bean.getId();
        }
        return "";
    }

    /**
     * Same read-and-parse steps as getUid, but returns the avatar field.
     */
    public String getAvatar() {
        String user = (String) SPUtils.get(MyAppLaction.mContext, "user", "");
        if (user == null || user.isEmpty()) {
            return "";
        }
        Gson gson = new Gson();
        LoginBean bean = gson.fromJson(user, LoginBean.class);
        if (bean != null) {
            return bean.getAvatar();
        }
        return "";
    }

    /**
     * Unlike the string getters, this returns null rather than "" when nothing is stored, so
     * callers must check for null before use.
     */
    public LoginBean getLoginBean() {
        String user = (String) SPUtils.get(MyAppLaction.mContext, "user", "");
        if (user == null || user.isEmpty()) {
            return null;
        }
        Gson gson = new Gson();
        LoginBean bean = gson.fromJson(user, LoginBean.class);
        return bean;
    }

    /**
     * Hands the tag straight to the engine; this class adds no tag to the requests it builds
     * itself.
     */
    public void cancel(String tag) {
        mHttpEngine.cancel(tag);
    }
}
