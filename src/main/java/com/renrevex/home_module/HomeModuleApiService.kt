package com.renrevex.home_module

import com.renrevex.home_module.bean.HomeBean

import io.reactivex.Observable

import retrofit2.http.GET

/**
 * 首页接口
 */
interface HomeModuleApiService {
    /**
     * describe: 首页
     */
    @GET("v1/api/system/sys/home/index")
    fun queryHome(): Observable<HomeBean>
}
