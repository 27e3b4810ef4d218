/*
 * Declares the Retrofit GET that fetches the category tree as an RxJava Observable of CateBean.
 */
package com.renrevex.category_module

import com.renrevex.category_module.bean.CateBean

import io.reactivex.Observable

import retrofit2.http.GET

interface CateModuleApiService {
    @GET("v1/api/item/category/tree")
    fun queryCate() : Observable<CateBean>
}
