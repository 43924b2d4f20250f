/*
 * Runs the app once and prints each step of one whiteboard session as the Dart side would see it:
 * create the view, open drawing, draw a line, then send the drawn stroke back as sync data.
 * Results and events are printed rather than asserted, so this run only fails on an exception,
 * such as when no stroke event arrives before received.get(0).
 */
package com.almeza.star_read_app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.almeza.star_read_app.about_tencent.TEduBoardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

/**
 * Starts the app and plays the Dart side's part through the Flutter host stand-in:
 * mvn test -Dtest=WhiteboardExample
 */
@RunWith(RobolectricTestRunner.class)
public class WhiteboardExample {
    /**
     * Method calls from Dart are handled under this channel name, and board events are sent under
     * the one after it.
     */
    private static final String METHODS = "com.almeza.star_read_app.about_tencent.CustomAndroidView";
    private static final String EVENTS = "com.almeza.star_read_app.about_tencent.TEduBoardView";

    /**
     * Prints whichever of the three replies the handler gives, so a missing reply shows as no line
     * at all.
     */
    private static final MethodChannel.Result PRINT = new MethodChannel.Result() {
        public void success(Object result) { System.out.println("Dart <- success " + result); }
        public void error(String code, String message, Object details) { System.out.println("Dart <- error " + code); }
        public void notImplemented() { System.out.println("Dart <- not implemented"); }
    };

    @Test
    public void run() {
        // Building MainActivity registers the plug-in, so the t_edu_board_view factory exists on
        // this engine.
        FlutterEngine engine = Robolectric.buildActivity(MainActivity.class).setup().get().getFlutterEngine();
        // Map.of throws on a null value, so every creation parameter here has to be given.
        engine.createPlatformView("t_edu_board_view", Map.of("groupId", 1234, "sdkAppId", 1400000001,
                "userId", "teacher", "userSig", "sig", "width", 800, "height", 600));
        List<Object> received = new ArrayList<>();
        // The listener is attached before any drawing, so the first stroke is the first event it
        // receives.
        engine.listen(EVENTS, event -> {
            System.out.println("Dart <- sync data " + event);
            received.add(event);
        });
        // Runs the onTEBInit that the board's init posted to the main looper; after it the board
        // reports drawing off, so this line prints false.
        shadowOf(Looper.getMainLooper()).idle();
        TEduBoardView board = (TEduBoardView) engine.getView().getChildAt(0);
        System.out.println("Dart: board created, drawing on: " + board.mBoard.isDrawEnable());

        // Turns drawing on and shows the toolbar; the handler answers success through PRINT.
        engine.invokeMethod(METHODS, "getTEduBoardSetting", Map.of("settingOpen", true), PRINT);
        System.out.println("Dart: setting open, drawing on: " + board.mBoard.isDrawEnable()
                + ", tools shown: " + (board.lin_tools.getVisibility() == View.VISIBLE));

        // Selects the line tool before the stroke is drawn, so the stroke data carries that tool's
        // toolType.
        board.findViewById(R.id.rl_line).performClick();
        View renderView = board.mBoard.getBoardRenderView();
        long now = SystemClock.uptimeMillis();
        // A DOWN at (10, 20) and an UP at (200, 120) make a two-point stroke, with points
        // [10.0,20.0],[200.0,120.0]; the UP emits it as sync data to the listener above.
        renderView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 20, 0));
        renderView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 200, 120, 0));

        // Sends the board's own stroke back as if from another board, so the content then holds
        // the same string twice: once from drawing and once from this sync.
        engine.invokeMethod(METHODS, "getTEduBoardData", Map.of("arg", received.get(0)), PRINT);
        System.out.println("Dart: board content now " + board.mBoard.getContent());
    }
}
