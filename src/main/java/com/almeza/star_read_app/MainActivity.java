package com.almeza.star_read_app;

import androidx.annotation.NonNull;

import com.almeza.star_read_app.about_tencent.TEduBoardViewPlugin;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;

/**
 * The launcher: a FlutterActivity that adds the in-app whiteboard plug-in to its engine.
 */
public class MainActivity extends FlutterActivity
{
    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        flutterEngine.getPlugins().add(new TEduBoardViewPlugin());
    }
}
