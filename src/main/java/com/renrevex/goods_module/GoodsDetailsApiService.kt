package com.renrevex.goods_module

import com.renrevex.base_module.bean.goods.GoodsBarcodeRequestBean
import com.renrevex.base_module.utils.cart.bean.CartInsertGoodsParamsBean
import com.renrevex.goods_module.bean.goods.GoodsDetailBean
import com.renrevex.goods_module.bean.goods.RefreshSkuDataBean
import com.renrevex.net_library.renrevex.base.NetBaseBean

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/*
* 商品详情接口 GoodsDetailsApiService
* */

interface GoodsDetailsApiService {

    /**
     * describe: 商品详情
     *
     * @param id 商品id
     */
    @GET("v1/api/item/item/{id}")
    fun queryGoodsDetails(@Path("id") id: String): Observable<GoodsDetailBean>

    /**
     * describe: 刷新所选SKU
     *
     */
    @POST("v1/api/item/item/selected/search")
    fun refreshSku(@Body id: CartInsertGoodsParamsBean): Observable<RefreshSkuDataBean>

    /**
     * 商品收藏
     */
    @GET("v1/api/item/item/collect/{id}")
    fun collect(@Path("id") id: String): Observable<NetBaseBean>

    /**
     * 商品取消收藏
     */
    @GET("v1/api/item/item/cancel/collect/{id}")
    fun cancelCollect(@Path("id") id: String): Observable<NetBaseBean>


    /**
     * describe: 查询商品详情(条形码)
     */
    @POST("v1/api/item/item/by/code")
    fun queryGoodsDetailsByCode(@Body code: GoodsBarcodeRequestBean): Observable<GoodsDetailBean>

}
