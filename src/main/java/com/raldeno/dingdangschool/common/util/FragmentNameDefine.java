/*
 * Builds fragment ids as activity number times 256*256, plus fragment number times 256, plus a low
 * sub-index, packing three byte-sized fields; 1*65536+4*256 gives 66560.
 */
package com.raldeno.dingdangschool.common.util;

public class FragmentNameDefine {
	
	/*定义此类为main fragment的命名空间首字符设置为:
	 * 					6   * 6 * 2
	 * 						  0     10 
	 *首位命名空间为 所在的activity定义号
	 *中位命名空间为 所在的fragment定义的编号
	 *低位命名空间为 在低位添加和跟名字相同的位数
	 */
//	市场主界面：65792
	public static final int MARKET_MAIN_FRAGMENT = 1*256*256+1*256 ;

	/*市场主界面下：66048
	 */
	public static final int MARKET_CLASS_FRAGMENT = 1*256*256+2*256;
//	购物车界面：66304
	public static final int MARKET_CAR_FRAGMENT = 1*256*256+3*256;
//	我的界面：66560
	public static final int MARKET_MINE_FRAGMENT = 1*256*256+4*256;
	/**
	 * 66561: first sub-item under the mine screen.
	 */
	public static final int MARKET_MINE_ORDER_FRAGMENT = MARKET_MINE_FRAGMENT+1;

}
