/*
 * Checks that the app starts into MainActivity with the t_edu_board_view factory registered, and
 * that an activity without the plug-in shows only the engine's view and cannot create that view
 * type.
 */
package com.almeza.star_read_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import com.almeza.star_read_app.about_tencent.TEduBoardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.flutter.embedding.engine.FlutterEngine;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appOpensOnLauncherWithBoardFactoryRegistered() {
        Application app = RuntimeEnvironment.getApplication();
        // The application class comes from the manifest Robolectric reads, so this fails if the
        // manifest names another class.
        assertTrue(app instanceof BaseApplication);
        // Asks the package manager for the launcher intent, so this checks the manifest's launcher
        // entry rather than just instantiating MainActivity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        // setup() runs create, start and resume, so configureFlutterEngine has already added the
        // plug-in when the engine is read.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        FlutterEngine engine = activity.getFlutterEngine();
        // No creation params: the view builds with its zero and empty defaults.
        engine.createPlatformView("t_edu_board_view", null);
        // The engine adds each created platform view to its own view, and this is the first one,
        // so it sits at child index 0.
        assertTrue(engine.getView().getChildAt(0) instanceof TEduBoardView);
    }

    @Test
    public void testActivityOpensAsStockFlutterActivity() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        FlutterEngine engine = activity.getFlutterEngine();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The activity's content is the engine's view itself, with nothing wrapped around it.
        assertSame(engine.getView(), content.getChildAt(0));
        // With no plug-in added, the engine has no factory under this type, and createPlatformView
        // throws for unregistered types.
        assertThrows(IllegalStateException.class, () -> engine.createPlatformView("t_edu_board_view", null));
    }
}
