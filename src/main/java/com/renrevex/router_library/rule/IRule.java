/*
 * Contract for registering a value under a key and resolving a key into a result.
 */
package com.renrevex.router_library.rule;

import com.renrevex.router_library.util.RouterParameter;

public interface IRule<T, V> {

  void router(String key, T t);

  V invoke(RouterParameter param, String key);

}
