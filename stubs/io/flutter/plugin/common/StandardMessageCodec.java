// Stand-in for Flutter's StandardMessageCodec (not served here): values cross as Java objects.
package io.flutter.plugin.common;

public class StandardMessageCodec {
    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();
}
