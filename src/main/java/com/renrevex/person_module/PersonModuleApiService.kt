/*
 * Declares the person module's HTTP endpoints as a Retrofit interface: login, SMS codes,
 * passwords, profile, messages, POS binding, addresses, earnings, balance, settlement, coupons,
 * collections and browsing footprints. Each method returns an RxJava Observable of a response
 * bean. Retrofit builds the implementation at runtime, and the request runs once the Observable is
 * subscribed. Form-encoded POSTs send either single @Field values or a caller-built @FieldMap,
 * while the GET calls carry data only in path segments. Every path has no leading slash, so it
 * resolves against the base URL the Retrofit instance is configured with.
 */
package com.renrevex.person_module

import com.renrevex.base_module.bean.address.AddressBean
import com.renrevex.net_library.renrevex.base.NetBaseBean
import com.renrevex.person_module.balance.detail.bean.BalanceDetailBean
import com.renrevex.person_module.balance.main.bean.BalanceBean
import com.renrevex.person_module.collect.bean.CollectBean
import com.renrevex.person_module.coupon.bean.CouponBean
import com.renrevex.person_module.earn.bean.EarnBean
import com.renrevex.person_module.earn.bean.EarnItemBean
import com.renrevex.person_module.foot.bean.FootBean
import com.renrevex.person_module.login.bean.LoginBean
import com.renrevex.person_module.message.bean.MessageBean
import com.renrevex.person_module.person.PersonBean
import com.renrevex.person_module.setting.pos.bean.QueryRelatePosBean
import com.renrevex.person_module.setting.security.bean.AccountSecurityBean
import com.renrevex.person_module.settle.bean.SettleBean
import com.renrevex.person_module.userinfo.bean.UserInfoBean

import io.reactivex.Observable

import java.util.HashMap

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface PersonModuleApiService {

    /**
     * 登录
     * @param phoneNumber String
     * @param phoneCode String
     * @return Observable<LoginBean>
     */
    @FormUrlEncoded
    @POST("v1/api/order/login")
    fun login(
        @Field("phoneNumber") phoneNumber: String,
        @Field("phoneCode") phoneCode: String
    ): Observable<LoginBean>

    /**
     * 注册
     * @param params HashMap<String, String>
     * @return Observable<LoginBean>
     */
    @FormUrlEncoded
    @POST("v1/api/order/user/register")
    fun register(@FieldMap params: HashMap<String, String>): Observable<LoginBean>

    /**
     * 发送短信验证码
     * @param phoneNumber String
     * @param type String
     * @return Observable<NetBaseBean>
     */
    @FormUrlEncoded
    @POST("v1/api/system/sys/sms/send")
    fun sendSms(
        @Field("phoneNumber") phoneNumber: String,
        @Field("type") type: String
    ): Observable<NetBaseBean>

    /**
     * 验证短信验证码
     * @param phoneNumber String
     * @param phoneCode String
     * @param type String
     * @return Observable<NetBaseBean>
     */
    @FormUrlEncoded
    @POST("v1/api/system/sys/sms/check/code")
    fun checkCode(
        @Field("phoneNumber") phoneNumber: String,
        @Field("phoneCode") phoneCode: String,
        @Field("type") type: String
    ): Observable<NetBaseBean>

    /**
     * 忘记密码
     * @param params HashMap<String, String>
     * @return Observable<NetBaseBean>
     */
    @FormUrlEncoded
    @POST("v1/api/order/user/forget/password")
    fun forgetPassword(@FieldMap params: HashMap<String, String>): Observable<NetBaseBean>

    /**
     * 更新密码
     * @param params HashMap<String, String>
     * @return Observable<NetBaseBean>
     */
    @FormUrlEncoded
    @POST("v1/api/order/user/update/password")
    fun updatePassword(@FieldMap params: HashMap<String, String>): Observable<NetBaseBean>

    /**
     * 设置支付密码
     * @param params HashMap<String, String>
     * @return Observable<NetBaseBean>
     */
    @FormUrlEncoded
    @POST("v1/api/order/user/setPayPassword")
    fun payPassword(@FieldMap params: HashMap<String, String>): Observable<NetBaseBean>

    /**
     * 退出登录
     * @return Observable<NetBaseBean>
     */
    @GET("v1/api/order/loginout")
    fun loginOut(): Observable<NetBaseBean>

    /**
     * 个人中心
     * @return Observable<PersonBean>
     */
    @GET("v1/api/order/user/center")
    fun queryPerson(): Observable<PersonBean>

    /**
     * 我的消息
     */
    @FormUrlEncoded
    @POST("v1/api/system/user/message/page")
    fun queryUserMessage(@FieldMap params: HashMap<String, String>): Observable<MessageBean>

    /**
     * 设置已读
     */
    @GET("v1/api/system/user/message/read/{id}")
    fun setMessageRead(@Path("id") id: String): Observable<MessageBean>


    /**
     * 会员-查询我的会员信息
     * @return Observable<UserInfoBean>
     */
    @GET("v1/api/order/user/info")
    fun queryUserInfo(): Observable<UserInfoBean>

    /**
     * 会员-更新头像
     * @return Observable<NetBaseBean>
     */
    @FormUrlEncoded
    @POST("v1/api/order/user/update/image")
    fun updateUserImage(@Field("imageSrc") imageSrc:String): Observable<NetBaseBean>

    /**
     * 会员-查询是否关联了POS
     * @param authorizationCode String
     * @return Observable<QueryRelatePosBean>
     */
    @GET("v1/api/order/user/merchant/{authorizationCode}")
    fun queryRelatePos(@Path("authorizationCode") authorizationCode: String): Observable<QueryRelatePosBean>

    /**
     * 会员-关联POS
     * @param params HashMap<String, String>
     * @return Observable<NetBaseBean>
     */
    @FormUrlEncoded
    @POST("v1/api/order/user/merchant/binding")
    fun relatePos(@FieldMap params: HashMap<String, String>):Observable<NetBaseBean>

    /**
     * 会员-新增收货地址
     * @return Observable<AddressBean>
     */
    @FormUrlEncoded
    @POST("v1/api/order/user/address/insert")
    fun addUserAddress(@FieldMap params: HashMap<String, String>): Observable<AddressBean>



    /**
     * 会员-编辑收货地址
     * @param params HashMap<String, String>
     * @return Observable<AddressBean>
     */
    @FormUrlEncoded
    @POST("v1/api/order/user/address/update")
    fun editUserAddress(@FieldMap params: HashMap<String, String>): Observable<AddressBean>

    /**
     * 会员-设置收货地址为默认
     * @param id String
     * @return Observable<AddressBean>
     */
    @GET("v1/api/order/user/address/set/default/{id}")
    fun setDefaultUserAddress(@Path("id",encoded = true) id: String): Observable<AddressBean>

    /**
     * 会员-删除收货地址
     * @param id String
     * @return Observable<AddressBean>
     */
    @GET("v1/api/order/user/address/delete/{id}")
    fun deleteUserAddress(@Path("id",encoded = true) id: String): Observable<AddressBean>

    /**
     * 查询账号安全
     */
    @GET("v1/api/system/user/queryAccountSecurity")
    fun queryAccountSecurity():Observable<AccountSecurityBean>

    /**
     * 收益-收益列表
     */
    @GET("v1/api/queryEarn")
    fun queryEarn():Observable<EarnBean>

    /**
     * 收益-收益列表
     */
    @FormUrlEncoded
    @POST("v1/api/queryEarnItem")
    fun queryEarnItem(@FieldMap map: HashMap<String, String>):Observable<EarnItemBean>

    /**
     * 余额明细
     */
    @FormUrlEncoded
    @POST("v1/api/queryBalanceDetail")
    fun queryBalanceDetail(@FieldMap map: HashMap<String, String>):Observable<BalanceDetailBean>

    /**
     * 余额
     */
    @GET("v1/api/queryBalance")
    fun queryBalance():Observable<BalanceBean>

    /**
     * 查询结算信息
     */
    @FormUrlEncoded
    @POST("v1/api/querySettle")
    fun querySettle(@FieldMap map: HashMap<String, String>):Observable<SettleBean>

    /**
     * 会员-获取我的优惠券
     */
    @FormUrlEncoded
    @POST("v1/api/promotion/user/coupon/page")
    fun queryCoupons(@FieldMap params: HashMap<String, String>): Observable<CouponBean>

    /**
     * 会员-领取优惠券
     */
    @FormUrlEncoded
    @POST("v1/api/promotion/user/coupon/receive")
    fun receiveCoupon(@Field("couponId") couponId: String): Observable<CouponBean>

    /**
     *  商城-可领取优惠券
     */
    @FormUrlEncoded
    @POST("v1/api/promotion/coupon/page")
    fun queryCanReceiveCoupon(@FieldMap params: HashMap<String, String>): Observable<CouponBean>

    /**
     * 商城-收藏列表
     */
    @FormUrlEncoded
    @POST("v1/api/item/user/collect/item/page")
    fun queryCollect(@FieldMap param: Map<String,String>): Observable<CollectBean>

    @GET("v1/api/item/user/collect/item/delete")
    fun collectDelete(): Observable<CollectBean>

    /**
     * 商城-浏览足迹
     */
    @FormUrlEncoded
    @POST("v1/api/item/user/skim/item/page")
    fun queryFoot(@FieldMap param: Map<String,String>): Observable<FootBean>

    /**
     * Mirrors collectDelete for browsing footprints: a bare GET with no parameters from this
     * method, whose reply is parsed as FootBean, the type queryFoot returns.
     */
    @GET("v1/api/item/user/skim/item/delete")
    fun footDelete(): Observable<FootBean>
}
