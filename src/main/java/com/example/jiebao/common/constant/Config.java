package com.example.jiebao.common.constant;

/**
 * 项目的配置数据
 */
public class Config {
    //APPID
    public static final String APP_ID = "YOUR_APP_ID";
    //APP_SECRET
    public static final String APP_SECRET = "YOUR_APP_SECRET";
    /**
     * 其它定制类产品key
     */
    public static final String PRODUCT_KEY_SINGLE_TITRANT_PUMP="YOUR_PRODUCT_KEY_SINGLE_TITRANT_PUMP";/*单滴定泵*/
    /**
     * The small and large water pumps have separate keys and separate secrets.
     */
    public static final String PRODUCT_KEY_WATER_PUMP="YOUR_PRODUCT_KEY_WATER_PUMP";/*小水泵*/
    public static final String PRODUCT_KEY_WATER_PUMP_OUT="YOUR_PRODUCT_KEY_WATER_PUMP_OUT";/*大水泵*/
    public static final String PRODUCT_KEY_FIX_TITRANT_PUMP="YOUR_PRODUCT_KEY_FIX_TITRANT_PUMP";/*定容滴定泵1*/
    public static final String PRODUCT_KEY_WAVE_MAKING_PUMP="YOUR_PRODUCT_KEY_WAVE_MAKING_PUMP";/*造浪泵*/
    /**
     * Fixed-volume titrant pump 2 is named THREE_, not FIX_. Match this key with
     * PRODUCT_SECRET_THREE_TITRANT_PUMP.
     */
    public static final String PRODUCT_KEY_THREE_TITRANT_PUMP="YOUR_PRODUCT_KEY_THREE_TITRANT_PUMP";/*定容滴定泵2*/
    public static final String PRODUCT_KEY_SIX_ROAD_LIGHT="YOUR_PRODUCT_KEY_SIX_ROAD_LIGHT";/*六路灯*/
    public static final String PRODUCT_KEY_ATL_LIGHT="YOUR_PRODUCT_KEY_ATL_LIGHT";/*全光谱灯*/
    public static final String PRODUCT_KEY_TITRANT_PUMP="YOUR_PRODUCT_KEY_TITRANT_PUMP";/*混合(4路)滴定泵*/
    public static final String PRODUCT_KEY_WIRELESS_SWITCH="YOUR_PRODUCT_KEY_WIRELESS_SWITCH";/*无线开关*/
    public static final String PRODUCT_KEY_FEEDER="YOUR_PRODUCT_KEY_FEEDER";/*自动投饵*/
    public static final String PRODUCT_KEY_SIX_ROAD_LIGHT2 = "YOUR_PRODUCT_KEY_SIX_ROAD_LIGHT2"; /*6路二代智能LED*/
     /**
      * 鱼缸模式专用key及secret
      */
    public static final String PRODUCT_KEY_SINGLE_TITRANT_PUMP_PAIR_TIME="YOUR_PRODUCT_KEY_SINGLE_TITRANT_PUMP_PAIR_TIME";/*单滴定泵计时模式*/
    /**
     * The timing-mode keys are separate from the plain pump keys above. Each has its own PAIR_TIME
     * secret below.
     */
    public static final String PRODUCT_KEY_FIX_TITRANT_PUMP_PAIR_TIME="YOUR_PRODUCT_KEY_FIX_TITRANT_PUMP_PAIR_TIME";/*定容滴定泵1计时模式*/
    public static final String PRODUCT_KEY_THREE_TITRANT_PUMP_PAIR_TIME="YOUR_PRODUCT_KEY_THREE_TITRANT_PUMP_PAIR_TIME";/*定容滴定泵2计时模式*/
    /**
     * The secrets follow the same order as the keys above. Each pairs with the key of the same
     * suffix, such as PRODUCT_KEY_FEEDER with PRODUCT_SECRET_FEEDER.
     */
    public static final String PRODUCT_SECRET_SINGLE_TITRANT_PUMP="YOUR_PRODUCT_SECRET_SINGLE_TITRANT_PUMP";/*单滴定泵*/
    public static final String PRODUCT_SECRET_WATER_PUMP="YOUR_PRODUCT_SECRET_WATER_PUMP";/*小水泵*/
    public static final String PRODUCT_SECRET_WATER_PUMP_OUT="YOUR_PRODUCT_SECRET_WATER_PUMP_OUT";/*大水泵*/
    public static final String PRODUCT_SECRET_FIX_TITRANT_PUMP="YOUR_PRODUCT_SECRET_FIX_TITRANT_PUMP";/*定容滴定泵1*/
    /**
     * This is named WAVE_PUMP while its key is PRODUCT_KEY_WAVE_MAKING_PUMP, so a search by suffix
     * will not find the pair.
     */
    public static final String PRODUCT_SECRET_WAVE_PUMP="YOUR_PRODUCT_SECRET_WAVE_PUMP";/*造浪泵*/
    public static final String PRODUCT_SECRET_THREE_TITRANT_PUMP="YOUR_PRODUCT_SECRET_THREE_TITRANT_PUMP";/*定容滴定泵2*/
    public static final String PRODUCT_SECRET_SIX_ROAD_LIGHT="YOUR_PRODUCT_SECRET_SIX_ROAD_LIGHT";/*六路灯*/
    public static final String PRODUCT_SECRET_ATL_LIGHT="YOUR_PRODUCT_SECRET_ATL_LIGHT";/*全光谱灯*/
    public static final String PRODUCT_SECRET_TITRANT_PUMP="YOUR_PRODUCT_SECRET_TITRANT_PUMP";/*混合滴定泵*/
    public static final String PRODUCT_SECRET_WIRELESS_SWITCH="YOUR_PRODUCT_SECRET_WIRELESS_SWITCH";/*无线开关*/
    public static final String PRODUCT_SECRET_FEEDER="YOUR_PRODUCT_SECRET_FEEDER";/*投饵*/
    public static final String PRODUCT_SECRET_SIX_ROAD_LIGHT2 = "YOUR_PRODUCT_SECRET_SIX_ROAD_LIGHT2";/*6路二代智能LED*/
    public static  final String PRODUCT_SECRET_SINGLE_TITRANT_PUMP_PAIR_TIME="YOUR_PRODUCT_SECRET_SINGLE_TITRANT_PUMP_PAIR_TIME";/*单滴定泵计时模式*/
    public static final String PRODUCT_SECRET_FIX_TITRANT_PUMP_PAIR_TIME="YOUR_PRODUCT_SECRET_FIX_TITRANT_PUMP_PAIR_TIME";/*定容滴定泵1计时模式*/
    public static final String PRODUCT_SECRET_THREE_TITRANT_PUMP_PAIR_TIME="YOUR_PRODUCT_SECRET_THREE_TITRANT_PUMP_PAIR_TIME";/*定容滴定泵2计时模式*/
    /**
     * 发现新设备的时长 2分钟
     */
    public static final int SEARCH_NEW_DEVICE_TIMEOUT = 2*60*1000;
    /**
     * 分享有效期
     */
    public static final int SHARE_REQUEST_EXPIRE = 2 * 60 * 60;


}
