// Stand-in for the whiteboard SDK's controller (a renderer with a cloud sync service, not served
// here): holds the board's state, turns a stroke drawn on its render view into sync data for its
// callbacks and adds other boards' sync data to its content. It renders nothing.
package com.tencent.teduboard;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class TEduBoardController {
    private final View renderView;
    private final List<TEduBoardCallback> callbacks = new ArrayList<>();
    private final List<String> content = new ArrayList<>();
    private boolean dataSyncEnable;
    private boolean drawEnable = true;
    private int brushThin = 100;
    private int brushColor = 0xFF000000;
    private int toolType = 1;
    private StringBuilder stroke;

    public TEduBoardController(Context context) {
        renderView = new View(context);
        renderView.setOnTouchListener((v, event) -> onTouch(event));
    }

    public void addCallback(TEduBoardCallback callback) {
        callbacks.add(callback);
    }

    /** Answers later, as the service does: onTEBInit reaches the callbacks from the main looper. */
    public void init(TEduBoardAuthParam authParam, int roomId, TEduBoardInitParam initParam) {
        // Ignores the auth parameters, room id and init parameter and reports onTEBInit on the
        // next main-looper turn in every case; Tencent's SDK signs in with them and can report
        // onTEBError instead.
        new Handler(Looper.getMainLooper()).post(() -> {
            for (TEduBoardCallback callback : new ArrayList<>(callbacks)) {
                callback.onTEBInit();
            }
        });
    }

    /** Releases the board: no callback reaches anyone after it. */
    public void uninit() {
        callbacks.clear();
    }

    public View getBoardRenderView() {
        return renderView;
    }

    public void setDataSyncEnable(boolean enable) {
        dataSyncEnable = enable;
    }

    public void setDrawEnable(boolean enable) {
        drawEnable = enable;
    }

    public boolean isDrawEnable() {
        return drawEnable;
    }

    public void setBrushThin(int thin) {
        brushThin = thin;
    }

    public void setBrushColor(TEduBoardColor color) {
        brushColor = color.color;
    }

    public void setToolType(int type) {
        toolType = type;
    }

    /** Adds another board's stroke to this board's content. */
    public void addSyncData(String data) {
        content.add(data);
    }

    /** The board's strokes, its own and those synced in, as sync data. */
    public List<String> getContent() {
        return Collections.unmodifiableList(content);
    }

    private boolean onTouch(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            stroke = drawEnable ? new StringBuilder() : null;
        }
        if (stroke == null) {
            return false;
        }
        stroke.append(stroke.length() == 0 ? "[" : ",[").append(event.getX()).append(',').append(event.getY()).append(']');
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            String data = String.format(Locale.ROOT, "{\"toolType\":%d,\"brushThin\":%d,\"brushColor\":\"#%08X\",\"points\":[%s]}",
                    toolType, brushThin, brushColor, stroke);
            stroke = null;
            content.add(data);
            if (dataSyncEnable) {
                for (TEduBoardCallback callback : new ArrayList<>(callbacks)) {
                    callback.onTEBSyncData(data);
                }
            }
        }
        return true;
    }

    public static class TEduBoardColor {
        private final int color;

        public TEduBoardColor(int color) {
            this.color = color;
        }
    }

    public static class TEduBoardAuthParam {
        public TEduBoardAuthParam(int sdkAppId, String userId, String userSig) {
        }
    }

    public static class TEduBoardInitParam {
        public boolean timSync = true;
    }

    public static class TEduBoardTranscodeFileResult {
    }

    public interface TEduBoardCallback {
        void onTEBHistroyDataSyncCompleted();
        void onTEBError(int code, String msg);
        void onTEBWarning(int code, String msg);
        void onTEBInit();
        void onTEBRefresh();
        void onTEBAddBoard(List<String> boardIds, String fileId);
        void onTEBDeleteBoard(List<String> boardIds, String fileId);
        void onTEBSyncData(String data);
        void onTEBGotoStep(int currentStep, int totalStep);
        void onTEBSetBackgroundImage(String url);
        void onTEBUndoStatusChanged(boolean canUndo);
        void onTEBRedoStatusChanged(boolean canRedo);
        void onTEBAddTranscodeFile(String fileId);
        void onTEBAddImagesFile(String fileId);
        void onTEBFileUploadProgress(String path, int currentBytes, int totalBytes, int uploadSpeed, float percent);
        void onTEBFileUploadStatus(String path, int status, int code, String statusMsg);
        void onTEBFileTranscodeProgress(String file, String errorCode, String errorMsg, TEduBoardTranscodeFileResult result);
        void onTEBSwitchFile(String fileId);
        void onTEBAddElement(String elementId, String url);
        void onTEBDeleteElement(List<String> elementIds);
        void onTEBSnapshot(String path, int code, String msg);
        void onTEBAudioStatusChanged(String elementId, int status, float progress, float duration);
        void onTEBVideoStatusChanged(String fileId, int status, float progress, float duration);
        void onTEBBackgroundH5StatusChanged(String boardId, String url, int status);
        void onTEBH5PPTStatusChanged(int status, String fileId, String message);
        void onTEBH5FileStatusChanged(String fileId, int status);
        void onTEBImageStatusChanged(String boardId, String url, int status);
        void onTEBAddImageElement(String url);
        void onTEBRectSelected();
    }
}
