/*
 * Declares the order module's Retrofit endpoints for checkout, payment, order lists, after-sale
 * refunds, logistics and income records. Each method returns an RxJava Observable that emits the
 * parsed response bean. Bodies are objects serialized by the configured converter, form data goes
 * through @FormUrlEncoded fields, and ids fill URL path segments. An instance comes from a
 * Retrofit create call, and subscribing to the returned Observable is what issues the request.
 */
package com.renrevex.order_module

import com.renrevex.base_module.bean.request.ConfirmOrderResponseBean
import com.renrevex.base_module.bean.settlement.SettlementBean
import com.renrevex.base_module.bean.settlement.SettlementParamsBean
import com.renrevex.base_module.bean.settlement.confirm.SettlementConfirmBean
import com.renrevex.base_module.bean.settlement.confirm.SettlementConfirmParamsBean
import com.renrevex.net_library.renrevex.base.NetBaseBean
import com.renrevex.order_module.after_sales.bean.RefundInitBean
import com.renrevex.order_module.after_sales.bean.RefundOrderDetailsBean
import com.renrevex.order_module.after_sales.bean.request.RefundInitRequestBean
import com.renrevex.order_module.compensate.bean.SubmitRefundRequestBean
import com.renrevex.order_module.income.detail.bean.IncomeOrderDetailsBean
import com.renrevex.order_module.income.order.item.bean.IncomeOrderItemBean
import com.renrevex.order_module.logistics.bean.LogisticsBean
import com.renrevex.order_module.logistics.bean.LogisticsCompanyBean
import com.renrevex.order_module.logistics.bean.LogisticsRefundBean
import com.renrevex.order_module.logistics.bean.SubmitLogisticsRequestBean
import com.renrevex.order_module.order.bean.BuyAgainRequestBean
import com.renrevex.order_module.order.bean.OrderDataBean
import com.renrevex.order_module.orderdetail.bean.OrderDetailBean
import com.renrevex.order_module.pay.bean.PaymentInfoBean
import com.renrevex.order_module.pay.bean.request.PayInfoRequestBean

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * 订单模块 API
 */
interface OrderModuleApiService {

    /**
     * 确认下单
     */
    @POST("v1/api/order/order/confirm")
    fun confirmOrder(@Body bean: SettlementConfirmParamsBean): Observable<SettlementConfirmBean>

    /**
     * 查询商品信息
     */
    @POST("v1/api/order/order/init")
    fun queryOrderInfo(@Body bean: SettlementParamsBean): Observable<SettlementBean>

    /**
     * 查询快递公司 logisticsType
     */
    @GET("v1/api/system/sys/dict/list/logisticsType")
    fun queryLogisticsCompanyList(): Observable<LogisticsCompanyBean>

    /**
     * 支付初始化
     */
    @GET("v1/api/order/order/payment/init/{source}/{id}")
    fun paymentInit(@Path("id") orderId: String, @Path("source") source: String): Observable<ConfirmOrderResponseBean>

    /**
     * 支付
     */
    @POST("v1/api/order/order/payment")
    fun payment(@Body payInfoRequestBean: PayInfoRequestBean): Observable<PaymentInfoBean>

    /**
     * Returns a paged order list. The map supplies the form fields, and encoded = false lets
     * Retrofit URL-encode its keys and values.
     */
    @FormUrlEncoded
    @POST("v1/api/order/order/page")
    fun queryOrder(@FieldMap(encoded = false) map: Map<String, String>): Observable<OrderDataBean>

    /**
     * Fetches one order's detail, with the id filling the {id} path segment.
     */
    @GET("v1/api/order/order/detail/{id}")
    fun queryOrderDetail(@Path("id") id: String): Observable<OrderDetailBean>

    /**
     * Fetches the after-sale (refund) detail for the given id.
     */
    @GET("v1/api/order/order/after/sale/detail/{id}")
    fun queryRefudnOrderDetail(@Path("id") id: String): Observable<RefundOrderDetailsBean>

    /**
     * Confirms receipt of the order and returns only the generic NetBaseBean result.
     */
    @GET("v1/api/order/order/confirm/receipt/{id}")
    fun confirmReceipt(@Path("id") id: String): Observable<NetBaseBean>

    /**
     * Deletes the order using a GET request and returns NetBaseBean, like the other action
     * endpoints.
     */
    @GET("v1/api/order/order/delete/{id}")
    fun deleteOrder(@Path("id") id: String): Observable<NetBaseBean>

    /**
     * Cancels the after-sale request with that id.
     */
    @GET("v1/api/order/order/after/sale/cancel/{id}")
    fun cancelRefudnOrder(@Path("id") id: String): Observable<NetBaseBean>

    /**
     * Re-orders the items described by the body bean.
     */
    @POST("v1/api/order/order/buy/again")
    fun buyAgain(@Body buyAgainRequestBean: BuyAgainRequestBean): Observable<NetBaseBean>

    /**
     * Returns the shipping tracking information for an order id.
     */
    @GET("v1/api/order/order/logistics/{id}")
    fun queryLogistics(@Path("id") id: String): Observable<LogisticsBean>

    /**
     * Prepares the refund form for the items in the request bean.
     */
    @POST("v1/api/order/order/after/sale/init")
    fun initRefund(@Body bean: RefundInitRequestBean): Observable<RefundInitBean>

    /**
     * Returns the refund list, paged by two form fields, reusing OrderDataBean in the same way as
     * queryOrder.
     */
    @FormUrlEncoded
    @POST("v1/api/order/order/after/sale/page")
    fun queryRefundOrder(@Field("pageNum") pageNum: Int, @Field("pageSize") pageSize: Int): Observable<OrderDataBean>

    /**
     * Returns the return-shipment tracking for an after-sale id.
     */
    @GET("v1/api/order/order/after/sale/logistics/{id}")
    fun queryRefundLogistics(@Path("id") id: String): Observable<LogisticsRefundBean>

    /**
     * Submits the refund and returns the resulting refund detail bean.
     */
    @POST("v1/api/order/order/after/sale/confirm")
    fun submitRefundOrder(@Body bean: SubmitRefundRequestBean): Observable<RefundOrderDetailsBean>

    /**
     * Updates the return-shipment logistics information for an after-sale order.
     */
    @POST("v1/api/order/order/after/sale/update/logistics")
    fun updateLogistics(@Body bean: SubmitLogisticsRequestBean): Observable<NetBaseBean>

    /**
     * Fetches income order details under the dw path, with each map entry becoming a form field.
     */
    @FormUrlEncoded
    @POST("v1/api/dw/order/manage/details")
    fun queryIncomeOrderDetails(@FieldMap map: HashMap<String, String>): Observable<IncomeOrderDetailsBean>

    /**
     * Returns paged income orders, where timeType is inserted into the URL path and the map
     * supplies the form fields.
     */
    @FormUrlEncoded
    @POST("v1/api/dw/order/manage/pagingList/{timeType}")
    fun queryIncomeOrderItem(@Path("timeType") timeType: String, @FieldMap map: HashMap<String, String>): Observable<IncomeOrderItemBean>
}
