/*
 * Declares a Retrofit service interface in which each method describes one HTTP call to a shop
 * backend. The calls cover banners, shop and user profiles, customization requests, orders and
 * bills, payment and password, SMS and auth, messages, bookings and favorites, delivery addresses,
 * and goods and comments. Retrofit builds the implementation at runtime: @Query arguments become
 * URL parameters, @Path fills a path segment, and @Body objects are serialized by the configured
 * converter. Every method returns an Observable of the same RespBase wrapper, so callers unpack
 * the payload themselves, and the request is sent only when the Observable is subscribed.
 */
package com.tortalia.common.http.webapi;

import com.garnovan.jltools.requestvo.AddCommentsRequest;
import com.garnovan.jltools.requestvo.AddressRequest;
import com.garnovan.jltools.requestvo.CancelRequest;
import com.garnovan.jltools.requestvo.GoOrderRequest;
import com.garnovan.jltools.requestvo.InvitationBookRequest;
import com.garnovan.jltools.requestvo.LoginRequest;
import com.garnovan.jltools.requestvo.PayOrderRequest;
import com.garnovan.jltools.requestvo.PostInterestsRequest;
import com.garnovan.jltools.requestvo.PublicClothingRequest;
import com.garnovan.jltools.requestvo.PutForwardRequest;
import com.garnovan.jltools.requestvo.QueryRequest;
import com.garnovan.jltools.requestvo.RegisterRequest;
import com.garnovan.jltools.requestvo.SendSmsCodeRequest;
import com.garnovan.jltools.requestvo.SetPasswordRequest;
import com.garnovan.jltools.requestvo.SettlementBillRequest;
import com.garnovan.jltools.requestvo.ShopCertificationRequest;
import com.garnovan.jltools.requestvo.ShopDataRequest;
import com.garnovan.jltools.requestvo.UserInfoRequest;
import com.tortalia.common.http.RespBase;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 定制热单api接口
 */
public interface WebApiPublicService {

    /**
     * The type string is passed through as a query parameter, and Retrofit drops a null query
     * value, so getBanner(null) requests "banner/getByType" with no type at all.
     */
    @GET("banner/getByType")
    Observable<RespBase> getBanner(@Query("type") String type);

    /**
     * Shares the "shop/info" path with saveShopInfo below, so only the HTTP verb separates reading
     * the profile from writing it; changing either annotation's verb merges or swaps the two
     * calls.
     */
    @GET("shop/info")
    Observable<RespBase> getShopInfo();

    /**
     * The converter serializes the whole ShopDataRequest as the request body, and the response is
     * the same RespBase wrapper that getShopInfo returns.
     */
    @POST("shop/info")
    Observable<RespBase> saveShopInfo(@Body ShopDataRequest requestVo);

    /**
     * The status and the full licence data come from two separate endpoints, and the paths keep
     * the "lisence" spelling because Retrofit sends the annotation text literally.
     */
    @GET("shop/lisence/status")
    Observable<RespBase> getShopLisenceStatus();

    @GET("shop/lisence")
    Observable<RespBase> getShopLisence();

    /**
     * Posts the certification data to the same "shop/lisence" path that getShopLisence reads with
     * GET.
     */
    @POST("shop/lisence")
    Observable<RespBase> shopLisence(@Body ShopCertificationRequest requestVo);

    /**
     * Reads from the same "shop/interests" path that postInterests writes with POST.
     */
    @GET("shop/interests")
    Observable<RespBase> getInterests();

    /**
     * 用户信息相关
     */
    @GET("user/info/getById")
    Observable<RespBase> getUserInfo();

    /**
     * Pairs with getUserInfo but sits on "user/info" rather than "user/info/getById", and neither
     * call passes an id, so nothing in these signatures selects which user is read or saved.
     */
    @POST("user/info")
    Observable<RespBase> saveUserInfo(@Body UserInfoRequest requestVo);

    /**
     * 意见建议
     */
    @POST("user/advice")
    Observable<RespBase> submitAdvice(@Body PutForwardRequest requestVo);

    /**
     * 提交图片
     */
    @POST("upload/img")
    Observable<RespBase> uploadImg(@Body MultipartBody requestVo);

    /**
     * 保存定制申请
     */
    @POST("customize/save")
    Observable<RespBase> save(@Body PublicClothingRequest requestVo);

    /**
     * 兴趣标签
     * @param interest
     */
    @POST("shop/interests")
    Observable<RespBase> postInterests(@Body PostInterestsRequest interest);

    /**************************************我的订单********************************************************/

    /**
     *
     *已支付账单列表
     */
    @GET("bill/listPayed")
    Observable<RespBase> getListPayed();

    /**
     *
     *未支付账单
     */
    @GET("bill/listUnPayed")
    Observable<RespBase> getBillList();

    /**
     * orderToPay and billPayback send the same SettlementBillRequest type to different bill
     * endpoints, so any change to that class alters both payloads.
     */
    @POST("bill/orderToPay")
    Observable<RespBase> orderToPay(@Body SettlementBillRequest settlementBillRequest);

    @POST("bill/payback")
    Observable<RespBase> billPayback(@Body SettlementBillRequest settlementBillRequest);

    /**
     * 获取我的订单列表
     */
    @GET("order/list")
    Observable<RespBase> myOrderList(@Query("status") String status);

    /**
     * The order id goes out as a URL-encoded query value with no checks, so an empty string is
     * still sent as "orderId=".
     */
    @GET("order/detail")
    Observable<RespBase> myOrderDatails(@Query("orderId") String orderId);

    @GET("order/goods/saleAttr")
    Observable<RespBase> myOrderCustom(@Query("orderId") String orderId);

    /**
     * 获取定制详情
     */
    @GET("customize/detail/{id}")
    Observable<RespBase> details(@Path("id") String id);

    /**
     * Takes no arguments, and the tree comes back inside RespBase like every other call here.
     */
    @GET("category/listTree")
    Observable<RespBase> listTree();

    /**
     * Keyed on goodsId, while getByCategoryId further down keys on a category id at a different
     * path.
     */
    @GET("goods/attributes")
    Observable<RespBase> attributes(@Query("goodsId") String goodsId);

    /**
     * The three customize list calls differ only by path suffix (unsubmit, submited, complete),
     * and none of them takes paging or filter parameters.
     */
    @GET("customize/list/unsubmit")
    Observable<RespBase> unsubmit();

    @GET("customize/list/submited")
    Observable<RespBase> submited();

    /**
     * save, update and submit all post a PublicClothingRequest, so only the path chooses which
     * server endpoint handles the same body type.
     */
    @POST("customize/update")
    Observable<RespBase> update(@Body PublicClothingRequest customize);


    @GET("customize/list/complete")
    Observable<RespBase> complete();

    //确认订单 更新地址
    @GET("order/address/update")
    Observable<RespBase> addOrderAddress(@Query("orderId") String orderId,@Query("addressId") String addressId);

    //地址接口
    @GET("api/region/load")
    Observable<RespBase> regionLoad();

    //创建订单
    @POST("order/customize/create")
    Observable<RespBase> createOrder(@Body GoOrderRequest goOrderRequest);

    //删除订单
    @GET("order/delete")
    Observable<RespBase> deleteOrder(@Query("orderId") String orderId);

    /**
     * Posts a PayOrderRequest to "revtrans/pay", while paymentWays below is bound to
     * "revtrans/balance".
     */
    @POST("revtrans/pay")
    Observable<RespBase> balancePay(@Body PayOrderRequest payOrderRequest);

    @GET("revtrans/balance")
    Observable<RespBase> paymentWays();

    /**
     * Reads "revtrans/password/exist" with no arguments, while passwordSet posts to the separate
     * "revtrans/passwordSet" path.
     */
    @GET("revtrans/password/exist")
    Observable<RespBase> getExist();

    /**
     * 设置密码
     * @param passwordBean
     */
    @POST("revtrans/passwordSet")
    Observable<RespBase> passwordSet(@Body SetPasswordRequest passwordBean);

    /**
     * 获取短信验证码
     * @param requestVo
     */
    @POST("msg/pushMsg")
    Observable<RespBase> sendSmsCode(@Body SendSmsCodeRequest requestVo);

    /**
     * 短信验证码校验
     * @param telPhone
     * @param msgCode
     */
    @GET("msg/verify")
    Observable<RespBase> getMsgVerify(@Query("telPhone") String telPhone, @Query("msgCode") String msgCode);

    /**
     * 用户注册
     * @param requestVo
     */
    @POST("auth/register")
    Observable<RespBase> register(@Body RegisterRequest requestVo);

    /**
     * 用户登录
     * @param requestVo
     */
    @POST("auth/login")
    Observable<RespBase> login(@Body LoginRequest requestVo);

    /**
     * Uses GET on "auth/logout" with no body, unlike login and register, which POST request
     * objects.
     */
    @GET("auth/logout")
    Observable<RespBase> loginOut();

    /**
     * pageNum and pageSize are primitive ints, so they are always sent, even as 0, because there
     * is no null to make Retrofit drop them.
     */
    @GET("msg/list")
    Observable<RespBase> getMsgList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * Sends the message id as a query value on a GET rather than in a body.
     */
    @GET("msg/delete")
    Observable<RespBase> msgDelete(@Query("id") String id);

    /**
     * 按商品编码查询预定
     * @param goodsCode
     */
    @GET("solicit/req/getByGoodsCode")
    Observable<RespBase> getByGoodsCode(@Query("goodsCode") String goodsCode);

    /**
     * 预定
     * @param request
     */
    @POST("solicit/book")
    Observable<RespBase> invitationBook(@Body InvitationBookRequest request);

    /**
     * Unlike the other "solicit/req" queries, this one takes no parameter.
     */
    @GET("solicit/req/getByInterest")
    Observable<RespBase> getByInterest();

    /**
     * 预定数据
     * @param status
     */
    @GET("solicit/myReq/list")
    Observable<RespBase> getInvitationList(@Query("status") String status);

    /**
     * 查询预定详情
     * @param solicitId
     */
    @GET("solicit/myBook/detail")
    Observable<RespBase> getInvitationDetail(@Query("solicitId") String solicitId);

    /**
     * 查看是否预定
     * @param solicitId
     */
    @GET("solicit/req/book/check")
    Observable<RespBase> checkBook(@Query("solicitId") String solicitId);

    /**
     * 取消单条预定信息
     * @param solicitId
     */
    @GET("solicit/book/cancel")
    Observable<RespBase> deleteInvitation(@Query("solicitId") String solicitId);

    /**
     * 取消预定信息
     * @param solicitId
     */
    @GET("solicit/myBook/delete")
    Observable<RespBase> myBookDelete(@Query("solicitId") String solicitId);

    /**
     * 查询预定商品详情
     * @param solicitId
     */
    @GET("solicit/req/detail")
    Observable<RespBase> getGoodsDetails(@Query("solicitId") String solicitId);

    /**
     * 获取预定列表
     * @param postQueryRequestVo
     */
    @POST("solicit/req/query")
    Observable<RespBase> postQuery(@Body QueryRequest postQueryRequestVo);

    /**
     * 添加收藏
     * @param solicitId
     */
    @GET("solicit/req/collect")
    Observable<RespBase> addCollect(@Query("solicitId") String solicitId);

    /**
     * 删除收藏
     * @param solicitId
     */
    @GET("solicit/req/removeCollect")
    Observable<RespBase> removeCollect(@Query("solicitId") String solicitId);

    /**
     * 我的收藏
     * @param type
     */
    @GET("solicit/req/collect/list")
    Observable<RespBase> getUserCollection(@Query("type") String type);

    /**
     * Save and update post the same AddressRequest type to different paths, so the body alone
     * cannot tell the server which action is meant.
     */
    @POST("shop/address/delivery/save")
    Observable<RespBase> saveShopAddress(@Body AddressRequest addressRequest);

    @GET("shop/address/delivery/load")
    Observable<RespBase> getShopAddress();

    @POST("shop/address/delivery/update")
    Observable<RespBase> updateShopAddress(@Body AddressRequest addressRequest);

    /**
     * getByShopAddress and deleteShopAddress both send addressId as a GET query value.
     */
    @GET("shop/address/delivery/getById")
    Observable<RespBase> getByShopAddress(@Query("addressId") String addressId);

    @GET("shop/address/delivery/delete")
    Observable<RespBase> deleteShopAddress(@Query("addressId") String addressId);

    //活动商品
    @GET("goods/detail")
    Observable<RespBase> goodsDetail(@Query("goodsId") String id);

    /**
     * The Java parameter id is bound under the query name goodsId, and both paging ints are always
     * included.
     */
    @GET("goods/comment/list")
    Observable<RespBase> getCommentList(@Query("goodsId") String id,@Query("pageNum") int pageNum,@Query("pageSize") int pageSize);

    @POST("goods/comment/add")
    Observable<RespBase> addComments(@Body AddCommentsRequest addCommentsRequest);

    /**
     * Takes no arguments and returns the catalog inside RespBase.
     */
    @GET("customize/catalog/list")
    Observable<RespBase> catalogList();
    /**
     * The Java parameter id becomes the query key categoryId.
     */
    @GET("attributes/getByCategoryId")
    Observable<RespBase> getByCategoryId(@Query("categoryId") String id);

    /**
     * Deletes through a GET with the id as a query value; this is a different path and key from
     * deleteOrder, which sends orderId to "order/delete".
     */
    @GET("customize/delete")
    Observable<RespBase> delete(@Query("id") String id);

    /**
     * confirm and publish both take a CancelRequest, and only the path distinguishes them.
     */
    @POST("customize/confirm")
    Observable<RespBase> confirm(@Body CancelRequest request);
    @POST("customize/publish")
    Observable<RespBase> publish(@Body CancelRequest request);
    /**
     * Third method that posts a PublicClothingRequest, after save and update.
     */
    @POST("customize/submit")
    Observable<RespBase> submit(@Body PublicClothingRequest clothingRequest);
    //查询订单id
    @GET("order/detail/getByReqId")
    Observable<RespBase> getByReqId(@Query("reqId")String reqId);

    /**
     * Both values are query strings on a GET, so the device token appears in the request URL, and
     * a null deviceType would be omitted.
     */
    @GET("user/device/upload")
    Observable<RespBase> upLoadDevice (@Query("deviceToken")String deviceToken,@Query("deviceType")String deviceType);

}
