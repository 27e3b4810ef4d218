/*
 * Retrofit endpoints for the chat module that return RxJava Observables. One is a form-encoded
 * POST that fetches the member's order list, and the other is a GET with query parameters that
 * fetches recently browsed goods.
 */
package com.renrevex.easemob_module;

import com.renrevex.easemob_module.bean.GoodsTraceListBeans;
import com.renrevex.easemob_module.bean.MyOrderListData;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface EasemobModuleApiService {
    /**
     * 获取会员订单信息
     */
    @FormUrlEncoded
    @POST("V7/order/basic/queryOrderList.htm")
    Observable<MyOrderListData> getOrderList(@FieldMap Map<String, String> params);

    /**
     * 获取会员浏览记录
     */
    @GET("V1/goods/queryMemberBrowseRecentGoods.htm")
    Observable<GoodsTraceListBeans> queryMemberBrowseRecentGoods(@QueryMap Map<String, String> params);

}
