package com.renrevex.router_library.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONObject;

public class RouterUtils {

  public static HashMap<String, JSONObject> transformationMap(Context context) {
    // Uses the default asset name "router.txt".
    return transformationMap(context, "router.txt");
  }

  public static HashMap<String, JSONObject> transformationMap(Context context, String mAssetsPath) {
    HashMap<String, JSONObject> map;
    // try-with-resources closes the asset stream on every path, including the early null returns.
    try (InputStream assetStream = context.getAssets().open(mAssetsPath)) {
      String text = readTextFromSDcard(assetStream);
      JSONObject root = new JSONObject(text);
      if (!root.isNull("routers")) {
        JSONObject routerObject = root.getJSONObject("routers");
        Iterator<String> iterator = routerObject.keys();
        map = new HashMap<>();
        while (iterator.hasNext()) {
          String key = iterator.next();
          if (!routerObject.isNull(key)) {
            // getJSONObject throws when a value is not an object, and the catch below then
            // discards the whole map, not just that entry.
            map.put(key, routerObject.getJSONObject(key));
          }
        }
      } else {
        return null;
      }
    } catch (Exception e) {
      return null;
    }
    return map;
  }

  private static String readTextFromSDcard(InputStream is) throws Exception {
    InputStreamReader inputStreamReader = new InputStreamReader(is);
    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
    String line;
    StringBuffer buffer = new StringBuffer("");
    // readLine strips line breaks, so each one is added back as "\n", and the text ends with one
    // even when the file does not.
    while ((line = bufferedReader.readLine()) != null) {
      buffer.append(line);
      buffer.append("\n");
    }
    return buffer.toString();
  }

  public static Intent initParams(Intent intent, String url) {
    Uri uri = Uri.parse(url);
    Set<String> queryParameterNames = uri.getQueryParameterNames();
    if (queryParameterNames != null) {
      for (String name : queryParameterNames) {
        // getQueryParameter decodes the value and returns only the first one, so a repeated name
        // produces a single extra.
        String values = uri.getQueryParameter(name);
        //类型转换
        if ("true".equals(values)) {
          intent.putExtra(name, true);
        } else if ("false".equals(values)) {
          intent.putExtra(name, false);
        } else {
          try {
            intent.putExtra(name, Integer.parseInt(values));
          } catch (Throwable e) {
            intent.putExtra(name, values);
          }
        }
      }
    }
    return intent;
  }

  /**
   * 拼接成 scheme://host/path
   */
  public static String getUrl(String scheme, String host, String path) {
    // Separators are not trimmed, so a path of "/detail" produces a double slash after the host.
    return scheme + "://" + host + "/" + path;
  }
}
