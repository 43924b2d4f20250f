/*
 * FlutterActivity subclass that adds nothing to the default Flutter host screen.
 */
package com.almeza.star_read_app;

import io.flutter.embedding.android.FlutterActivity;

public class TestActivity extends FlutterActivity
{

}
