/*
 * Declares the HTTP endpoints this module calls, as a Retrofit interface whose relative paths
 * resolve against the base URL of the Retrofit instance that creates it. Form-encoded posts send
 * their fields from the given map or single field, the cart insert sends its bean as a request
 * body through the configured converter, and the upload sends a list of multipart parts. Most
 * calls return an RxJava Observable, while the token call returns a Call.
 */
package com.renrevex.base_module

import com.renrevex.base_module.bean.AppVersionInfoBean
import com.renrevex.base_module.bean.address.AddressBean
import com.renrevex.base_module.bean.address.AddressDefaultDeliveryBean
import com.renrevex.base_module.utils.cart.bean.CartInsertGoodsParamsBean
import com.renrevex.base_module.utils.merchant.bean.MerchantBean
import com.renrevex.base_module.utils.oss.UploadOSSTokenBean
import com.renrevex.base_module.utils.upload.bean.UploadBean
import com.renrevex.base_module.widget.address.bean.AddressAllBean
import com.renrevex.net_library.renrevex.base.NetBaseBean
import io.reactivex.Observable
import java.util.HashMap
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

/**
 * Retrofit builds the implementation at runtime; an Observable sends its request only when
 * subscribed, and a Call only when executed or enqueued.
 */
interface BaseModuleApiService {

    /**
     *上传文件
     */
    @Multipart
    @POST("v1/api/system/sys/file/upload")
    fun uploadPic(
        @Part partList: List<MultipartBody.Part?>?
    ): Observable<UploadBean>

    /**
     *获取提货地址
     */
    @FormUrlEncoded
    @POST("v1/api/order/user/address/page")
    fun queryDeliveryAddress(@FieldMap params: HashMap<String, String>): Observable<AddressBean>

    /**
     *查询默认提货地址
     */
    @GET("v1/api/order/user/address/default/{userId}")
    fun queryDefaultDeliveryAddress(@Path("userId") userId: String): Observable<AddressDefaultDeliveryBean>

    /**
     *查询省市区
     */
    @GET("v1/api/system/sys/area/fourth")
    fun queryAddressAll(): Observable<AddressAllBean>


    /**
     * 查询商户当前状态
     */
    @GET("v1/api/order/user/merchant/query")
    fun queryMerchant(): Observable<MerchantBean>


    /**
     *插入商品
     */
    @POST("v1/api/order/cart/insert")
    fun insertGoods(@Body bean: CartInsertGoodsParamsBean): Observable<NetBaseBean>


    /**
     * 获取oss token
     */
    @FormUrlEncoded
    @POST("V1/oss/getToken.htm")
    fun getToken(@FieldMap map: Map<String, String>): Call<UploadOSSTokenBean?>?


    /**
     * 查询APP版本信息
     */
    @FormUrlEncoded
    @POST("v1/api/system/sys/version/info")
    fun queryAppVersionInfo(@Field("versionCode") versionCode: String): Observable<AppVersionInfoBean>
}
