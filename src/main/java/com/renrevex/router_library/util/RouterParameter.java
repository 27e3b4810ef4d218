/*
 * Wraps a single Intent that callers fill with extras, data, flags, action and categories before
 * passing it to the router, which reads it through getIntent. The putExtra-style methods forward
 * straight to the wrapped Intent and return that Intent. setFlags, setAction and addCategory
 * return this wrapper instead, so those calls can be chained. The wrapped Intent is never null,
 * because the constructor that accepts one replaces null with a fresh Intent.
 */
package com.renrevex.router_library.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class RouterParameter {

  private Intent intent;

  public RouterParameter() {
    intent = new Intent();
  }

  /**
   * Keeps the caller's Intent itself rather than a copy, so later puts through this wrapper are
   * visible to anyone holding that Intent; null falls back to an empty Intent.
   */
  public RouterParameter(Intent intent) {
    if (intent == null) {
      intent = new Intent();
    }
    this.intent = intent;
  }

  /**
   * Returns the live wrapped Intent; ActivityIntentRule copies it before adding the view action
   * and data, so routing does not change it.
   */
  public Intent getIntent() {
    return intent;
  }

  /**
   * Like every put method here, this returns the Intent and not the wrapper, so a chain started
   * here continues on the Intent itself.
   */
  public Intent putCharSequenceArrayListExtra(String name, ArrayList<CharSequence> value) {
    return intent.putCharSequenceArrayListExtra(name, value);
  }

  public Intent putExtra(String name, boolean value) {
    return intent.putExtra(name, value);
  }

  public Intent putExtra(String name, boolean[] value) {
    return intent.putExtra(name, value);
  }

  public Intent putExtra(String name, Bundle value) {
    return intent.putExtra(name, value);
  }

  public Intent putExtra(String name, byte value) {
    return intent.putExtra(name, value);
  }

  public Intent putExtra(String name, byte[] value) {
    return intent.putExtra(name, value);
  }

  public Intent putExtra(String name, char value) {
    return intent.putExtra(name, value);
  }

  public Intent putExtra(String name, char[] value) {
    return intent.putExtra(name, value);
  }

  public Intent putExtra(String name, CharSequence value) {
    return intent.putExtra(name, value);
  }

  public Intent putExtra(String name, CharSequence[] value) {
    return intent.putExtra(name, value);
  }

  public Intent putExtra(String name, double value) {
    return intent.putExtra(name, value);
  }

  public Intent putExtra(String name, double[] value) {
    return intent.putExtra(name, value);
  }

  public Intent putExtra(String name, float value) {
    return intent.putExtra(name, value);
  }

  public Intent putExtra(String name, float[] value) {
    return intent.putExtra(name, value);
  }

  public Intent putExtra(String name, int value) {
    return intent.putExtra(name, value);
  }

  public Intent putExtra(String name, int[] value) {
    return intent.putExtra(name, value);
  }

  public Intent putExtra(String name, long value) {
    return intent.putExtra(name, value);
  }

  public Intent putExtra(String name, long[] value) {
    return intent.putExtra(name, value);
  }

  public Intent putExtra(String name, Parcelable value) {
    return intent.putExtra(name, value);
  }

  public Intent putExtra(String name, Parcelable[] value) {
    return intent.putExtra(name, value);
  }

  public Intent putExtra(String name, Serializable value) {
    return intent.putExtra(name, value);
  }

  public Intent putExtra(String name, short value) {
    return intent.putExtra(name, value);
  }

  public Intent putExtra(String name, short[] value) {
    return intent.putExtra(name, value);
  }

  public Intent putExtra(String name, String value) {
    return intent.putExtra(name, value);
  }

  public Intent putExtra(String name, String[] value) {
    return intent.putExtra(name, value);
  }

  public Intent putExtras(Bundle extras) {
    return intent.putExtras(extras);
  }

  /**
   * Copies the extras of another Intent into this one, and names that already exist are
   * overwritten.
   */
  public Intent putExtras(Intent src) {
    return intent.putExtras(src);
  }

  /**
   * ActivityIntentRule.invoke and invokeByUrl set their own URI on their copy, so data set here
   * does not reach the routed Intent.
   */
  public Intent setData(Uri data) {
    return intent.setData(data);
  }

  public Intent putIntegerArrayListExtra(String name, ArrayList<Integer> value) {
    return intent.putIntegerArrayListExtra(name, value);
  }

  public Intent putParcelableArrayListExtra(String name, ArrayList<? extends Parcelable> value) {
    return intent.putParcelableArrayListExtra(name, value);
  }

  public Intent putStringArrayListExtra(String name, ArrayList<String> value) {
    return intent.putStringArrayListExtra(name, value);
  }

  /**
   * Replaces any flags already set rather than adding to them, and returns the wrapper for
   * chaining.
   */
  public RouterParameter setFlags(int flags) {
    intent.setFlags(flags);
    return this;
  }

  public RouterParameter setAction(String action) {
    intent.setAction(action);
    return this;
  }

  public RouterParameter addCategory(String category) {
    intent.addCategory(category);
    return this;
  }
}
