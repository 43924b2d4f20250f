/*
 * Creates a board view through the launcher's engine before each test, then drives it as Dart
 * would: method calls on one channel, stroke events listened to on another, taps on the toolbar
 * and touches on the render view. Most tests first idle the main looper so the posted board init
 * has run, because that init turns drawing off and later checks build on that state. Replies are
 * captured synchronously, which works because the engine calls the handler on the same thread and
 * within invokeMethod.
 */
package com.almeza.star_read_app.about_tencent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.almeza.star_read_app.MainActivity;
import com.almeza.star_read_app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

/** Plays Dart's part through the Flutter host stand-in of the launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class TEduBoardViewTest {
    /**
     * Channel names must match the plug-in's exactly; under any other name the engine answers not
     * implemented.
     */
    private static final String METHODS = "com.almeza.star_read_app.about_tencent.CustomAndroidView";
    private static final String EVENTS = "com.almeza.star_read_app.about_tencent.TEduBoardView";
    /**
     * Expected highlight colors of the selected and unselected tool icons.
     */
    private static final int GREEN = 0xFF2E9E4F;
    private static final int GRAY = 0xFFB0B0B0;

    /**
     * Rebuilt in createView before every test, so no state is carried between tests.
     */
    private FlutterEngine engine;
    private int viewId;
    private TEduBoardView board;
    /**
     * Collects every event the listener receives, in order; the tests count it to see whether a
     * stroke was sent.
     */
    private final List<Object> events = new ArrayList<>();

    @Before
    public void createView() {
        engine = Robolectric.buildActivity(MainActivity.class).setup().get().getFlutterEngine();
        // The returned id is kept for disposePlatformView in the dispose test.
        viewId = engine.createPlatformView("t_edu_board_view", Map.of("groupId", 1234, "sdkAppId", 1400000001,
                "userId", "teacher", "userSig", "sig", "width", 800, "height", 600));
        // The first platform view on a new engine is its view's only child, at index 0.
        board = (TEduBoardView) engine.getView().getChildAt(0);
    }

    /**
     * Returns which reply the handler gave, or "no reply" if it gave none before invokeMethod
     * returned; the one-element array lets the anonymous Result write to a local.
     */
    private String call(String method, Map<String, Object> arguments) {
        String[] outcome = {"no reply"};
        engine.invokeMethod(METHODS, method, arguments, new MethodChannel.Result() {
            public void success(Object result) { outcome[0] = "success"; }
            public void error(String code, String message, Object details) { outcome[0] = "error"; }
            public void notImplemented() { outcome[0] = "not implemented"; }
        });
        return outcome[0];
    }

    /**
     * Three touches with the same timestamp give the stroke points
     * [10.0,20.0],[30.0,40.0],[50.0,60.0]; only the UP finishes the stroke and sends it.
     */
    private void drawStroke() {
        View renderView = board.mBoard.getBoardRenderView();
        long now = SystemClock.uptimeMillis();
        renderView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 20, 0));
        renderView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 30, 40, 0));
        renderView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 50, 60, 0));
    }

    /**
     * Reads a tool icon's background color; throws ClassCastException if that background is not a
     * GradientDrawable.
     */
    private int color(int imageViewId) {
        return ((GradientDrawable) board.findViewById(imageViewId).getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void viewPutsRenderViewOnceInContainerAndBoardInitTurnsDrawingOff() {
        ViewGroup container = board.findViewById(R.id.board_view_container);
        View renderView = board.mBoard.getBoardRenderView();
        // Checked before idling: the render view is already inside the container as soon as the
        // view is created.
        assertSame(container, renderView.getParent());
        assertEquals(View.GONE, board.lin_tools.getVisibility());

        // Runs the posted onTEBInit; the checks below show the state after init, including drawing
        // turned off.
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one child means init did not add the render view a second time.
        assertEquals(1, container.getChildCount());
        assertSame(renderView, container.getChildAt(0));
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, renderView.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, renderView.getLayoutParams().height);
        assertFalse(board.mBoard.isDrawEnable());
    }

    @Test
    public void settingTurnsDrawingAndToolbarOnAndOff() {
        shadowOf(Looper.getMainLooper()).idle();
        // The reply must be success, not just a state change, since Dart waits on it.
        assertEquals("success", call("getTEduBoardSetting", Map.of("settingOpen", true)));
        assertTrue(board.mBoard.isDrawEnable());
        assertEquals(View.VISIBLE, board.lin_tools.getVisibility());

        call("getTEduBoardSetting", Map.of("settingOpen", false));
        assertFalse(board.mBoard.isDrawEnable());
        assertEquals(View.GONE, board.lin_tools.getVisibility());
    }

    @Test
    public void toolTapSetsToolTypeAndMovesHighlightOnlyWhileDrawing() {
        shadowOf(Looper.getMainLooper()).idle();
        // Tapped while drawing is still off, so the pen keeps the highlight and the eraser stays
        // gray.
        board.findViewById(R.id.rl_eraser).performClick();
        assertEquals(GREEN, color(R.id.iv_pen));
        assertEquals(GRAY, color(R.id.iv_eraser));

        call("getTEduBoardSetting", Map.of("settingOpen", true));
        // Each row is tap target, icon and the toolType expected in the next stroke; the pen
        // appears twice to check that tapping the selected tool again keeps it green.
        int[][] tools = {{R.id.rl_eraser, R.id.iv_eraser, 2}, {R.id.rl_line, R.id.iv_line, 4},
                {R.id.rl_circle, R.id.iv_circle, 15}, {R.id.rl_rectangle, R.id.iv_rectangle, 6},
                {R.id.rl_pen, R.id.iv_pen, 1}, {R.id.rl_pen, R.id.iv_pen, 1}};
        // The pen starts highlighted, so the first row checks that the eraser takes the highlight
        // from it.
        int previous = R.id.iv_pen;
        for (int[] tool : tools) {
            board.findViewById(tool[0]).performClick();
            drawStroke();
            List<String> content = board.mBoard.getContent();
            // The trailing comma keeps toolType 1 from matching a stroke whose toolType is 15.
            assertTrue(content.get(content.size() - 1).contains("\"toolType\":" + tool[2] + ","));
            assertEquals(GREEN, color(tool[1]));
            // Skipped when the same tool is tapped twice, because that icon must stay green.
            if (previous != tool[1]) {
                assertEquals(GRAY, color(previous));
            }
            previous = tool[1];
        }
    }

    @Test
    public void strokeReachesDartListenerOrElseShowsToast() {
        shadowOf(Looper.getMainLooper()).idle();
        // The method reference adds each event to the list, so the list size counts the strokes
        // sent.
        engine.listen(EVENTS, events::add);
        call("getTEduBoardSetting", Map.of("settingOpen", true));
        drawStroke();
        assertEquals(1, events.size());
        String data = (String) events.get(0);
        // brushThin 30 and this color differ from the controller's defaults of 100 and 0xFF000000,
        // so this shows the view set the brush itself.
        assertTrue(data, data.contains("\"toolType\":1,\"brushThin\":30,\"brushColor\":\"#FFFB8435\""));
        assertNull(ShadowToast.getTextOfLatestToast());

        // After cancel, a stroke finds no sink, so the view shows a toast and sends nothing.
        engine.cancel(EVENTS);
        drawStroke();
        assertEquals(1, events.size());
        // Checks the toast text exactly as the view shows it.
        assertEquals("eventSink为空，没法回传", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void syncDataFromDartReachesTheBoard() {
        shadowOf(Looper.getMainLooper()).idle();
        // A line stroke in the same format the board produces, with two points.
        String stroke = "{\"toolType\":4,\"brushThin\":30,\"brushColor\":\"#FFFB8435\",\"points\":[[1.0,2.0],[3.0,4.0]]}";
        assertEquals("success", call("getTEduBoardData", Map.of("arg", stroke)));
        // The content holds only this string, since no stroke was drawn in this test.
        assertEquals(List.of(stroke), board.mBoard.getContent());
    }

    @Test
    public void otherMethodAnswersNotImplemented() {
        // The method channel handler exists but has no case for this method, so it answers not
        // implemented itself.
        assertEquals("not implemented", call("undo", Map.of()));
    }

    @Test
    public void disposedViewTakesNoCallsAndBoardSendsNothing() {
        shadowOf(Looper.getMainLooper()).idle();
        engine.listen(EVENTS, events::add);
        // Drawing is turned on first so that, after disposal, the board's state can be seen to
        // stay as it was.
        call("getTEduBoardSetting", Map.of("settingOpen", true));

        engine.disposePlatformView(viewId);
        // After disposal the call is answered not implemented, as the engine does when no method
        // handler is set under the name.
        assertEquals("not implemented", call("getTEduBoardSetting", Map.of("settingOpen", false)));
        // Drawing stays on because the call to turn it off no longer reached the board.
        assertTrue(board.mBoard.isDrawEnable());
        drawStroke();
        // The stroke is drawn but reaches neither the listener nor the toast, so the board's
        // callbacks no longer deliver anything.
        assertTrue(events.isEmpty());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
