/*
 * Collects the server endpoint addresses and a local storage path as string constants, computed
 * once when the class loads. Each endpoint joins the base address, an api.php query that names the
 * operation in its map parameter, and the fixed platform and version parameters.
 */
package com.dormeza.utils;

import android.os.Environment;

public class Constants {

	/**
	 * Every endpoint below starts with this value, so changing it moves all requests to another
	 * host.
	 */
	public static final String BISIC = "https://www.paysite.example";
	/**
	 * Begins with an ampersand because it is appended after the map parameter, which already opens
	 * the query string.
	 */
	public static final String VERSIONPLA ="&platform=android&version=3.1.7";
	/**
	 * This endpoint and the next two end with the version parameters. The others end with an empty
	 * plum_session_api parameter, which is also the name of a column in the login table, and its
	 * value must be appended to the string.
	 */
	public static final String LOGIN = BISIC
			+ "/api.php?map=api_user_login"+ VERSIONPLA;
	public static final String ONEPIC = BISIC
			+ "/api.php?map=api_index_img_upload"+ VERSIONPLA;
	public static final String COLOR = BISIC
			+ "/api.php?map=api_index_set_backgroundColor"+ VERSIONPLA;
	/** 修改头像 */
	public static final String CHANGEAVATER = BISIC
			+ "/api.php?map=api_member_change_avatar"+ VERSIONPLA + "&plum_session_api=";

	/** 写入交易流水 */
	public static final String SHOUKUAN = BISIC
			+ "/api.php?map=api_order_create_new"+ VERSIONPLA + "&plum_session_api=";

	/** 个人信息查询 */
	public static final String PERSON = BISIC
			+ "/api.php?map=api_member_info"+ VERSIONPLA + "&plum_session_api=";

	/** 账单流水地址 */
	public static final String ZHANGDANDay = BISIC 
			+ "/api.php?map=api_member_notice"+ VERSIONPLA + "&plum_session_api=";
	/** 已绑银行卡列表 */
	public static final String MYBANKLIST = BISIC
			+ "/api.php?map=api_member_bind_list"+ VERSIONPLA + "&plum_session_api=";
	/**
	 * Differs from MYBANKLIST above only in the map value.
	 */
	public static final String NEWMYBANKLIST = BISIC
			+ "/api.php?map=api_member_bind_list_detail"+ VERSIONPLA + "&plum_session_api=";

	/** 根据绑卡ID获取支付方式 */
	public static final String PAYTYPE = BISIC
			+ "/api.php?map=api_member_payType" + VERSIONPLA + "&plum_session_api=";

	/** 根据绑卡ID获取支付方式 */
	public static final String SHOUKUANS = BISIC
			+ "/api.php?map=api_member_receiveScanPayType" + VERSIONPLA + "&plum_session_api=";

	/** 根据绑卡ID获取支付方式 */
	public static final String NEWPAYTYPE = BISIC
			+ "/api.php?map=api_member_receivePayType" + VERSIONPLA + "&plum_session_api=";

	/** 获取支付凭证前面的初始数据地址 */
	public static final String PAYRONGBAO = BISIC
			+ "/api.php?map=api_order_create_reapal_real_pay" + VERSIONPLA + "&plum_session_api=";

	/**
	 * 
	 * 公告
	 */
	public static final String GONGGAO = BISIC
			+ "/api.php?map=api_article_details" + VERSIONPLA + "&index=1&plum_session_api=";

	/**
	 * As GONGGAO and PHONEBAOXIAN show, fixed parameters may sit before or after the version
	 * parameters, but plum_session_api stays last so that its value can be appended.
	 */
	public static final String DETAILS = BISIC
			+ "/api.php?map=api_index_get_redis" + VERSIONPLA + "&plum_session_api=";

	/**
	 * 
	 * 收益页面
	 */
	public static final String SHOUYI = BISIC
			+ "/api.php?map=api_member_profit" + VERSIONPLA + "&plum_session_api=";

	/**
	 * 
	 * 创建流水号
	 */
	public static final String SENDCODE = BISIC
			+ "/api.php?map=api_order_create_reapal_create" + VERSIONPLA + "&plum_session_api=";
	public static final String ISRegister = BISIC
			+ "/api.php?map=api_member_whether_code_new" + VERSIONPLA + "&plum_session_api=";
	/**
	 * 
	 * 手机保险
	 */
	public static final String PHONEBAOXIAN = BISIC
			+ "/api.php?map=api_member_phone&dbu_id=1&dealer=1" + VERSIONPLA + "&plum_session_api=";

	/**
	 * 
	 * 扫码支付
	 */
	public static final String GETERWEIMA = BISIC
			+ "/api.php?map=api_make_code" + VERSIONPLA + "&plum_session_api=";

	/** 生成统一支付订单保存流水号 */
	public static final String GETTN = BISIC
			+ "/api.php?map=api_order_create" + VERSIONPLA + "&plum_session_api=";

	/**
	 * 存放sd卡的存储路径
	 */
	public static final String FILEPATH = Environment.getExternalStorageDirectory().getPath() + "/xinzg/picture";
}
