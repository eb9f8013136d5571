/*
 * Declares the Retrofit endpoint contract for the app's backend: listings, favourites and
 * footprints, login and verification, publishing and shelving houses, messages, customer
 * management, analytics, map search and agent screens. Retrofit builds the implementation at
 * runtime and resolves each relative path against the base URL of the Retrofit instance that
 * creates it. Every method returns an RxJava Observable of ModelBase wrapping the payload type. As
 * a cold Observable, it sends its HTTP request only when subscribed, and again on each new
 * subscription. The interface holds no state, so calls need no particular order. Most methods take
 * a lang query value that the server receives as given.
 */
package com.dortatia.global.net;

import com.dortatia.global.bean.AccountData;
import com.dortatia.global.bean.AliData;
import com.dortatia.global.bean.BasicInfoBean;
import com.dortatia.global.bean.CheckBean;
import com.dortatia.global.bean.CodeBean;
import com.dortatia.global.bean.ControlBean;
import com.dortatia.global.bean.CountryBean;
import com.dortatia.global.bean.CountryListBean;
import com.dortatia.global.bean.CrmBean;
import com.dortatia.global.bean.CustomerDetailBean;
import com.dortatia.global.bean.DataCommon;
import com.dortatia.global.bean.FileTokenData;
import com.dortatia.global.bean.FlowDataBean;
import com.dortatia.global.bean.HaveFavBean;
import com.dortatia.global.bean.HomeNoticeBean;
import com.dortatia.global.bean.HotBean;
import com.dortatia.global.bean.HouseDetailBean;
import com.dortatia.global.bean.HouseRoomBean;
import com.dortatia.global.bean.HousesBean;
import com.dortatia.global.bean.IndiceBean;
import com.dortatia.global.bean.InsightBean;
import com.dortatia.global.bean.InvestBean;
import com.dortatia.global.bean.LanguageBean;
import com.dortatia.global.bean.ListingPublishBean;
import com.dortatia.global.bean.MainBean;
import com.dortatia.global.bean.MapData;
import com.dortatia.global.bean.MapPoint;
import com.dortatia.global.bean.MapRimBean;
import com.dortatia.global.bean.MapSearchData;
import com.dortatia.global.bean.MessageBean;
import com.dortatia.global.bean.MessageDataBean;
import com.dortatia.global.bean.ModelBase;
import com.dortatia.global.bean.NewsData;
import com.dortatia.global.bean.PicDetailBean;
import com.dortatia.global.bean.PlaceBean;
import com.dortatia.global.bean.PortraitBean;
import com.dortatia.global.bean.PublishAllData;
import com.dortatia.global.bean.RecCountryData;
import com.dortatia.global.bean.RegionBean;
import com.dortatia.global.bean.SaveBean;
import com.dortatia.global.bean.SeachBean;
import com.dortatia.global.bean.SearchListBean;
import com.dortatia.global.bean.SellHouseBean;
import com.dortatia.global.bean.SellIndexBean;
import com.dortatia.global.bean.SellScheduleBean;
import com.dortatia.global.bean.SellerIdBean;
import com.dortatia.global.bean.SettingInfoBean;
import com.dortatia.global.bean.SplashBean;
import com.dortatia.global.bean.TagBean;
import com.dortatia.global.bean.UnitBean;
import com.dortatia.global.bean.UpdateInfo;
import com.dortatia.global.bean.UserBean;
import com.dortatia.global.bean.UserFlowDataBean;
import com.dortatia.global.bean.UserInfo;
import com.dortatia.global.bean.UserInfoBean;
import com.dortatia.global.bean.VideoSelectBean;
import com.dortatia.global.dialog.CountryIndexBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ApiService {

    //启动页Banner滚动
    @GET("v1_1/guide_banner")
    Observable<ModelBase<SplashBean>> getGuideBanner(@Query("lang") String lang);

    //city 收藏和点赞
    @GET("fav/fav")
    Observable<ModelBase<MainBean>> setFavHouses(@Query("id") String id,
                                                 @Query("obj_type") String obj_type,
                                                 @Query("action_type") String action_type);

    //city 收藏列表
    @GET("fav/fav_houses")
    Observable<ModelBase<List<SaveBean>>> getFavHouses(@Query("lang") String lang);

    /**
     * Calls the same fav/fav_houses endpoint as the one-argument overload and adds a turn_middle
     * query parameter. If turn_middle is null, Retrofit omits it, and the request is identical to
     * the shorter overload. For example, a call with "en" and null produces only lang=en.
     */
    @GET("fav/fav_houses")
    Observable<ModelBase<List<SaveBean>>> getFavHouses(@Query("lang") String lang,@Query("turn_middle") String turn_middle);

    //city 历史足迹列表
    @GET("fav/foot_print")
    Observable<ModelBase<List<SaveBean>>> getFootprint(@Query("type") String type,@Query("lang") String lang);

    /**
     * Calls the same fav/foot_print endpoint as the two-argument overload and adds turn_middle
     * after type and lang. A null turn_middle is left out of the URL, so the request falls back to
     * the shorter form. A null type or lang is also omitted rather than sent empty.
     */
    @GET("fav/foot_print")
    Observable<ModelBase<List<SaveBean>>> getFootprint(@Query("type") String type,@Query("lang") String lang,@Query("turn_middle") String turn_middle);

    //city 房源特色
    @GET("house/features")
    Observable<ModelBase<String>> getFeature(@Query("house_id") String houseId,@Query("region") String region,@Query("lang") String lang);

    //city 房源周边
    @GET("house/detail_rim")
    Observable<ModelBase<List<MapRimBean>>> getDetailRim(@Query("house_id") String houseId);

    //city 语言列表
    @GET("plus/select_lang")
    Observable<ModelBase<List<LanguageBean>>> getLanguage(@Query("lang") String lang);


    //city 是否有收藏
    @GET("fav/is_have_fav")
    Observable<ModelBase<HaveFavBean>> getIsHave();

    //city 获取所有房型
    @GET("house/house_room")
    Observable<ModelBase<List<HouseRoomBean>>> getHouseRoom(@Query("id") String id,
                                                            @Query("v") String v,
                                                            @Query("lang") String lang);


    //city 用户登录
    @FormUrlEncoded
    @POST("plus/login_pwd")
    Observable<ModelBase<UserBean>> getLogin(@Field("email") String email,@Field("password") String password);

    //city 用户注册
    @FormUrlEncoded
    @POST("user/reg")
    Observable<ModelBase<UserBean>> getUserReg(@Field("email") String email, @Field("password") String password);

    //city 用户重置密码
    @FormUrlEncoded
    @POST("user/reset_password")
    Observable<ModelBase<UserBean>> getResetPassword(@Field("email") String email,@Field("new_password") String new_password);

    //city   查询用户base信息
    @GET("user/coin_list")
    Observable<ModelBase<MainBean>> getUserInfo(@Query("lang") String lang);
    //city   用户登出
    @GET("user/passport")
    Observable<ModelBase<MainBean>> userInfo(@QueryMap Map<String, String> maps);

    //city   卖家信息
    @GET("seller/my")
    Observable<ModelBase<UserInfoBean>> getUserInfoMore();


    //city   版本升级
    @GET("plus/version_update")
    Observable<ModelBase<UpdateInfo>> getUpdate(@Query("lang") String lang);


    //city 发送绑定邮件
    @GET("user/send_verify_email")
    Observable<ModelBase<UserInfo>> getSendVerifyEmail(@Query("email") String email);

    //city 检验码验证
    @GET("user/verify_email")
    Observable<ModelBase<UserInfo>> getVerifyEmail(@Query("email")String email,@Query("code") String code);

    //city 发送手机验证码
    @GET("user/send_verify_mobile")
    Observable<ModelBase<MainBean>> getSendVerifyMobile(@Query("country_code")String country_code,@Query("mobile")String mobile);

    //city 手机验证码验证
    @GET("user/verify_mobile")
    Observable<ModelBase<MainBean>> getVerifyMobile(@Query("country_code")String country_code,@Query("mobile")String mobile,@Query("code")String code);

    //city 详细信息
    @GET("user/setting_info")
    Observable<ModelBase<SettingInfoBean>> getSettingInfo(@Query("lang") String lang);

    //city   房源基本信息条件
    @GET("plus/select_condition")
    Observable<ModelBase<BasicInfoBean>> getBasicInfo(@Query("lang") String lang);
    //city   发布房源
    @GET("plus/add_house")
    Observable<ModelBase<CheckBean>> getDealHouse(@QueryMap Map<String, String> maps);


    //city 数据申请
    @GET("plus/data_application")
    Observable<ModelBase<MessageDataBean>> getDataApplication(@Query("lang") String lang);

    //city 获取房源编辑信息
    @GET("plus/get_house")
    Observable<ModelBase<ListingPublishBean>> getEditShow(@Query("house_id") String house_id,@Query("lang") String lang);

    //city 查询内容列表
    @GET("plus/get_content_list")
    Observable<ModelBase<PublishAllData>> getContentList(@Query("lang") String lang,@Query("type")String type,@Query("page")String page);

    //city 删除动态
    @GET("plus/del_dynamic")
    Observable<ModelBase<List<PublishAllData>>> getdelContentList(@Query("lang") String lang,@Query("id")String id);

    //city 删除视频
    @GET("plus/del_video")
    Observable<ModelBase<List<PublishAllData>>> getdelVideoList(@Query("lang") String lang, @Query("id")String id);

    //city 国家列表
    @GET("index/country_list")
    Observable<ModelBase<CountryBean>> getCountryList(@Query("lang") String lang);

    //city 下架房源
    @GET("plus/lower_self")
    Observable<ModelBase<PublishAllData>> getLowerShelf(@Query("house_ids") String house_ids,@Query("lang") String lang);
    //city 刷新房源
    @GET("plus/refresh")
    Observable<ModelBase<PublishAllData>> getRefresh(@Query("house_ids") String house_ids,@Query("lang") String lang);
    //city 上架房源
    @GET("plus/upper_shelf")
    Observable<ModelBase<PublishAllData>> getUpperShelf(@Query("house_ids") String house_ids,@Query("lang") String lang);
    //city 删除物业
    @GET("plus/del_houses")
    Observable<ModelBase<BasicInfoBean>> delHouse(@Query("house_id") String house_id,@Query("lang") String lang);


    //city 动态和视频筛选条件
    @GET("plus/dynamic_condition")
    Observable<ModelBase<VideoSelectBean>> getDynamicCondition(@Query("lang") String lang);

    //city 流量筛选条件
    @GET("plus/flow_condition")
    Observable<ModelBase<DataCommon>> getDataCommon(@Query("lang") String lang);

    //city 发布动态
    @GET("plus/dynamic_edit")
    Observable<ModelBase<AliData>> getPublishDynamic(@Query("title") String title,
                                                     @Query("type") String type,
                                                     @Query("content") String content,
                                                     @Query("house_id") String house_id,
                                                     @Query("img") String img);

    //city 获取阿里云参数
    @GET("plus/file_token")
    Observable<ModelBase<FileTokenData>> getFiletoken(@Query("bucket") String bucket,
                                                      @Query("domain") String domain);

    //city 获取上传凭证
    @GET("user/file_token")
    Observable<ModelBase<FileTokenData>> getFileToken();

    //city 更新信息
    @GET("plus/my_create")
    Observable<ModelBase<MainBean>> updateInfo(@QueryMap Map<String, String> maps);

    //city 我的模块数据
    @GET("plus/my")
    Observable<ModelBase<AccountData>> getAccountData(@Query("lang") String lang);

    //city 我的模块数据
    @GET("plus/my_data")
    Observable<ModelBase<ControlBean>> getControl(@Query("lang") String lang,@Query("house_id") String house_id);

    //city 用户分析
    @GET("plus/user_analysis")
    Observable<ModelBase<PortraitBean>> getUserAnalysis(@Query("house_id") String house_id,@Query("day") String day,@Query("lang") String lang);

    //按类型获取消息列表
    @GET("plus/get_type_list")
    Observable<ModelBase<List<MessageBean>>> getTypeList(@Query("page") String page,@Query("type") String type,@Query("lang") String lang);

    //搜索为空时的房源列表
    @GET("search/search_list_empty")
    Observable<ModelBase<List<HousesBean>>> getEmptyList(@Query("lang") String lang);

    //中介请求消息
    @GET("plus/notice")
    Observable<ModelBase<MessageDataBean>> getNotice(@Query("lang") String lang);

    //数据权限
    @GET("plus/is_permission")
    Observable<ModelBase<List<InsightBean>>> getDataPermission(@Query("lang") String lang);

    //热搜
    @GET("search/hot_search")
    Observable<ModelBase<List<HotBean>>> getHotSearch(@Query("lang") String lang);

    //city policy
    @GET("plus/policy")
    Observable<ModelBase<HomeNoticeBean>> getAgreement(@Query("lang") String lang);

    //客户列表
    @GET("plus/get_user_list")
    Observable<ModelBase<List<NewsData>>> getCheckAccount(@QueryMap Map<String, String> maps);

    //客户搜索
    @GET("plus/search_list")
    Observable<ModelBase<List<NewsData>>> getCustomerSearchList(@Query("key") String key, @Query("lang") String lang);
    //添加备注
    @GET("plus/add_remarks")
    Observable<ModelBase<List<CustomerDetailBean>>> addRemarks(@QueryMap Map<String, String> maps);

    //搜索条件
    @GET("search/search_condition")
    Observable<ModelBase<List<CountryIndexBean>>> getSearchCondition(@Query("lang") String lang);
    //搜索
    @GET("search/search_list")
    Observable<ModelBase<MainBean>> getSearchList(@Query("key") String key,@Query("lang") String lang);

    //搜索数据
    @GET("search/search_list")
    Observable<ModelBase<SeachBean>> getSearchData(@Query("key") String key,@Query("lang") String lang);

    //获取区域
    @GET("plus/get_region")
    Observable<ModelBase<RegionBean>> getRegion(@QueryMap Map<String, String> maps);

    //city 获取卖家账号id
    @GET("plus/get_seller_accid")
    Observable<ModelBase<SellerIdBean>> getSellerId(@Query("house_id") String house_id,@Query("lang") String lang,@Query("is_login") String is_login);

    //city 客户列表
    @GET("plus/get_user_list")
    Observable<ModelBase<List<NewsData>>> getCheckAccount(@Query("key") String key,@Query("lang") String lang);

    //city 修改客户管理
    @GET("plus/edit_customer")
    Observable<ModelBase<List<CustomerDetailBean>>> editCustomer(@QueryMap Map<String, String> maps);

    //city 视频筛选条件
    @GET("plus/video_select_condition")
    Observable<ModelBase<VideoSelectBean>> getVideoSelect(@Query("lang") String lang);

    //city 确认是否绑定本地手机号
    @GET("user/verify_mobile")
    Observable<ModelBase<MainBean>> getUserVerifyMobile(@Query("country_code") String country_code, @Query("mobile") String mobile,@Query("code") String code);

    //city 房源详情
    @GET("house/detail")
    Observable<ModelBase<HouseDetailBean>> getHouseDetail(@Query("house_id") String house_id,@Query("lang") String lang);

    //city 发布视频
    @GET("plus/add_video")
    Observable<ModelBase<List<VideoSelectBean>>> publishVideo(@QueryMap Map<String, String> maps);

    //city 提交反馈
    @GET("vx/my/feedback")
    Observable<ModelBase<AliData>> getFeedback(@Query("type") String type,
                                               @Query("content") String content,
                                               @Query("mobile") String mobile,
                                               @Query("img") String img);

    //city 获取国家列表和筛选房源页面
    @GET("v1_1/map/country_list")
    Observable<ModelBase<List<MapPoint>>> getCountryList(@QueryMap Map<String, String> maps);
    //city 获取城市列表和筛选房源页面
    @GET("v1_1/map/city_list")
    Observable<ModelBase<List<MapPoint>>> getCityList(@QueryMap Map<String, String> maps);
    //city 根据地图条件获取房源
    @GET("v1_1/map/house_list")
    Observable<ModelBase<List<MapData>>> getHouseList(@QueryMap Map<String, String> maps);
    //city 根据地图模式获取推荐国家
    @GET("v1_1/map/recommend_country")
    Observable<ModelBase<RecCountryData>> getRecommendCountry(@QueryMap Map<String, String> maps);
    //city 地图房源搜索
    @GET("v1_1/map/search")
    Observable<ModelBase<MapSearchData>> getMapSearch(@QueryMap Map<String, String> maps);

    //city 投资信息
    @GET("house/invest")
    Observable<ModelBase<InvestBean>> getInvest(@Query("house_id") String house_id,
                                                @Query("region") String region,
                                                @Query("lang") String lang);

    //city 投资信息
    @GET("house/invest")
    Observable<ModelBase<InvestBean>> getInvest(@QueryMap Map<String, String> maps);

    //city 房源投资计算
    @GET("house/invest")
    Observable<ModelBase<SettingInfoBean>> getHouseInvest(@Query("house_id") String house_id,
                                                          @Query("room_id") String room_id,
                                                          @Query("loan_year") String loan_year,
                                                          @Query("loan_scale") String loan_scale,
                                                          @Query("loan_rate") String loan_rate,
                                                          @Query("loan_type") String loan_type);


    //city 预约
    @GET("house/booking_house")
    Observable<ModelBase<SettingInfoBean>> getBookHouse(@Query("house_id") String house_id,
                                                        @Query("tel") String tel,
                                                        @Query("code") String code,
                                                        @Query("first_name") String first_name,
                                                        @Query("last_name") String last_name,
                                                        @Query("email") String email,
                                                        @Query("lang") String lang);

    @GET("house/booking_house")
    Observable<ModelBase<SettingInfoBean>> getBookHouse(@QueryMap Map<String, String> maps);
    //city 电话区号
    @GET("plus/get_tel_code")
    Observable<ModelBase<List<CodeBean>>> getCode(@Query("lang") String lang);
    //city 国家地区城市搜索
    @GET("search/list")
    Observable<ModelBase<SearchListBean>> getSerachList(@QueryMap Map<String, String> maps);


    //city 图片详情
    @GET("house/detail_pics")
    Observable<ModelBase<List<PicDetailBean>>> getDetailPics(@Query("house_id") String house_id, @Query("lang") String lang);
    //city 国家区号
    @GET("user/country_code")
    Observable<ModelBase<List<CountryListBean>>> getCountryCode(@Query("lang") String lang);

    //city 核查邮箱
    @GET("user/check_email")
    Observable<ModelBase<InvestBean>> checkEmail(@Query("email") String email);

    //city 获取地址信息
    @GET("v1_2/house/get_place")
    Observable<ModelBase<List<PlaceBean>>> getPlace(@QueryMap Map<String, String> maps);
    //city 获取地址信息
    @GET("v1_2/house/get_place")
    Observable<ModelBase<List<PlaceBean>>> getPlace(@Query("level") String level,@Query("upid") String upid,@Query("lang") String lang);

    //city 房源列表
    @GET("v1_2/house/house_list")
    Observable<ModelBase<SellHouseBean>> getSellHouseList(@QueryMap Map<String, String> maps);

    //city 删除房源
    @GET("v1_2/house/del")
    Observable<ModelBase<CheckBean>> getDelHouse(@Query("id") String id);


    //city 流量分析
    @GET("plus/flow_analysis")
    Observable<ModelBase<FlowDataBean>> getFlowAnalysis(@Query("house_id") String house_id,@Query("day") String day,@Query("lang") String lang);

    //city 国家数据
    @GET("v1_1/index/country_data")
    Observable<ModelBase<IndiceBean>> getCountryData(@Query("country_id") String country_id);

    //city 市场洞察
    @GET("plus/insight")
    Observable<ModelBase<InsightBean>> getInsight(@Query("country_id") String country_id,@Query("day") String day,@Query("lang") String lang);

    //city 客户分析
    @GET("plus/customer_analysis")
    Observable<ModelBase<UserFlowDataBean>> getCustomerAnalysis(@Query("house_id") String house_id,@Query("day") String day,@Query("lang") String lang);


    //city 获取房产经纪人首页数据
    @GET("v1_2/sell/index")
    Observable<ModelBase<SellIndexBean>> getSellIndex(@Query("lang") String lang);
    //city 获取房产经纪人上市数据管理页
    @GET("v1_2/sell/schedule")
    Observable<ModelBase<SellScheduleBean>> getSchedule(@Query("lang") String lang);
    //city 房产经纪人管理
    @GET("v1_2/sell/crm_list")
    Observable<ModelBase<CrmBean>> getCrmList(@QueryMap Map<String, String> maps);
    //city 房产经纪人管理详情
    @GET("plus/user_detail")
    Observable<ModelBase<CustomerDetailBean>> getCrmDetail(@QueryMap Map<String, String> maps);

    //city 接收房源
    @GET("v1_2/report/receive")
    Observable<ModelBase<SellIndexBean>> getReceive(@Query("id") String id, @Query("lang") String lang);

    //city 拒绝房源
    @GET("v1_2/report/refuse")
    Observable<ModelBase<SellIndexBean>> getRefuse(@Query("id") String id, @Query("lang") String lang);

    //city 是否签订协议
    @GET("v1_2/sell/agreement_url")
    Observable<ModelBase<CheckBean>> getAgreementurl(@Query("lang") String lang);

    //city 单位
    @GET("v1_2/house/unit")
    Observable<ModelBase<UnitBean>> getUnit(@Query("lang") String lang);

    //city 标签
    @GET("v1_2/house/tags")
    Observable<ModelBase<List<TagBean>>> getTags(@Query("lang") String lang);
}
