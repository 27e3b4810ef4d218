/*
 * Stand-in for Flutter's view (no renderer here): only its render modes are used.
 */
package io.flutter.embedding.android;

public class FlutterView {
    public enum RenderMode {
        surface, texture
    }
}
