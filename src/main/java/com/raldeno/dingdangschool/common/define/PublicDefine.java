/*
 * Collects app-wide constants: the text encoding, user prompts, paging and news counts, the
 * default city, express order type codes, intent extra keys and values, and an enum telling the
 * address screen whether it was opened to pick an address or to manage them.
 */
package com.raldeno.dingdangschool.common.define;

/**
 * 描述：一般定义
 */
public class PublicDefine {
	
	public static final String  COMMON_ENCODE = "utf-8";

	public static final String NEWS_COLLECTION = "新闻收藏";


	/**
	 * The show-user flags are the strings "1" and "0", so compare them with equals rather than as
	 * numbers.
	 */
	public static final String NEDD_SHOW_USER = "1";// 需要显示个人
	public static final String NOT_NEED_SHOW_USER = "0";// 不需要显示个人


	public static final int NEWSCOUNT = 6;
	/*
	 * 分页类常量
	 */
	public static final int PAGESIZE = 10;

	public static final String CITY_DEFAULT = "济南";


// ############  快递  #############
	// 快递订单类型
	public static final int EXPRESS_ORDER_TYPE_NOW = 0; // 进行中
	public static final int EXPRESS_ORDER_TYPE_CANCEL = 1; // 已取消

	public static final String EXPRESS_MAKE_PHONE = "您要给对方打电话吗？";
	public static final String NAME_UNLEGAL = "请输入姓名！";
	public static final String IDCARD_UNLEGAL = "身份证号输入不合法！";
	public static final String STUDENT_PIC_LACK = "缺少学生证图片！";
	public static final String IDCARD_PIC_LACK ="缺少身份证图片！";

	public static final String LOAD_OUT_OF_TIME = "501400";

	public static final int SWITCH_SCHOOL = 0; //切换学校标识
	public static final int ACTIVE_TIME = 6; //设备时间

	public static final String EXCXEED_UPPER_LIMIT = "您的订单已经达到上限，完成后再来吧！";

	public static final String ACTIVE_TIME_MESSAGE = "秒";

    public static final String NEWS_TITLE = "newsTitle";

    // 启动的flag
    public static String  INTENTFROM ="intentfrom";
    /**
     * These are the values stored under the INTENTFROM key, telling the started screen which
     * activity opened it.
     */
    public static String  INTENTFROM_SELECTINFORACTIVITY ="SelectinforActivity";
    public static String  INTENTFROM_ADDRESSMANAGEACTIVITY ="AddressManageActivity";

    /**
     *  选择地址 OR 订单提交页面
     */
    public static enum selectORmangerAddress{
        SELECT,
        MANGER
    }

}
