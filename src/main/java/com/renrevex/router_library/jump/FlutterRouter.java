/*
 * Opens a FlutterBoost page for a URL and an optional parameter map, in a new engine with an
 * opaque background. The shorter overloads pass null params and request code 0. An Activity
 * context starts the page for a result, and any other context uses plain startActivity. Any
 * Throwable raised while building or starting is caught and reported as false instead of
 * propagating.
 */
package com.renrevex.router_library.jump;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.idlefish.flutterboost.containers.BoostFlutterActivity;

import java.util.Map;

public class FlutterRouter {

  public static boolean openPageByUrl(Context context, String url) {
    return openPageByUrl(context, url, null);
  }

  public static boolean openPageByUrl(Context context, String url, Map params) {
    return openPageByUrl(context, url, params, 0);
  }

  public static boolean openPageByUrl(Context context, String url, Map params, int requestCode) {
    try {
      Intent intent = BoostFlutterActivity
              .withNewEngine()
              .url(url)
              .params(params)
              .backgroundMode(BoostFlutterActivity.BackgroundMode.opaque)
              .build(context);

      if (context instanceof Activity) {
        ((Activity) context).startActivityForResult(intent, requestCode);
      } else {
        context.startActivity(intent);
      }
      return true;
    } catch (Throwable oops) {
      return false;
    }
  }
  
}
