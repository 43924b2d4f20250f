// Stand-in for Flutter's engine and its Dart side (not served here): holds the plug-ins' channel
// handlers and platform view factories, and lets a run play Dart's part. Values cross as Java objects.
package io.flutter.embedding.engine;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

public class FlutterEngine {
    private final Context context;
    private final FrameLayout view;
    private final Map<String, Object> handlers = new HashMap<>();
    private final Map<String, PlatformViewFactory> factories = new HashMap<>();
    private final Map<Integer, PlatformView> platformViews = new HashMap<>();
    private int nextViewId;

    public FlutterEngine(Context context) {
        this.context = context;
        view = new FrameLayout(context);
    }

    public PluginRegistry getPlugins() {
        return plugin -> plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(
                handlers::put, (viewType, factory) -> factories.putIfAbsent(viewType, factory) == null));
    }

    /** The view standing for Flutter's; platform views are shown in it. */
    public FrameLayout getView() {
        return view;
    }

    /** Dart's side: creates a platform view of a registered type and returns its id. */
    public int createPlatformView(String viewType, Object creationParams) {
        PlatformViewFactory factory = factories.get(viewType);
        if (factory == null) {
            throw new IllegalStateException("Trying to create a platform view of unregistered type: " + viewType);
        }
        int id = nextViewId++;
        PlatformView platformView = factory.create(context, id, creationParams);
        platformViews.put(id, platformView);
        view.addView(platformView.getView());
        return id;
    }

    public void disposePlatformView(int id) {
        PlatformView platformView = platformViews.remove(id);
        view.removeView(platformView.getView());
        platformView.dispose();
    }

    /** Dart's side: a method call on a channel; with no handler there it answers not implemented. */
    public void invokeMethod(String channel, String method, Object arguments, MethodChannel.Result result) {
        Object handler = handlers.get(channel);
        if (handler instanceof MethodChannel.MethodCallHandler) {
            ((MethodChannel.MethodCallHandler) handler).onMethodCall(new MethodCall(method, arguments), result);
        } else {
            result.notImplemented();
        }
    }

    /** Dart's side: listens to an event channel. */
    public void listen(String channel, EventChannel.EventSink sink) {
        ((EventChannel.StreamHandler) handlers.get(channel)).onListen(null, sink);
    }

    public void cancel(String channel) {
        ((EventChannel.StreamHandler) handlers.get(channel)).onCancel(null);
    }
}
