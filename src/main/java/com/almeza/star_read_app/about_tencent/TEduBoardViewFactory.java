/*
 * Creates the whiteboard platform views for Flutter and keeps the engine's messenger so that each
 * view can open its method and event channels.
 */
package com.almeza.star_read_app.about_tencent;

import android.content.Context;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

public class TEduBoardViewFactory extends PlatformViewFactory {

    private final BinaryMessenger messenger;

    public TEduBoardViewFactory(BinaryMessenger messenger) {
        // 使用标准消息编解码器解析创建参数
        super(StandardMessageCodec.INSTANCE);
        this.messenger = messenger;
        System.out.println("initView()initViewinitViewinitViewinitViewinitView3");
    }

    /**
     * create方法中用于确定navite View具体创建
     *
     * @param context  上下文环境
     * @param viewId   View id， view的唯一编号
     * @param o        创建flutter view或widget的时候传递给navite参数， 这里为 creationParams
     * @return 返回安卓原生view
     */
    @Override
    public PlatformView create(Context context, int viewId, Object o) {
        System.out.println("initView()initViewinitViewinitViewinitViewinitView2");
        // Every call returns a new CustomAndroidView. o carries the creation parameters already
        // decoded by StandardMessageCodec, which TEduBoardView reads as a Map, and viewId is
        // passed through.
        return new CustomAndroidView(context, viewId, o, messenger);
    }
}
