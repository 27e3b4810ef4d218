/*
 * Empty subclass that reuses the order module's payment result activity from this package.
 */
package com.renrevex.bbw.merchants.wxapi;

import com.renrevex.order_module.pay.activity.MWXPayEntryActivity;

public class WXPayEntryActivity extends MWXPayEntryActivity {

}
