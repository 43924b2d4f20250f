/*
 * Wraps a TEduBoardView as a Flutter platform view and passes Flutter method calls on to its
 * board. The constructor opens a method channel with a fixed name, claims it through the static
 * current field, and then builds the board view from the creation arguments. A getTEduBoardData
 * call feeds remote sync data into the board, and getTEduBoardSetting switches drawing and the
 * toolbar. dispose lets go of the channel and releases the board controller.
 */
package com.almeza.star_read_app.about_tencent;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

public class CustomAndroidView implements PlatformView, MethodChannel.MethodCallHandler
{
    private TEduBoardView view;
    private Context mContext;
    private MethodChannel methodChannel;
    private String data;
    // The view whose handler the shared channel holds now.
    private static CustomAndroidView current;

    public CustomAndroidView(Context context, int id, Object arg, BinaryMessenger messenger)
    {
        // Every instance uses the same channel name, so the instance built last replaces earlier
        // handlers and receives all calls.
        methodChannel = new MethodChannel(messenger, "com.almeza.star_read_app.about_tencent.CustomAndroidView");
        methodChannel.setMethodCallHandler(this);
        current = this;
        mContext = context;
        view = new TEduBoardView(mContext,arg,messenger);
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void dispose() {
        // Only the view that still holds the channel clears it, so disposing an older view leaves
        // a newer view's handler in place.
        if (current == this) {
            methodChannel.setMethodCallHandler(null);
            current = null;
        }
        // Unhook the channel first if this view still holds it, then release the board controller,
        // so later calls don't reach a released board.
        view.mBoard.uninit();
    }

    @Override
    public void onMethodCall(@NonNull MethodCall methodCall, @NonNull MethodChannel.Result result)
    {
        System.out.println("data::::::::"+methodCall.argument("arg"));
        if(methodCall.method.equals("getTEduBoardData")){
            data = methodCall.argument("arg");
            // The string goes to the board unchanged, and data the board emits locally returns to
            // Flutter through TEduBoardView's event channel.
            view.mBoard.addSyncData(data);
            result.success(null);
        }else if(methodCall.method.equals("getTEduBoardSetting")){
            // Flutter must send settingOpen as a boolean, because a missing value unboxes null and
            // throws.
            getTEduBoardSetting(methodCall.argument("settingOpen"));
            result.success(null);
        } else {
            result.notImplemented();
        }

    }

    void getTEduBoardData(){

    }

    /**
     * 点击设置按钮传回设置弹框开关，控制白板是否可绘制以及工具栏的显示与隐藏
     */
    void getTEduBoardSetting(boolean b){
        System.out.println("是否开启白板设置："+b);
        view.mBoard.setDrawEnable(b);
        view.lin_tools.setVisibility(b?View.VISIBLE:View.GONE);
    }

}
