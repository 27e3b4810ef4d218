/*
 * Retrofit interface for search endpoints, each returning an RxJava Observable of the parsed bean.
 * The two POST calls send every map entry as a form field. SearchListPresenter builds those maps,
 * and querySearch takes no parameters.
 */
package com.renrevex.search_module

import com.renrevex.base_module.bean.goods.GoodsBean
import com.renrevex.search_module.list.bean.SearchListFilterBean
import com.renrevex.search_module.search.bean.SearchBean
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface SearchModuleApiService {

    /**
     * 搜索列表页 顶部过滤选项数据
     *
     * */
    @FormUrlEncoded
    @POST("v1/api/item/item/page/init")
    fun queryFilterInfo(@FieldMap map: Map<String, String>): Observable<SearchListFilterBean>

    /**
     * 搜索页商品数据请求
     *
     * */
    @GET("v1/api/order/user/search/index")
    fun querySearch(): Observable<SearchBean>

    /**
     * 搜索列表页面 商品数据请求
     *
     * */
    @FormUrlEncoded
    @POST("v1/api/item/v2/item/page")
    fun querySearchList(@FieldMap map: Map<String, String>): Observable<GoodsBean>
}
