package com.renrevex.person_module.coupon;

/**
 * 优惠券领取成功
 */
public class CouponReceiveSuccessEvent {

}
