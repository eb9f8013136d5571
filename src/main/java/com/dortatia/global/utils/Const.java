/*
 * Holds shared integer codes for the refresh mode and for filter handling. The *_FILTER_TYPE
 * constants tag filter categories (1 to 6) and house kinds (7 to 11). The *_VALUE constants below
 * are a separate set of parameter values whose numbers overlap those tags.
 */
package com.dortatia.global.utils;

public class Const {


    /**
     * 初始化刷新状态
     */
    public static final int  INIT_REFREST_MODE=1;


    /**
     * 国家过滤标签
     */
    public static final int  COUNTRY_FILTER_TYPE=1;

    /**
     * 价格过滤标签
     */
    public static final int  PRICE_FILTER_TYPE=2;

    /**
     * 房间数量过滤标签
     */
    public static final int BEDROOMS_FILTER_TYPE=3;

    /**
     * 浴室数量过滤标签
     */
    public static final int BOTHROOMS_FILTER_TYPE=4;

    /**
     * 其他属性过滤标签
     */
    public static final int PROPERTY_FILTER_TYPE=5;

    /**
     * 房屋类型过滤标签
     */
    public static final int HOUSE_FILTER_TYPE=6;

    /**
     * 别墅类型
     */
    public static final int HOUSE_FILTER_TYPE_VILLA=7;

    /**
     * 公寓类型
     */
    public static final int HOUSE_FILTER_TYPE_APARTMENT=8;

    /**
     * 联排别墅类型
     */
    public static final int HOUSE_FILTER_TYPE_TOWNHOUSE=9;

    /**
     * 土地类型
     */
    public static final int HOUSE_FILTER_TYPE_LAND=10;

    /**
     * 商用类型
     */
    public static final int HOUSE_FILTER_TYPE_COMMERICAL=11;

    //以下为过滤参数
    public static final int NEW_HOUSE_VALUE=1;

    public static final int RESALE_HOUSE_VALUE=2;

    /**
     * RESALE_HOUSE_VALUE and APARTMENT_VALUE are both 2, and NEW_HOUSE_VALUE and
     * SINGLE_VILLA_VALUE are both 1, so a number alone does not tell which parameter a value came
     * from.
     */
    public static final int APARTMENT_VALUE=2;

    public static final int SINGLE_VILLA_VALUE=1;

    public static final int COMMERCIAL_ESTATE_VALUE=5;

    public static final int TERRACT_VILLAS_VALUE=3;//连排别墅

    public static final int LAND__VALUE=4;//地


}
