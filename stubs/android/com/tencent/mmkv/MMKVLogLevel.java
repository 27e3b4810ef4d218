/*
 * Stand-in for MMKV's com.tencent.mmkv.MMKVLogLevel (Tencent MMKV), whose native library does not load
 * on the JVM: the log levels initialize() takes.
 */
package com.tencent.mmkv;

public enum MMKVLogLevel {
    LevelDebug, LevelInfo, LevelWarning, LevelError, LevelNone
}
