// Stand-in for Flutter's BinaryMessenger (not served here): a channel's handler is set by the
// channel's name, or removed with null. Values cross as Java objects.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    void setMessageHandler(String channel, Object handler);
}
