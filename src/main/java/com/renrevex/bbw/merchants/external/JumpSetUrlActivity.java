/*
 * Activity that reads a base URL and an isSet flag from its launching intent and passes the chosen
 * URL to ApiUtil.saveAndSwitchApi in initData, with an empty initView. The shown code uses the
 * intent's URL only when it is non-empty and isSet is true.
 */
package com.renrevex.bbw.merchants.external;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.renrevex.base_module.base.MMHBaseActivity;
import com.renrevex.base_module.request.API;
import com.renrevex.base_module.utils.ApiUtil;

public class JumpSetUrlActivity extends MMHBaseActivity {

  @Override
  protected void initData(Bundle savedInstanceState) {
    Intent intent = getIntent();
    String baseUrl = "";
    boolean isSet = false;
    // With a null intent, baseUrl stays empty and isSet stays false, so the default API is chosen.
    if (intent != null) {
      // getStringExtra yields null when the extra is absent, and TextUtils.isEmpty treats null as
      // empty.
      baseUrl = intent.getStringExtra("BaseUrl");
      isSet = intent.getBooleanExtra("isSet", false);
    }

    // Fall back to the default API unless a non-empty URL is explicitly set
    ApiUtil.saveAndSwitchApi(this, TextUtils.isEmpty(baseUrl) || !isSet ? API.API_BASE : baseUrl);
  }

  @Override
  protected void initView() {

  }

}
