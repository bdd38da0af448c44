/*
 * Holds app-wide configuration constants: the app identity, a product key and a matching product
 * secret for each device type, and two time limits. Keys and secrets pair up by the suffix after
 * PRODUCT_KEY_ or PRODUCT_SECRET_, except the wave-making pump, whose secret is
 * PRODUCT_SECRET_WAVE_PUMP. The search timeout 2*60*1000 = 120000 is the two minutes of its note
 * counted in milliseconds; the share expiry is 2*60*60 = 7200.
 */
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
    public static final String PRODUCT_KEY_SINGLE_TITRANT_PUMP="269acf3108d6470fbc7a002cbc79ee36";/*单滴定泵*/
    /**
     * The small and large water pumps are separate products, so each has its own key; the OUT
     * suffix marks the large one.
     */
    public static final String PRODUCT_KEY_WATER_PUMP="00276aa006684c05805c297f60058c3d";/*小水泵*/
    public static final String PRODUCT_KEY_WATER_PUMP_OUT="02a69eb3b44b4a60a2187cbdce76a04e";/*大水泵*/
    /**
     * Fixed-volume titrant pump 1; pump 2 is the THREE_TITRANT_PUMP entry below.
     */
    public static final String PRODUCT_KEY_FIX_TITRANT_PUMP="2b47bc08eeff4175a98b420a706b9a59";/*定容滴定泵1*/
    public static final String PRODUCT_KEY_WAVE_MAKING_PUMP="63632f4902094055ab3fd994c0d612fa";/*造浪泵*/
    public static final String PRODUCT_KEY_THREE_TITRANT_PUMP="5ea465e736b149f7917ad178be2a12c2";/*定容滴定泵2*/
    public static final String PRODUCT_KEY_SIX_ROAD_LIGHT="efc08baa6b0a4de38d4bc9bce04ad350";/*六路灯*/
    public static final String PRODUCT_KEY_ATL_LIGHT="9cb3ec792e054c748eafe675469894e6";/*全光谱灯*/
    /**
     * The mixed four-channel titrant pump, distinct from the single and fixed-volume pumps.
     */
    public static final String PRODUCT_KEY_TITRANT_PUMP="5b3c136fd4b74f3fb2a366a254c76c9a";/*混合(4路)滴定泵*/
    public static final String PRODUCT_KEY_WIRELESS_SWITCH="db6a58856402414283ec174642629eea";/*无线开关*/
    public static final String PRODUCT_KEY_FEEDER="0cdca0490a1747f1b90aff0e1ae5293a";/*自动投饵*/
    /**
     * Second-generation six-channel LED, kept apart from SIX_ROAD_LIGHT with its own key and
     * secret.
     */
    public static final String PRODUCT_KEY_SIX_ROAD_LIGHT2 = "cf4aaef856b84f6ea9cea29030eff19b"; /*6路二代智能LED*/
     /**
      * 鱼缸模式专用key及secret
      */
    public static final String PRODUCT_KEY_SINGLE_TITRANT_PUMP_PAIR_TIME="f9e314ee8c39463ca5527b54505e6e22";/*单滴定泵计时模式*/
    /**
     * Timed-mode variants have their own keys, separate from the same pumps' standard keys above.
     */
    public static final String PRODUCT_KEY_FIX_TITRANT_PUMP_PAIR_TIME="0c50e51476964bc18bf8efd9a7b5fc87";/*定容滴定泵1计时模式*/
    public static final String PRODUCT_KEY_THREE_TITRANT_PUMP_PAIR_TIME="87c15434fa4b4f18a83e79e8890f2843";/*定容滴定泵2计时模式*/
    /**
     * Secrets follow in the same order as the keys, and each pairs with the key that has the same
     * suffix.
     */
    public static final String PRODUCT_SECRET_SINGLE_TITRANT_PUMP="YOUR_PRODUCT_SECRET_SINGLE_TITRANT_PUMP";/*单滴定泵*/
    public static final String PRODUCT_SECRET_WATER_PUMP="YOUR_PRODUCT_SECRET_WATER_PUMP";/*小水泵*/
    public static final String PRODUCT_SECRET_WATER_PUMP_OUT="YOUR_PRODUCT_SECRET_WATER_PUMP_OUT";/*大水泵*/
    public static final String PRODUCT_SECRET_FIX_TITRANT_PUMP="YOUR_PRODUCT_SECRET_FIX_TITRANT_PUMP";/*定容滴定泵1*/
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
