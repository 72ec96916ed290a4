/*
 * Holds shared constant codes: courier-application and message-read states as strings, and web
 * page selectors, update-check results, upload file types and courier order and message codes as
 * ints. The string codes must be compared with equals, not ==. Several groups reuse the same
 * numbers, so a code only has meaning within the group it is compared against.
 */
package com.raldeno.dingdangschool.common.define;

/**
 * 一些静态数据定义
 */
public class StateDefine {
    /**
     * These three strings are declared in the order approved, rejected, pending, but their values
     * are "1", "0", "2".
     */
    public final static String USER_IS_EXPRESS = "1";//已申请为快递员
    public final static String USER_NOT_EXPRESS = "0";//申请未通过
    public final static String USER_WAIT_EXPRESS = "2";//正在申请中

    public static final String MESSAGE_ISREAD = "2";//消息已读
    public static final String MESSAGE_NOTREAD = "1";//消息未读

    public static final int WEB_POST_COST = 0;//邮费说明
    public static final int WEB_ABOUT_US = 1;//关于我们
    public static final int WEB_JOINING_NOTICE = 2;//加盟公告
    public static final int WEB_DEVELOPER = 3;//开发者模式
    /**
     * Kept at 1000, apart from the consecutive page codes 0 to 3, so adding further pages in
     * sequence does not reach it.
     */
    public static final int WEB_WRONG_PAGE = 1000;//错误页面

    public static final int VERSION_NO_UPDATE = 0;//无需更新
    public static final int VERSION_UPDATE = 1;//非强制更新
    public static final int VERSION_FORCED_UPDATE = 2;//强制更新


    /**
     * File-type codes run consecutively from 1 to 18 (0x01 to 0x12); hex is only notation, and the
     * next free value is 0x13.
     */
    public static final int FILE_HEAD_IMG = 0x01; //头像
    public static final int FILE_BLOG_IMG = 0x02; //朋友圈图片
    public static final int FILE_PERSON_BACK = 0x03; //个人中心背景
    public static final int FILE_BLOG_MUSIC = 0x04; //朋友圈语言消息
    public static final int FILE_BLOG_VIDEO = 0x05; //朋友圈视频首图
    public static final int FILE_VIDEO_FIRST = 0x06; //视频首图

    public static final int FILE_PERSON_PICTURE = 0x07; //个人相册
    public static final int FILE_GROUP_PICTURE = 0x08; //群相册
    public static final int FILE_RESERVE = 0x9;  //备用内存 图片
    public static final int FILE_GROUP_LOGO = 0xA;//群logo
    public static final int FILE_RESERVE_S = 0xB;  //备用内存 视频
    public static final int FILE_FACTORY_SALES = 0xC;//工厂促销图片

    public static final int FILE_CHAT_PIC = 0xD;//聊天图片
    public static final int FILE_CHAT_MUSIC = 0xE;//聊天语音消息
    public static final int FILE_CHAT_VIDEO = 0xF;//聊天视频消息
    public static final int FILE_RESERVE_T = 0x10;  //备用内存 视频
    public static final int FILE_HOMEPAGE = 0x11;   //教工之家广告图
    public static final int FILE_IDCARD = 0x12;   //身份证图片


    public static final int SENDFRAGMENTADAPTER_TO_EXPRESSORDERSOURCEACTIVITY = 0;

    //快递消息编码
    public static final int EXPRESS_PANIC = 0;      //抢单中
    public static final int EXPRESS_PANICED = 1;    //已被抢
    public static final int EXPRESS_READY = 2;      //准备中
    public static final int EXPRESS_ANCELING = 4;    //取消中
    /**
     * Values repeat within this block: 0, 1, 2, 4, 5 and 6 each name two states (EXPRESS_PANIC and
     * EXPRESS_IN_GRAB are both 0), so one switch cannot hold both names and a received code must
     * be read against the stage the order is in.
     */
    public static final int EXPRESS_IN_GRAB = 0;    //已抢单
    public static final int EXPRESS_SENDING = 1;    //派送中
    public static final int EXPRESS_EVALUTION = 6;  //待评价
    public static final int EXPRESS_COMPLITE = 7;   //派送完成
    public static final int EXPRESS_ADMIN = 6;      //管理员介人
    public static final int EXPRESS_SENDER_SCANCEL = 2; //用户在派件前取消订单
    public static final int EXPRESS_KDX_CANCEL = 3;     //快递员在派件前取消订单(服务器对此操作的编码)
    public static final int EXPRESS_USER_CONFIRM = 4;     //快递员取消订单 ，用户确认
    public static final int EXPRESS_CANCEL_CONFIRM = 5;    //取消订单中。。。。
    public static final int EXPRESS_ADMINISTRATOR_CANCEL= 5;    //管理员介入处理订单取消(服务器对此操作的编码)

    //消息编码
    public static final int MESSAGE_SYSTEM = 1;//系统信息
    public static final int MESSAGE_REPLY = 2 ;//回复消息
    public static final int MESSAGE_CHAT = 3;//对话信息


    //消息按钮动作
    public static final int MESSAGE_OPE_READ = 1 ;//已读
    /**
     * Button action codes 1 to 5 overlap the message type codes 1 to 3, so a bare number does not
     * say which group it belongs to.
     */
    public static final int MESSAGE_OPE_READALL = 2;//全部已读
    public static final int MESSAGE_OPE_DEL = 3 ;//删除
    public static final int MESSAGE_OPE_DELALL = 4 ;//全部删除
    public static final int MESSAGE_OPE_AGGRE = 5;//加好友同意


}
