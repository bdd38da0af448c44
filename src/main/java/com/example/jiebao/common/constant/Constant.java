/*
 * Collects shared string keys: PREF_KEY_ names for stored user, session and app settings, EXTRA_
 * and BUNDLE_ names for data passed between screens, and PROP_ names for fields of device and room
 * list items. Each PREF_KEY_, EXTRA_ and BUNDLE_ value repeats its own constant name, while PROP_
 * values are lowercase snake_case, so new entries should follow the rule of their group.
 */
package com.example.jiebao.common.constant;

/**
 * 公共的常量数据
 */
public class Constant {
    /**
     * 用户名的预存值，手机号或者邮箱的实际值
     */
    public static final String PREF_KEY_ACCOUNT = "PREF_KEY_ACCOUNT";
    /**
     * 用户密码的预存值
     */
    public static final String PREF_KEY_PASSWORD = "PREF_KEY_PASSWORD";
    /**
     * 电话号码的预存地区号
     */
    public static final String PREF_KEY_AREACODE = "PREF_KEY_AREACODE";
    /**
     * 验证码的预存值
     */
    public static final String PREF_KEY_AUTH_CODE = "PREF_KEY_AUTH_CODE";
    /**
     * 用户指定的默认APP语言
     */
    public static final String PREF_KEY_DEFAULT_LANGUAGE = "PREF_KEY_DEFAULT_LANGUAGE";

    /**
     * 企业id的存储值
     */
    public static final String PREF_KEY_CORP_ID = "PREF_KEY_CORP_ID";
    /**
     * 用户性别
     */
    public static final String PREF_KEY_GENDER = "PREF_KEY_GENDER";
    /**
     * 用户生日
     */
    public static final String PREF_KEY_BIRTHDAY = "PREF_KEY_BIRTHDAY";
    /**
     * 用户行业
     */
    public static final String PREF_KEY_INDUSTRY = "PREF_KEY_INDUSTRY";
    /**
     * 用户单位
     */
    public static final String PREF_KEY_COMPANY = "PREF_KEY_COMPANY";
    /**
     * 厂商联网配网时的productKey
     */
    public static final String PREF_KEY_AP_CONTROL_PRODUCT_KEY = "PREF_KEY_AP_CONTROL_PRODUCT_KEY";

    /**
     * 用户的头像
     */
    public static final String PREF_KEY_AVATAR_URL = "PREF_KEY_AVATAR_URL";
    /**
     * USER_ID
     */
    public static final String PREF_KEY_USER_ID = "PREF_KEY_USER_ID";
    /**
     * AccessToken
     */
    public static final String PREF_KEY_ACCESS_TOKEN = "PREF_KEY_ACCESS_TOKEN";
    /**
     * RefreshToken
     */
    public static final String PREF_KEY_REFRESH_TOKEN = "PREF_KEY_REFRESH_TOKEN";

    /**
     * 指定的配网设备的productKey
     */
    public static final String PREF_KEY_NEW_DEVICE_PRODUCT_KEY = "PREF_KEY_NEW_DEVICE_PRODUCT_KEY";

    /**
     * 登录的用户昵称
     */
    public static final String PREF_KEY_LOGIN_USER_NICK_NAME = "PREF_KEY_LOGIN_USER_NICK_NAME";

    /**
     * Key for a pending access key value; changing this string means anything already saved under
     * the old string is no longer found through it.
     */
    public static final String PREF_KEY_PENDING_ACCESSKEY = "PREF_KEY_PENDING_ACCESSKEY";
    /**
     * 指示是否立刻需要重新创建Activity
     */
    public static final String PREF_KEY_ISRECREATE_NOW = "PREF_KEY_ISRECREATE_NOW";
    /**
     * 设备选择activity返回的数据
     */
    public static final String PREF_KEY_DEVICE = "PREF_KEY_DEVICE";

    /**
     * This is a key string, not a product id; the product id constant kept with the request
     * settings is HttpConstant.PRODUCT_ID.
     */
    public static final String PREF_KEY_PRODUCT_ID = "PREF_KEY_PRODUCT_ID";

    /**
     * intent的附加数据
     */
    public static final String EXTRA_DATA = "EXTRA_DATA";
    /**
     * 扫描界面需要根据扫描内容决定跳转的界面，需要Bundle中传入此参数
     */
    public static final String BUNDLE_SCAN_PID = "BUNDLE_SCAN_PID";

    /**
     * Bundle中传入设备Mac地址
     */
    public static final String BUNDLE_DEVICE_MAC = "BUNDLE_DEVICE_MAC";
    /**
     * 设备列表、房间列表item记录设备的device_id
     */
    public static final String PROP_DEVICE_ID = "device_id";
    /**
     * 设备列表、房间列表item记录设备的名字
     */
    public static final String PROP_DEVICE_NAME = "device_name";
    /**
     * 设备列表、房间列表item记录设备的Mac地址
     */
    public static final String PROP_DEVICE_MAC = "device_mac";
    /**
     * 分享结果信息的key
     */
    public static final String PROP_SHARE_RESULT = "share_result";
}
