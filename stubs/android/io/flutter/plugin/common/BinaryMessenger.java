/*
 * Stand-in for the Flutter engine's messenger (the Flutter engine can't run here): channels
 * register their method handler under their name.
 */
package io.flutter.plugin.common;

public interface BinaryMessenger {
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);
}
