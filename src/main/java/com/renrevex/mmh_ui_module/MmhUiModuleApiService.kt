/*
 * Declares a Retrofit endpoint that posts form-encoded parameters to the item like-page path and
 * emits the parsed GoodsBean as an RxJava Observable.
 */
package com.renrevex.mmh_ui_module

import com.renrevex.base_module.bean.goods.GoodsBean

import io.reactivex.Observable

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface MmhUiModuleApiService {

    @FormUrlEncoded
    @POST("v1/api/item/item/like/page")
    fun queryRecommend(@FieldMap param: Map<String, String>): Observable<GoodsBean>

}
