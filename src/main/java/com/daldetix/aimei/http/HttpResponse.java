/*
 * Describes the JSON envelope the server returns: an integer code, a message and, in each nested
 * subclass, a data field typed for one kind of reply. HttpEngine passes one of these classes to
 * Gson, which fills fields by matching their names to JSON keys, so renaming code, msg or data
 * breaks parsing of that key. Each subclass pairs its public data field with a getter that returns
 * it.
 */
package com.daldetix.aimei.http;

import com.daldetix.aimei.bean.AlbumBean;
import com.daldetix.aimei.bean.BalanceBean;
import com.daldetix.aimei.bean.BuyRecordBean;
import com.daldetix.aimei.bean.CardBean;
import com.daldetix.aimei.bean.CommentsChildBean;
import com.daldetix.aimei.bean.DataBean;
import com.daldetix.aimei.bean.DetailBean;
import com.daldetix.aimei.bean.EnterHomeDataBean;
import com.daldetix.aimei.bean.EnterPriseAdoptBean;
import com.daldetix.aimei.bean.EnterpriseModelItBean;
import com.daldetix.aimei.bean.HomeConfigBean;
import com.daldetix.aimei.bean.HomeDataBean;
import com.daldetix.aimei.bean.LoginBean;
import com.daldetix.aimei.bean.ModelItBean;
import com.daldetix.aimei.bean.ModelListBean;
import com.daldetix.aimei.bean.ModelOfferBean;
import com.daldetix.aimei.bean.ModelTypeBean;
import com.daldetix.aimei.bean.MoreWorkListBean;
import com.daldetix.aimei.bean.MyfllowBean;
import com.daldetix.aimei.bean.OssTokenBean;
import com.daldetix.aimei.bean.PayResultBean;
import com.daldetix.aimei.bean.TalentAuthenticationBean;
import com.daldetix.aimei.bean.TalentDataBean;
import com.daldetix.aimei.bean.UserComentBean;
import com.daldetix.aimei.bean.UserHomePageDataBean;
import com.daldetix.aimei.bean.UserInfoDataBean;
import com.daldetix.aimei.bean.VideoBean;
import com.daldetix.aimei.bean.WXNumberBean;
import com.daldetix.aimei.bean.WeChatPayBean;
import com.daldetix.aimei.bean.WechatMomentsListBean;
import com.daldetix.aimei.bean.WithMoneyBean;
import com.daldetix.aimei.bean.WorkListBean;
import com.daldetix.aimei.bean.WorkTypeBean;
import com.daldetix.imlibrary.bean.ImUserBean;

import java.util.List;

/**
 * Can itself be passed as cls when a caller needs only code and msg; every subclass inherits both
 * fields.
 */
public class HttpResponse {

    /**
     * Gson leaves this at 0 when the reply has no code key, which HttpEngine's parsing paths then
     * treat like a real code 0.
     */
    public int code;
    /**
     * Stays null when the reply has no msg key, and callbacks then receive that null.
     */
    public String msg;

    /**
     * For replies whose data is a JSON array of strings; Gson takes the String element type from
     * this field's generic declaration.
     */
    public static class StringsArray extends HttpResponse {
        public List<String> data;
        /**
         * Getters here return the stored reference, not a copy, so changing a returned list
         * changes the response object.
         */
        public List<String> getData() {
            return data;
        }
    }




    /**
     * For replies whose data is a single string. An object or array in that key makes Gson throw
     * JsonSyntaxException, which the parsing methods of HttpEngine turn into an error callback.
     */
    public static class Strings extends HttpResponse {
        public String data;
        public String getData() {
            return data;
        }
    }

    /**
     * Wraps a single DataBean object as data.
     */
    public static class getData extends HttpResponse {
        public DataBean data;
        public DataBean getData() {
            return data;
        }
    }

    public static class getBalanceData extends HttpResponse {
        public BalanceBean data;
        public BalanceBean getData() {
            return data;
        }
    }
    /**
     * Expects data to be a JSON array of ModelSetOfferJobBean items, whereas getModleListData
     * below expects the whole ModelListBean object.
     */
    public static class getModelListData extends HttpResponse {
        public List<ModelListBean.DataBean.ModelSetOfferJobBean> data;
        public List<ModelListBean.DataBean.ModelSetOfferJobBean> getData() {
            return data;
        }
    }
    /**
     * Wraps the LoginBean object found under data.
     */
    public static class getLoginData extends HttpResponse {
        public LoginBean data;
        public LoginBean getData() {
            return data;
        }
    }
    //首页
    public static class getHomeData extends HttpResponse {
        public HomeDataBean data;
        public HomeDataBean getData() {
            return data;
        }
    }
    //企业端首页
    public static class getEnterHomeData extends HttpResponse {
        public EnterHomeDataBean data;
        public EnterHomeDataBean getData() {
            return data;
        }
    }

    /**
     * Same key as getModelListData above but parsed as one ModelListBean object, so the two cannot
     * read the same reply.
     */
    public static class getModleListData extends HttpResponse {
        public ModelListBean data;
        public ModelListBean getData() {
            return data;
        }
    }

    /**
     * A JSON array of objects becomes ModelTypeBean instances because Gson reads the element type
     * from the field's generic signature.
     */
    public static class getModleTypeData extends HttpResponse {
        public List<ModelTypeBean> data;
        public List<ModelTypeBean> getData() {
            return data;
        }
    }

    //才艺认证
    public static class getTalentAuthenticationData extends HttpResponse {
        public TalentAuthenticationBean data;
        public TalentAuthenticationBean getData() {
            return data;
        }
    }
    public static class getEnterPriseAdoptData extends HttpResponse {
        public EnterPriseAdoptBean data;
        public EnterPriseAdoptBean getData() {
            return data;
        }
    }
    public static class getModelItData extends HttpResponse {
        public ModelItBean data;
        public ModelItBean getData() {
            return data;
        }
    }
    public static class getEnterpriseModelItData extends HttpResponse {
        public EnterpriseModelItBean data;
        public EnterpriseModelItBean getData() {
            return data;
        }
    }
    //    模特报价
    public static class getModleOfferData extends HttpResponse {
        /**
         * data must be an array here; an empty array gives an empty list, while a missing or null
         * data key leaves the field null.
         */
        public List<ModelOfferBean> data;
        public List<ModelOfferBean> getData() {
            return data;
        }
    }
    //    模特工作
    public static class getModleJobData extends HttpResponse {
        public List<WorkTypeBean> data;
        public List<WorkTypeBean> getData() {
            return data;
        }
    }
    public static class getUserInfoData extends HttpResponse {
        public UserInfoDataBean data;
        public UserInfoDataBean getData() {
            return data;
        }
    }
    public static class getOssTokenData extends HttpResponse {
        public OssTokenBean data;
        public OssTokenBean getData() {
            return data;
        }
    }
    public static class getHomeConfigBeanData extends HttpResponse {
        public HomeConfigBean data;
        public HomeConfigBean getData() {
            return data;
        }
    }
    // 获取个人主页数据
    public static class getUserHomePageData extends HttpResponse {
        public UserHomePageDataBean data;
        public UserHomePageDataBean getData() {
            return data;
        }
    }
    //获取帖子详情数据帖说
    public static class getWechatMomentsDetilData extends HttpResponse{
        /**
         * Reuses WechatMomentsListBean's nested DataBean type, so this detail reply and
         * getWechatMomentsData share one bean definition.
         */
        public  WechatMomentsListBean.DataBean data;

        public WechatMomentsListBean.DataBean getData() {
            return data;
        }

    }
    //获取帖子评论数据
    public static class getUserComentBeanData extends HttpResponse{
        public UserComentBean data;

        public UserComentBean getData() {
            return data;
        }
    }
    //获取帖子子评论数据
    public static class getUserComentChildBeanData extends HttpResponse{
        /**
         * Child comments are parsed into CommentsChildBean, a type separate from the
         * UserComentBean used by getUserComentBeanData.
         */
        public CommentsChildBean data;

        public CommentsChildBean getData() {
            return data;
        }
    }

    //微信朋友圈数据
    public static class getWechatMomentsData extends HttpResponse {
        public WechatMomentsListBean data;

        public WechatMomentsListBean getData() {
            return data;
        }
    }
    public static class  getMyFollowData extends HttpResponse {
        /**
         * A JSON array of MyfllowBean; as with other list fields, an absent data key yields null
         * rather than an empty list.
         */
        public List<MyfllowBean>   data;

        public List<MyfllowBean> getData() {
            return data;
        }
    }
    /**
     * Expects data as an array of PayResultBean, whereas getWechatPayData below expects one
     * WeChatPayBean object.
     */
    public static class getPayData extends HttpResponse{
        public List<PayResultBean>  data;

        public List<PayResultBean> getData() {
            return data;
        }
    }
    /**
     * data must be a JSON object; an array under that key fails parsing.
     */
    public static class  getWechatPayData  extends HttpResponse{
        public WeChatPayBean data;

        public WeChatPayBean getData() {
            return data;
        }
    }
    //im
    public static class getChatUserData extends HttpResponse {
        /**
         * ImUserBean comes from the com.daldetix.imlibrary package, so changes to that bean change
         * how this reply parses.
         */
        public List<ImUserBean>  data ;

        public List<ImUserBean> getData() {
            return data;
        }
    }
    public  static class  getAlbumBeanData extends  HttpResponse{
        public AlbumBean data;

        public AlbumBean getData() {
            return data;
        }
    }
    public static  class getMoreWorkData extends  HttpResponse{
        public MoreWorkListBean data;

        public MoreWorkListBean getData() {
            return data;
        }
    }
    /**
     * data must be a single JSON object parsed into VideoBean.
     */
    public  static class getVideoListData extends  HttpResponse{
        public  VideoBean data;

        public VideoBean getData() {
            return data;
        }
    }
    public  static class getWXNumber extends   HttpResponse{
        public WXNumberBean data;

        public WXNumberBean getData() {
            return data;
        }
    }
    //购买记录
    public  static class getBuyRecordData extends   HttpResponse{
        public BuyRecordBean data;

        public BuyRecordBean getData() {
            return data;
        }
    }
    //查看银行卡
    public  static class getCardData extends   HttpResponse{
        /**
         * data must be an array here, unlike the object-typed classes just above and below.
         */
        public List<CardBean> data;

        public List<CardBean> getData() {
            return data;
        }
    }
    //提现详情
    public  static class getWithMoneyData extends   HttpResponse{
        public WithMoneyBean data;

        public WithMoneyBean getData() {
            return data;
        }
    }
    /**
     * Wraps one DetailBean object under data.
     */
    public  static class getDetailData extends   HttpResponse{
       public  DetailBean  data;

        public DetailBean getData() {
            return data;
        }
    }
    //才艺详情
    public  static class getTalentData extends   HttpResponse{
       public TalentDataBean data ;

        public TalentDataBean getData() {
            return data;
        }
    }
    /**
     * Wraps one WorkListBean object under data; like every subclass here, it inherits code and msg
     * from HttpResponse.
     */
    public  static class getWorkListData extends   HttpResponse{

       public WorkListBean  data ;

        public WorkListBean getData() {
            return data;
        }
    }
}
