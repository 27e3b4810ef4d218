/*
 * Maps route keys to JSON entries and turns either a keyed entry or a raw URL into an ACTION_VIEW
 * Intent whose data is the resulting URI. Rules are loaded in bulk with setIntentRules, which
 * replaces them, or addIntentRules, which merges them, or one at a time through router. invoke
 * looks the key up and throws ActivityNotRouteException when it is absent. When a parameter
 * carries an Intent, that Intent is copied as the base, so its extras and flags carry over while
 * the caller's own Intent stays untouched.
 */
package com.renrevex.router_library.rule;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.renrevex.router_library.config.IRouterConfig;
import com.renrevex.router_library.exception.ActivityNotRouteException;
import com.renrevex.router_library.util.RouterParameter;
import com.renrevex.router_library.util.RouterUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityIntentRule implements IRule<JSONObject, Intent>, IRouterConfig {

  /**
   * Keyed by route name; a later put with the same key overwrites the earlier entry.
   */
  private HashMap<String, JSONObject> mIntentRules = new HashMap<>();

  public void setIntentRules(HashMap<String, JSONObject> mIntentRules) {
    // A null map is ignored and the current rules stay; otherwise all existing rules are cleared
    // before the copy.
    if (mIntentRules == null) {
      return;
    }
    this.mIntentRules.clear();
    this.mIntentRules.putAll(mIntentRules);
  }

  public void addIntentRules(HashMap<String, JSONObject> mIntentRules) {
    if (mIntentRules == null) {
      return;
    }
    this.mIntentRules.putAll(mIntentRules);
  }

  public void router(String key, JSONObject object) {
    mIntentRules.put(key, object);
  }

  public Intent invoke(RouterParameter param, String key) {
    // throwException always throws, so the lookup below runs only for registered keys.
    if (!mIntentRules.containsKey(key)) {
      throwException(key);
    }
    JSONObject object = mIntentRules.get(key);
    Intent intent =
        (param == null || param.getIntent() == null) ? new Intent() : new Intent(param.getIntent());
    try {
      if (!object.isNull("scheme") && !object.isNull("host") && !object.isNull("path")) {
        Uri uri = Uri
            .parse(RouterUtils.getUrl(object.getString("scheme"), object.getString("host"),
                object.getString("path")));
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(uri);
      } else {
        intent = null;
      }
    } catch (JSONException e) {
      intent = null;
    }
    return intent;
  }

  /**
   * 根据 url 生成 VIEW intent，url 的 query 参数作为 extra 传入
   */
  public Intent invokeByUrl(RouterParameter param, String url) {
    if (TextUtils.isEmpty(url)) {
      return null;
    }
    Intent intent =
        (param == null || param.getIntent() == null) ? new Intent() : new Intent(param.getIntent());
    Uri uri;
    try {
      uri = Uri.parse(url);
      // Query values are turned into typed extras before the action and data are set, and any
      // exception along the way makes the result null.
      intent = RouterUtils.initParams(intent, url);
      intent.setAction(Intent.ACTION_VIEW);
      intent.setData(uri);
    } catch (Exception e) {
      intent = null;
    }
    return intent;
  }

  public void throwException(String key) {
    throw new ActivityNotRouteException(key);
  }
}
