/*
 * Judges a returned Intent and result code; true lets the guarded jump proceed.
 */
package com.renrevex.router_library.jump;

import android.content.Intent;

/**
 * description:拦截条件
 */
public interface InterceptCondition {

    boolean isIntercept(Intent data, int resultCode);
}
