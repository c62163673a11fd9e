/*
 * Declares the app's server API as a Retrofit interface: each method maps one HTTP verb and
 * relative path to a typed Call whose response body is parsed into a model class. Callers get an
 * implementation from a Retrofit instance, invoke a method to build a Call, then run it with
 * execute or enqueue; nothing is sent before that. The methods hold no state of their own, but
 * every relative path is resolved against the base URL and converters of whichever Retrofit
 * instance created the proxy. Weather, air-quality, warning and vip endpoints mostly return the
 * generic DataResult wrapper, while most user, farm, game and task endpoints return a dedicated
 * response class each.
 */
package com.bellevio.weather.http.service;

import com.bellevio.weather.db.model.AqiInfo;
import com.bellevio.weather.db.model.City;
import com.bellevio.weather.db.model.FeedBackItem;
import com.bellevio.weather.db.model.Role;
import com.bellevio.weather.db.model.SecyMessage;
import com.bellevio.weather.db.model.SharedImage;
import com.bellevio.weather.db.model.VipInfo;
import com.bellevio.weather.db.model.VrData;
import com.bellevio.weather.db.model.WeatherInfo;
import com.bellevio.weather.db.model.WxOrder;
import com.bellevio.weather.http.request.RequestApplyChallenge;
import com.bellevio.weather.http.request.RequestAuthLogin;
import com.bellevio.weather.http.request.RequestCommentFeedbackModel;
import com.bellevio.weather.http.request.RequestCropUser;
import com.bellevio.weather.http.request.RequestDrinkWater;
import com.bellevio.weather.http.request.RequestExchangeSms;
import com.bellevio.weather.http.request.RequestFeedbackModel;
import com.bellevio.weather.http.request.RequestGameCreateOrder;
import com.bellevio.weather.http.request.RequestGameReceiveProp;
import com.bellevio.weather.http.request.RequestGameUseProp;
import com.bellevio.weather.http.request.RequestGeTui;
import com.bellevio.weather.http.request.RequestImportantReminder;
import com.bellevio.weather.http.request.RequestLocation;
import com.bellevio.weather.http.request.RequestNewsModelBuilder;
import com.bellevio.weather.http.request.RequestPushToken;
import com.bellevio.weather.http.request.RequestShareReport;
import com.bellevio.weather.http.request.RequestUserModel;
import com.bellevio.weather.http.request.RequestUserNewToken;
import com.bellevio.weather.http.request.RequestUserTask;
import com.bellevio.weather.http.response.ApplyChallengeResponse;
import com.bellevio.weather.http.response.BaseResponse;
import com.bellevio.weather.http.response.BlessingListResponse;
import com.bellevio.weather.http.response.ConfigurationResponse;
import com.bellevio.weather.http.response.ConstellationResponse;
import com.bellevio.weather.http.response.CropGetEnergyResponse;
import com.bellevio.weather.http.response.CropUserTwoResponse;
import com.bellevio.weather.http.response.DataResult;
import com.bellevio.weather.http.response.DesktopSkinResponse;
import com.bellevio.weather.http.response.ExchangeRecordListResponse;
import com.bellevio.weather.http.response.ExchangeResponse;
import com.bellevio.weather.http.response.FeedNewsChannelResponse;
import com.bellevio.weather.http.response.FeedNewsListResponse;
import com.bellevio.weather.http.response.FeedbackResponse;
import com.bellevio.weather.http.response.FriendInviteResponse;
import com.bellevio.weather.http.response.GameCreateOrderResponse;
import com.bellevio.weather.http.response.GameGiftInfoResponse;
import com.bellevio.weather.http.response.GameGiftResponse;
import com.bellevio.weather.http.response.GameOrderResponse;
import com.bellevio.weather.http.response.GameRaceRecordResponse;
import com.bellevio.weather.http.response.GameRaceResponse;
import com.bellevio.weather.http.response.GameRaceRewardResponse;
import com.bellevio.weather.http.response.GameRankResponse;
import com.bellevio.weather.http.response.GameStealWaterResponse;
import com.bellevio.weather.http.response.GameUsePropResponse;
import com.bellevio.weather.http.response.GameUserCropResponse;
import com.bellevio.weather.http.response.GameUserStatusResponse;
import com.bellevio.weather.http.response.GeTuiResponse;
import com.bellevio.weather.http.response.ImportantReminderResponse;
import com.bellevio.weather.http.response.LockClockDetailResponse;
import com.bellevio.weather.http.response.LockClockResponse;
import com.bellevio.weather.http.response.PageResult;
import com.bellevio.weather.http.response.PostDrinkWaterResponse;
import com.bellevio.weather.http.response.QPFResponse;
import com.bellevio.weather.http.response.RadarCloudResponse;
import com.bellevio.weather.http.response.PrizeExchangeListResponse;
import com.bellevio.weather.http.response.StoreListResponse;
import com.bellevio.weather.http.response.StorePackResponse;
import com.bellevio.weather.http.response.SubmitInviteCodeResponse;
import com.bellevio.weather.http.response.SubmitOrderResponse;
import com.bellevio.weather.http.response.TaskDetailResponse;
import com.bellevio.weather.http.response.UserInfoResponse;
import com.bellevio.weather.http.response.UserNewTokenResponse;
import com.bellevio.weather.http.response.UserResponse;
import com.bellevio.weather.http.response.UserTaskListResponse;
import com.bellevio.weather.http.response.UserTaskResponse;
import com.bellevio.weather.http.response.UserTokenUpdateResponse;
import com.bellevio.weather.http.response.VipSkuResponse;
import com.bellevio.weather.http.response.WateringChallengeRecordResponse;
import com.bellevio.weather.http.response.WateringChallengeResponse;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface APIService {

    //用户中心
    //新用户鉴权
    @POST("user/v1/token/bind/{path}/")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<UserNewTokenResponse> postLogin(@Path("path") String path, @Body RequestAuthLogin requestAuthLogin);

    //获取新token
    @GET("user/v1/token/refresh")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<UserNewTokenResponse> getUserRefreshToken();

    //退出登录
    @GET("user/v1/token/logoff")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<UserNewTokenResponse> getUserLogoff();

    //刷新token
    @POST("user/v1/token/newer")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<UserNewTokenResponse> getUserNewToken(@Body RequestUserNewToken requestUserNewToken);

    //上传个推cid
    @POST("user/v1/getui/register")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<GeTuiResponse> reportGeTuiCid(@Body RequestGeTui requestGeTui);

    //ID服务 获取我的信息
    @GET("user/v1/user/get/my")
    Call<UserInfoResponse> getUserInfo();

    //是否注册+登录
    @POST("user_store")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<UserResponse> postUser(@Body RequestUserModel requestUserModel);

    //vip价格信息
    @GET("weathervip/api/price")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<DataResult<VipSkuResponse>> getVipData();

    //==================/user============================


    //天气相关接口
    //模块配置开关
    @GET("config_center")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ConfigurationResponse> getConfigurations(@Query("timestamp") String timestamp, @Query("config_name") String configName, @Query("effective_range") String effectiveRange);

    //获取雷达卫星云图列表
    @GET("weatherinfo/api/info/satellite")
    Call<RadarCloudResponse> getCloudList();

    //降水预测
    @GET("weatherinfo/api/info/radar")
    Call<QPFResponse> getQPFList();

    //日常细节项 星座运势
    @GET("daily_detail/constellation")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ConstellationResponse> getConstellation(@Query("timestamp") String timestamp, @Query("date") String date, @Query("constellation_name") String constellationName);

    //获取可用的小组件皮肤列表
    @GET("static/v1/me_table/widget_skin_list")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<DesktopSkinResponse> getDesktopSkins();

    // 按城市id获取天气
    @GET("weatherinfo/api/info/{cid}")
    Call<DataResult<WeatherInfo>> getWeatherInfo(@Path(value = "cid") String cid);

    // 传经纬度 获取天气
    @POST("weatherinfo/api/info/location")
    Call<DataResult<WeatherInfo>> getWeatherInfo(@Body RequestLocation location);

    /**
     * Uses the same city-id path scheme as getWeatherInfo(String), under an extra forty segment:
     * cid "A1" requests weatherinfo/api/info/forty/A1. The response is parsed into the same
     * DataResult<WeatherInfo> type. Nothing here checks for an empty cid, and Retrofit throws when
     * the request is built if cid is null instead of sending it.
     */
    @GET("weatherinfo/api/info/forty/{cid}")
    Call<DataResult<WeatherInfo>> getFortyWeathers(@Path(value = "cid") String cid);

    /**
     * Third getWeatherInfo overload: a RequestLocation argument goes to the location endpoint,
     * while any HashMap comes here, to POST weatherinfo/api/info. The map is a raw type, so its
     * keys and values are unchecked at compile time and are written into the body by whatever
     * converter the Retrofit instance uses; unlike getCities, no Content-Type or Accept header is
     * declared for it.
     */
    @POST("weatherinfo/api/info")
    Call<DataResult<WeatherInfo>> getWeatherInfo(@Body HashMap locmap);

    /**
     * Searches cities by POSTing the given map to weathersearch/api/city and expects a DataResult
     * holding a List<City>. The body shape comes entirely from the caller's map entries, and an
     * empty map still produces a request, since nothing here checks which entries are present.
     */
    @POST("weathersearch/api/city")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<DataResult<List<City>>> getCities(@Body HashMap locmap);


    /**
     * No-argument overload of getAqiInfo: GET weatherinfo/api/air/info with no city id in the path
     * or query, so this method itself sends no location; compare getAqiInfo(String), which puts
     * the city id in the path.
     */
    @GET("weatherinfo/api/air/info")
    Call<DataResult<AqiInfo>> getAqiInfo();

    /**
     * City-specific air-quality lookup: cid becomes the last path segment, so cid "A1" requests
     * weatherinfo/api/air/info/A1. Both overloads parse into DataResult<AqiInfo>, so callers
     * handle the two results the same way. A null cid makes Retrofit throw when the request is
     * created rather than falling back to the no-argument endpoint.
     */
    @GET("weatherinfo/api/air/info/{cid}")
    Call<DataResult<AqiInfo>> getAqiInfo(@Path("cid") String cid);

    /**
     * Fetches the ranking list at weatherinfo/api/air/info/rank, with each element parsed as the
     * nested AqiInfo.Station type rather than a full AqiInfo, all inside DataResult. The path
     * differs from getAqiInfo(String) only by its fixed rank segment, so getAqiInfo("rank") would
     * hit the same URL but try to parse the reply as a single AqiInfo.
     */
    @GET("weatherinfo/api/air/info/rank")
    Call<DataResult<List<AqiInfo.Station>>> getAqiRank();

    //获取重点预警信息
    @GET("weathermessage/api/secyMessage")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<DataResult<List<SecyMessage>>> getSecyMessages();

    //获取城市预警信息
    @GET("weathermessage/api/secyMessage/{cid}")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<DataResult<List<SecyMessage>>> getSecyMessagesByCid(@Path(value = "cid") String cid);

    /**
     * Warning-message history: it parses into the same DataResult<List<SecyMessage>> type as
     * getSecyMessages and getSecyMessagesByCid, with a fixed history segment where the city id
     * would go, so it takes no argument. As with the air rank endpoint,
     * getSecyMessagesByCid("history") would build this same URL.
     */
    @GET("weathermessage/api/secyMessage/history")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<DataResult<List<SecyMessage>>> getSecyMessagesHistory();

    //获取分享图片资源
    @GET("weatherinfo/api/resource/share")
    Call<DataResult<List<SharedImage>>> getSharedImages();

    //新闻频道 (pid cds001002)
    @POST("feeds/cds")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<FeedNewsChannelResponse> getNewsChannels(@Body RequestNewsModelBuilder requestNewsModel);

    //新闻列表 (pid cds001001)
    @POST("feeds/cds")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<FeedNewsListResponse> getNewsList(@Body RequestNewsModelBuilder requestNewsModel);

    /**
     * Weather feedback submission: POSTs a RequestFeedbackModel to
     * weather/v1/weather_feedback/store and parses a FeedbackResponse. It is separate from
     * postCommentFeedback, which posts a RequestCommentFeedbackModel to the weathermessage service
     * and gets a raw DataResult back. Callers must pick the method matching the model they built,
     * since the two bodies and response types are not interchangeable.
     */
    @POST("weather/v1/weather_feedback/store")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<FeedbackResponse> postWeatherFeedback(@Body RequestFeedbackModel requestFeedbackModel);

    //天气故障上报index
    @GET("weathermessage/api/feedback/items/{type}")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<DataResult<List<FeedBackItem>>> getFeedbackItems(@Path("type") int type);

    //天气故障上报
    @POST("weathermessage/api/feedback/submit")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<DataResult> postCommentFeedback(@Body RequestCommentFeedbackModel requestCommentFeedbackModel);

    //vr资讯
    @GET("weatherinfo/api/vr/cursor")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<DataResult<PageResult<List<VrData>>>> vrList(@Query("cursorId") int cursorId);

    //vip用户信息
    @GET("weathervip/api/user")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<DataResult<VipInfo>> vipInfo();

    //vip支付订单
    @GET("weathervip/api/charge/{vipPriceId}")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<DataResult<WxOrder>> vipChargeOrder(@Path("vipPriceId") int vipPriceId);

    //注册推送服务
    @POST("weatherpush/api/userPushInfo/register")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<DataResult> postRegPush(@Body RequestPushToken pushTokenModel);

    /**
     * GET weathersecy/api/info, parsed as a DataResult holding a List<Role>. It takes no
     * parameters, so this call itself carries no filter or id. It still sends the JSON Accept and
     * Content-Type headers, even though the request has no body.
     */
    @GET("weathersecy/api/info")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<DataResult<List<Role>>> roleList();
    //个人中心接口

    //任务列表
    @GET("itask/v1/user_tasks")
    Call<UserTaskListResponse> taskList();

    //更新任务
    @POST("itask/v1/user_tasks")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<UserTaskResponse> updateTask(@Body RequestUserTask requestUserTask);


    //农场相关
    //体力水滴
    @GET("farm/v1/water/get/count")
    Call<CropGetEnergyResponse> getEnergyCount(@Query("uid") long uid);

    //作物2.0接口
    @POST("farm/v1/user/crop/new")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<CropUserTwoResponse> postCropUserTwo(@Body RequestCropUser requestCropUser);

    //兑换记录
    @GET("farm/v1/function/find/user/function")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ExchangeRecordListResponse> getExchangeRecordList();

    //奖品列表
    @GET("farm/v1/function/list")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<PrizeExchangeListResponse> getPrizeExchangeList();

    //兑换奖品
    @GET("farm/v1/function/exchange/{functionId}")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ExchangeResponse> exchangePrize(@Path("functionId") int functionId);

    //兑换短信
    @POST("farm/v1/function/submit/order")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<SubmitOrderResponse> postSubmitSmsOrder(@Body RequestExchangeSms requestExchangeSms);

    //祈福兑换记录
    @GET("farm/v1/charm/exchanged/list")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<BlessingListResponse> getCharmExchangeList();

    //游戏相关
    //游戏主界面
    @GET("game/v2/userCrop/")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<GameUserCropResponse> getGameUserCrop();


    //升级解锁作物
    @GET("game/v1/userCrop/updateReward/{rewardId}")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<GameUserCropResponse> updateReward(@Path("rewardId") long rewardId);

    //领取礼物
    @GET("game/v2/userCrop/changeGift")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<GameGiftResponse> receiveGift();

    //礼物信息
    @GET("game/v2/userCrop/changeGift/info")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<GameGiftInfoResponse> giftInfo();

    //未被盗水列表
    @GET("game/v1/gameUser/findCanBeenSteal/{cid}")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<GameUserStatusResponse> getStealWaterList(@Path(value = "cid") String cid);

    //偷水
    @GET("game//v1/gameUser/steal/{beenStealUid}")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<GameStealWaterResponse> getStealWater(@Path(value = "beenStealUid") String beenStealUid);

    //浇水
    @GET("game/v1/userProp/useWater")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<GameUserCropResponse> getGameWatering();

    //获取道具列表
    @GET("game/dto/shop/pack")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<StorePackResponse> getStorePackList();

    //使用道具
    @POST("game/v1/userProp/use")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<GameUsePropResponse> postGameUseProp(@Body RequestGameUseProp requestGameUseProp);

    //使用道具 接受馈赠
    @POST("game/v1/userProp/receive")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<GameUsePropResponse> postGameUsePropReceive(@Body RequestGameReceiveProp requestGameReceiveProp);

    //取消使用道具
    @GET("game/v1/userProp/cancelUse/{skinId}")
    Call<GameUsePropResponse> cancelGameUseProp(@Path("skinId") long skinId);

    //商城列表商品列表
    @GET("game/dto/shop/")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<StoreListResponse> getStoreList();

    //商品下单
    @GET("game/dto/shop/order/{shopItemId}")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<GameCreateOrderResponse> storeItemPay(@Path(value = "shopItemId") long shopItemId);

    //支付生成订单
    @POST("gameprop/v1/ugp_order")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<GameCreateOrderResponse> postGameCreateOrder(@Body RequestGameCreateOrder requestGameCreateOrder);

    //订单数量
    @GET("sktqorder/v1/sktqOrder/count")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<GameOrderResponse> getGameOrder();

    //排行榜
    @GET("game/v1/rank/")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<GameRankResponse> getGameRank();

    //比赛
    @GET("game/v1/race/")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<GameRaceResponse> getGameRace();

    //比赛记录
    @GET("game/v1/race/history/cursor")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<GameRaceRecordResponse> getGameRaceRecord(@Query("cursorId") int cursorId);

    //领取奖品
    @GET("game/v1/race/drawReward")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<GameRaceRewardResponse> getGameRaceReward();

    //日常记录 日常打卡
    @POST("task/v1/drink/carding")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<PostDrinkWaterResponse> postDrinkWater(@Body RequestDrinkWater requestDrinkWater);

    //查看日常任务详情 ~
    @GET("task/v1/task/find/{pattern_type}")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<TaskDetailResponse> getTaskDetail(@Path(value = "pattern_type") String pattern_type);

    //查看邀请界面 ~
    @GET("task/v1/task/get/invite/code")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<FriendInviteResponse> getInvite();

    //校验邀请码
    @GET("user/v1/inviteCode/acceptInvite/{inviteCode}")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<SubmitInviteCodeResponse> getInviteVerify(@Path(value = "inviteCode") String invite);

    //挑战列表 ~
    @GET("task/v1/challenge/challenge/list")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<WateringChallengeResponse> getChallengeList(@Query("type") int type);

    //挑战记录 ~
    @GET("task/v1/challenge/challenge/detail")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<WateringChallengeRecordResponse> getChallengeRecord(@Query("type") int type);

    //报名挑战 ~
    @POST("task/v1/challenge/enter/challenge")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ApplyChallengeResponse> postApplyChallenge(@Body RequestApplyChallenge requestApplyChallenge);

    //退出登录 ~
    @GET("user/v1/token/logout")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<UserNewTokenResponse> getLogout();

    //token变更分发
    @PUT("user/v1/device/")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<UserTokenUpdateResponse> getTokenUpdate(@Body RequestUserNewToken requestUserNewToken);

    /**
     * Builds the same request as getLogout: GET user/v1/token/logout with the same static headers,
     * parsed into UserNewTokenResponse, so either method gives the same result. getUserLogoff
     * targets a different path, user/v1/token/logoff, so it is not a drop-in substitute for these
     * two.
     */
    @GET("user/v1/token/logout")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<UserNewTokenResponse> getUserLogout();

    //获取锁屏壁纸列表
    @GET("static/v1/me_table/background_list")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<LockClockResponse> getLockClocks();

    /**
     * Detail lookup for one lock-screen background: functionId is sent as the function_id query
     * parameter, so 12 requests static/v1/me_table/background_detail?function_id=12. Being a
     * primitive int it can never be null, so the parameter is always present, and 0 is sent as
     * function_id=0 rather than omitted.
     */
    @GET("static/v1/me_table/background_detail")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<LockClockDetailResponse> getLockClockDetail(@Query("function_id") int functionId);

    //分享上报
    @POST("report/v1/shareReport/")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<BaseResponse<Object>> postShareReport(@Body RequestShareReport requestShareReport);

    // 重要天气提醒
    @POST("weather/v1/remind/important_weather/")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ImportantReminderResponse> requestImportantReminder(@Body RequestImportantReminder model);
}
