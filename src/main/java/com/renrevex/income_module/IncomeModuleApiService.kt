/*
 * Retrofit interface for the income module, with each call returning an RxJava Observable of its
 * response bean. The form-encoded POSTs send the caller's map as form fields.
 */
package com.renrevex.income_module

import com.renrevex.income_module.base.bean.IncomeBean
import com.renrevex.income_module.base.bean.IncomeShopBean
import com.renrevex.income_module.member.anlay.bean.MemberAnalyBean
import com.renrevex.income_module.member.list.bean.MemberListBean
import com.renrevex.income_module.staff.bean.IncomeStaffBean
import com.renrevex.income_module.staff.bean.IncomeStaffSortBean

import io.reactivex.Observable

import java.util.HashMap

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * timeType fills the {timeType} URL segment. The sort-criteria POST takes no parameters and the
 * shop list is a parameterless GET.
 */
interface IncomeModuleApiService {

    //收入经营管理数据
    @POST("v1/api/dw/management/home/{timeType}")
    @FormUrlEncoded
    fun queryIncomeData(@Path("timeType") timeType:String, @FieldMap map: Map<String,String>): Observable<IncomeBean>


    //会员管理数据
    @POST("v1/api/dw/member/manage/pagingList")
    @FormUrlEncoded
    fun queryMemberList(@FieldMap map: HashMap<String,String>): Observable<MemberListBean>
    //会员管理数据分析
    @POST("v1/api/dw/member/manage/analyse")
    @FormUrlEncoded
    fun queryMemberAnaly(@FieldMap map: HashMap<String,String>): Observable<MemberAnalyBean>

    //员工业绩数据
    @POST("v1/api/dw/staff/performance/top/{timeType}")
    @FormUrlEncoded
    fun queryIncomeStaffData(@Path("timeType") timeType:String, @FieldMap map: Map<String,String>): Observable<IncomeStaffBean>

    //员工业绩排序列表
    @POST("v1/api/dw/staff/performance/sortCriteria")
    fun queryIncomeStaffSort(): Observable<IncomeStaffSortBean>


    //商户/门店 列表
    @GET("v1/api/order/user/merchant/shop/query")
    fun queryMerchantShop(): Observable<IncomeShopBean>

}
