/*
 * When attached to a Flutter engine, registers TEduBoardViewFactory under the view type
 * t_edu_board_view, so Flutter widgets that ask for that type get the native whiteboard. Detaching
 * does nothing.
 */
package com.almeza.star_read_app.about_tencent;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;

public class TEduBoardViewPlugin implements FlutterPlugin {
    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
        BinaryMessenger messenger = flutterPluginBinding.getBinaryMessenger();
        flutterPluginBinding.getPlatformViewRegistry()
                .registerViewFactory("t_edu_board_view", new TEduBoardViewFactory(messenger));
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {

    }
}
