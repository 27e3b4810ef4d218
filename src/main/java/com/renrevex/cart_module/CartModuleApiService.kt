/*
 * Declares the cart endpoints as Retrofit calls that return RxJava Observables. CartPresenter
 * builds the service through RequestManager and subscribes through its async call. The paths are
 * relative, so they resolve against that Retrofit instance's base URL. Only the cart query yields
 * a CartBean; every other call yields a NetBaseBean.
 */
package com.renrevex.cart_module

import com.renrevex.cart_module.bean.CartBean
import com.renrevex.cart_module.bean.params.CartGiftUpdatedParamsBean
import com.renrevex.cart_module.bean.params.CartIdsParamsBean
import com.renrevex.cart_module.bean.params.CartParamsBean
import com.renrevex.cart_module.bean.params.CartUpdateBuyNumberParamsBean
import com.renrevex.net_library.renrevex.base.NetBaseBean
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface CartModuleApiService {

    //购物车查询
    @POST("v1/api/order/cart/list")
    fun queryCart(@Body cartParamsBean: CartParamsBean): Observable<CartBean>

    //清空失效商品
    @GET("v1/api/order/cart/clear/invalid")
    fun clearInvalidGoods(): Observable<NetBaseBean>

    //商品数量更新
    @POST("v1/api/order/cart/update/buy/number")
    fun updateBuyNumber(@Body cartUpdateBuyNumberParamsBean: CartUpdateBuyNumberParamsBean): Observable<NetBaseBean>

    //删除商品
    @POST("v1/api/order/cart/batch/delete")
    fun deleteGoods(@Body cartIdsParamsBean: CartIdsParamsBean): Observable<NetBaseBean>

    //更新购物项点击状态
    @POST("v1/api/order/cart/update/selected")
    fun updateSelected(@Body cartIdsParamsBean: CartIdsParamsBean): Observable<NetBaseBean>

    //更新赠品点击状态
    @POST("v1/api/order/cart/update/gift/selected")
    fun updateGiftSelected(@Body cartGiftUpdatedParamsBean: CartGiftUpdatedParamsBean): Observable<NetBaseBean>
}
