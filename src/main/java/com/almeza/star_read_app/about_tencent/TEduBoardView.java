/*
 * Builds the native whiteboard screen. It reads room and login values from Flutter creation
 * parameters, creates and initializes a TEduBoardController, inflates a layout with a toolbar, and
 * places the board's render view in that layout's container. The board callback finishes setup
 * when the board reports init, and it pushes the sync data the board emits to Flutter through an
 * event channel whose sink the stream handler sets and clears. CustomAndroidView sends incoming
 * sync data and the draw switch through the public mBoard and lin_tools fields. Toolbar taps pick
 * a board tool and move a green highlight among five icons, and originToolType tracks which icon
 * has it.
 */
package com.almeza.star_read_app.about_tencent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.almeza.star_read_app.R;
import com.tencent.teduboard.TEduBoardController;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;

import java.util.List;
import java.util.Map;

public class TEduBoardView extends FrameLayout implements View.OnClickListener {

    private Context mContext;
    public TEduBoardController mBoard;
    /**
     * Passed to mBoard.init with the auth parameters, and stays 0 when no creation parameters
     * arrive.
     */
    private int groupId = 0;//房间号
    private int sdkAppId = 0;
    /**
     * width and height come from the creation parameters, and the code only checks them for being
     * positive in onTEBInit.
     */
    private int width = 0;
    private int height = 0;
    /**
     * userId and userSig go together with sdkAppId into the auth parameter that initTEduBoard
     * builds.
     */
    private String userId = "";
    private String userSig = "";

    /**
     * Holds a sink while Flutter listens on the event channel and null otherwise, and
     * onTEBSyncData reads it for every outgoing sync string.
     */
    private EventChannel.EventSink eventSink;

    /**
     * Index 0 to 4 of the highlighted toolbar icon, in the order pen, eraser, line, circle,
     * rectangle, starting at 0 for the pen.
     */
    private int originToolType = 0;
    ImageView iv_pen;
    ImageView iv_eraser;
    ImageView iv_line;
    ImageView iv_circle;
    ImageView iv_rectangle;

    /**
     * Public so that CustomAndroidView can show or hide the toolbar together with the draw switch.
     */
    public LinearLayout lin_tools;


    //    回调函数，包含从tencent传回的东西
    private TEduBoardController.TEduBoardCallback callback = new TEduBoardController.TEduBoardCallback() {
        // The controller calls this listener once initTEduBoard has registered it, and most of its
        // methods only log or do nothing.
        @Override
        public void onTEBHistroyDataSyncCompleted() {

        }

        @Override
        public void onTEBError(int i, String s) {
            System.out.println("错误："+i+s);
        }

        @Override
        public void onTEBWarning(int i, String s) {
            System.out.println("警告："+i+s);
        }

        // Enables multi-device sync and makes the render view, already in board_view_container,
        // fill it. Drawing stays off until Flutter sends getTEduBoardSetting with true.
        @Override
        public void onTEBInit() {
            System.out.println("onTEBInit********************************");
            //启用多端同步
            mBoard.setDataSyncEnable(true);
            View boardRenderView = mBoard.getBoardRenderView();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            if (width > 0)
            {
                //这里我选择宽度填满父容器
                params.width = FrameLayout.LayoutParams.MATCH_PARENT;
            }
            if (height > 0)
            {
                //这里我选择高度填满父容器
                params.height = FrameLayout.LayoutParams.MATCH_PARENT;
            }
            // These params replace the container's own params that initView passed to addView.
            boardRenderView.setLayoutParams(params);
            //设置画笔默认颜色和大小
            mBoard.setDrawEnable(false);
            //画笔粗细
            mBoard.setBrushThin(30);
            //画笔颜色
            mBoard.setBrushColor(new TEduBoardController.TEduBoardColor(0xFFFB8435));
        }

        // From here on, every callback except onTEBSyncData only prints its arguments to standard
        // output.
        @Override
        public void onTEBRefresh() {
            System.out.println("onTEBRefresh********************************");

        }

        @Override
        public void onTEBAddBoard(List<String> list, String s) {
            System.out.println("onTEBAddBoard："+s+"==="+list);
        }

        @Override
        public void onTEBDeleteBoard(List<String> list, String s) {
            System.out.println("onTEBDeleteBoard："+s+"==="+list);
        }

        @Override
        public void onTEBSyncData(String data) {
            System.out.println(eventSink+"==onTEBSyncData********************************："+data);
            // Each sync string goes to Flutter as one event, and with no listener attached the
            // data is dropped after the toast.
            if(eventSink!=null){
                eventSink.success(data);
            }else {
                Toast.makeText(mContext, "eventSink为空，没法回传", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onTEBGotoStep(int i, int i1) {
            System.out.println("onTEBGotoStep："+"1==="+i1);

        }

        @Override
        public void onTEBSetBackgroundImage(String s) {
            System.out.println("onTEBSetBackgroundImage："+s);
        }

        @Override
        public void onTEBUndoStatusChanged(boolean canUndo) {
            System.out.println("onTEBUndoStatusChanged："+canUndo);
        }

        @Override
        public void onTEBRedoStatusChanged(boolean canRedo) {
            System.out.println("onTEBRedoStatusChanged："+canRedo);
        }

        @Override
        public void onTEBAddTranscodeFile(String s) {
            System.out.println("onTEBAddTranscodeFile："+s);
        }

        @Override
        public void onTEBAddImagesFile(String s) {
            System.out.println("onTEBAddImagesFile："+s);
        }

        @Override
        public void onTEBFileUploadProgress(String s, int i, int i1, int i2, float v) {
            System.out.println(i+"=="+i1+"=="+i2+"onTEBFileUploadProgress："+s+"========="+v);
        }

        @Override
        public void onTEBFileUploadStatus(String s, int i, int i1, String s1) {
            System.out.println(i+"=="+i1+"onTEBFileUploadStatus："+s+"========="+s1);
        }

        @Override
        public void onTEBFileTranscodeProgress(String s, String s1, String s2, TEduBoardController.TEduBoardTranscodeFileResult tEduBoardTranscodeFileResult) {
            System.out.println(s2+"onTEBFileTranscodeProgress："+s+"========="+s1);
        }

        @Override
        public void onTEBSwitchFile(String s) {
            System.out.println("onTEBSwitchFile："+s);
        }

        @Override
        public void onTEBAddElement(String s, String s1) {
            System.out.println("onTEBAddElement："+s+"==="+s1);
        }

        @Override
        public void onTEBDeleteElement(List<String> list) {
            System.out.println("onTEBDeleteElement："+list);
        }

        @Override
        public void onTEBSnapshot(String s, int i, String s1) {
            System.out.println(i+"onTEBSnapshot："+s+"========="+s1);
        }

        @Override
        public void onTEBAudioStatusChanged(String s, int i, float v, float t) {
            System.out.println(i+"onTEBAudioStatusChanged："+s+"========="+v+"----"+t);
        }

        @Override
        public void onTEBVideoStatusChanged(String s, int i, float v, float t) {
            System.out.println(i+"onTEBVideoStatusChanged："+s+"========="+v+"----"+t);
        }

        @Override
        public void onTEBBackgroundH5StatusChanged(String s, String s1, int i) {
            System.out.println(i+"onTEBBackgroundH5StatusChanged："+s+s1);
        }

        @Override
        public void onTEBH5PPTStatusChanged(int i, String s, String s1) {
            System.out.println(i+"onTEBH5PPTStatusChanged："+s+"========="+s1);
        }

        @Override
        public void onTEBH5FileStatusChanged(String s, int i) {
            System.out.println(i+"onTEBH5FileStatusChanged："+s);
        }

        @Override
        public void onTEBImageStatusChanged(String s, String s1, int i) {
            System.out.println(i+"onTEBImageStatusChanged："+s+"==="+s1);
        }

        @Override
        public void onTEBAddImageElement(String s) {
            System.out.println("onTEBAddImageElement："+s);
        }

        @Override
        public void onTEBRectSelected() {
            System.out.println("onTEBRectSelected："+"");
        }
    };

    OnBackSyncDataListener backSyncDataListener;

    /**
     * Builds neither the board nor the layout, so mBoard and lin_tools stay null, and only the
     * three-argument constructor used by Flutter sets them up.
     */
    public TEduBoardView(@NonNull Context context) {
        super(context);
    }

    /**
     * 流程，收到flutter传来的Option（房间号，id和Sig），然后创建TEduBoardController实例
     * 将创建出来的白板添加到整个安卓原生布局里面
     */
    public TEduBoardView(@NonNull Context context, Object o, BinaryMessenger messenger)
    {
        super(context);
        mContext = context;
        // The factory's StandardMessageCodec delivers the creation parameters as a Map, and a null
        // map leaves every field at its default.
        Map<String,Object> creationParams = (Map<String, Object>) o;
        if(creationParams!=null){
            // Each key must be present with an integer or string value, or the cast or unboxing
            // throws; for example, a missing groupId unboxes null.
            groupId = (Integer) creationParams.get("groupId");
            sdkAppId = (Integer) creationParams.get("sdkAppId");
            userId = (String) creationParams.get("userId");
            userSig = (String) creationParams.get("userSig");
            width = (int) creationParams.get("width");
            height = (int) creationParams.get("height");
            System.out.println(height+"---height---------------------------width-----"+width);
        }
        //初始化白板控制器
        initTEduBoard();
        //读取XML布局，把全部内容放进当前View
        LayoutInflater.from(context).inflate(R.layout.view_tedu_board,this);
        // Runs after initTEduBoard and the inflate, because it needs both mBoard for the render
        // view and the inflated view ids.
        initView(messenger);
    }

    /**
     * Finds the toolbar and icons, wires each tool button to onClick, puts the board's render view
     * into board_view_container, and opens the event channel for sync data.
     */
    private void initView(BinaryMessenger messenger){
        lin_tools = findViewById(R.id.lin_tools);
        RelativeLayout rl_pen = findViewById(R.id.rl_pen);
        RelativeLayout rl_eraser = findViewById(R.id.rl_eraser);
        RelativeLayout rl_line = findViewById(R.id.rl_line);
        RelativeLayout rl_circle = findViewById(R.id.rl_circle);
        RelativeLayout rl_rectangle = findViewById(R.id.rl_rectangle);
        iv_pen = findViewById(R.id.iv_pen);
        iv_eraser = findViewById(R.id.iv_eraser);
        iv_line = findViewById(R.id.iv_line);
        iv_circle = findViewById(R.id.iv_circle);
        iv_rectangle = findViewById(R.id.iv_rectangle);
        rl_pen.setOnClickListener(this);
        rl_eraser.setOnClickListener(this);
        rl_line.setOnClickListener(this);
        rl_circle.setOnClickListener(this);
        rl_rectangle.setOnClickListener(this);
        //把白板view放到安卓原生布局的某一个界面，那个界面必须是FrameLayout的白板container
        View boardRenderView = mBoard.getBoardRenderView();//getBoardRenderView()->View：获取白板渲染 View，ViewGroup 容器。
        FrameLayout container = findViewById(R.id.board_view_container);
        ViewGroup.LayoutParams style=container.getLayoutParams();
        System.out.println(style.height+"**height***********************width**"+style.width);
        // The render view uses the container's current layout params until onTEBInit gives it its
        // own.
        container.addView(boardRenderView,style);

        // The channel name is fixed, so a newer TEduBoardView that registers the same name takes
        // the stream over from an older one.
        EventChannel eventChannel = new EventChannel(messenger, "com.almeza.star_read_app.about_tencent.TEduBoardView");
        eventChannel.setStreamHandler(new EventChannel.StreamHandler() {
            /**
             * 监听传递数据的回调
             * @param arguments 传递过来数据
             * @param events 用于回传自原生Android端的数据
             */
            @Override
            public void onListen(Object arguments, EventChannel.EventSink events) {
                // A new listen replaces any earlier sink, and onTEBSyncData sends through
                // whichever sink is current.
                eventSink = events;
            }

            @Override
            public void onCancel(Object arguments) {
                // After a cancel, onTEBSyncData no longer sends data and falls back to the toast.
                eventSink =null;
            }
        });

    }

    /**
     * Example: with the pen highlighted (0), tapping the eraser passes 1. setOriginIvBackground
     * grays the pen, the eraser icon turns green, and originToolType becomes 1. Tapping the
     * already selected pen changes nothing, since both steps skip when old and new are equal.
     */
    private void setNewIvBackground(int newToolType){
        setOriginIvBackground(originToolType,newToolType);
        if(originToolType!=newToolType){
            switch (newToolType){
                case 0:
                    iv_pen.setBackground(mContext.getDrawable(R.drawable.shape_circle_green));
                    originToolType = 0;
                    break;
                case 1:
                    iv_eraser.setBackground(mContext.getDrawable(R.drawable.shape_circle_green));
                    originToolType = 1;
                    break;
                case 2:
                    iv_line.setBackground(mContext.getDrawable(R.drawable.shape_circle_green));
                    originToolType = 2;
                    break;
                case 3:
                    iv_circle.setBackground(mContext.getDrawable(R.drawable.shape_circle_green));
                    originToolType = 3;
                    break;
                case 4:
                    iv_rectangle.setBackground(mContext.getDrawable(R.drawable.shape_circle_green));
                    originToolType = 4;
                    break;
            }
        }
    }

    /**
     * Grays the old icon only when the selection changes, and a value outside 0 to 4 matches no
     * case and changes nothing.
     */
    private void setOriginIvBackground(int oldToolType,int newToolType){
        if(oldToolType!=newToolType){
            switch (oldToolType){
                case 0:
                    iv_pen.setBackground(mContext.getDrawable(R.drawable.shape_circle_gray));
                    break;
                case 1:
                    iv_eraser.setBackground(mContext.getDrawable(R.drawable.shape_circle_gray));
                    break;
                case 2:
                    iv_line.setBackground(mContext.getDrawable(R.drawable.shape_circle_gray));
                    break;
                case 3:
                    iv_circle.setBackground(mContext.getDrawable(R.drawable.shape_circle_gray));
                    break;
                case 4:
                    iv_rectangle.setBackground(mContext.getDrawable(R.drawable.shape_circle_gray));
                    break;
            }
        }
    }

    /**
     * Reads sdkAppId, userId, userSig and groupId, so it must run after the constructor has read
     * the creation parameters. The callback is added before init so that onTEBInit and later board
     * events have a listener.
     */
    void initTEduBoard(){
        System.out.println("开始创建并初始化白板控制器");
        TEduBoardController.TEduBoardAuthParam authParam = new TEduBoardController.TEduBoardAuthParam(sdkAppId, userId, userSig);
        TEduBoardController.TEduBoardInitParam initParam = new TEduBoardController.TEduBoardInitParam();
        initParam.timSync = false;
        mBoard = new TEduBoardController(mContext);
        mBoard.addCallback(callback);

        mBoard.init(authParam,groupId,initParam);
    }


    @Override
    public void onClick(View view)
    {
        // Every button returns early while drawing is off, so neither tool nor highlight changes
        // until Flutter turns drawing on. The board tool type given to setToolType (1, 2, 4, 15,
        // 6) is a separate number from the icon index (0 to 4) given to setNewIvBackground.
        int id = view.getId();
        if(id==R.id.rl_pen){
            System.out.println("rl_brush");
            if(!mBoard.isDrawEnable()){
                return;
            }
            mBoard.setToolType(1);
            setNewIvBackground(0);
        }else if(id==R.id.rl_eraser){
            System.out.println("rl_eraser");
            if(!mBoard.isDrawEnable()){
                return;
            }
            mBoard.setToolType(2);
            setNewIvBackground(1);
        }else if(id==R.id.rl_line){
            System.out.println("rl_line");
            if(!mBoard.isDrawEnable()){
                return;
            }
            mBoard.setToolType(4);
            setNewIvBackground(2);
        }else if (id==R.id.rl_circle){
            System.out.println("rl_round");
            if(!mBoard.isDrawEnable()){
                return;
            }
            mBoard.setToolType(15);
            setNewIvBackground(3);
        }else if (id==R.id.rl_rectangle){
            System.out.println("rl_rectangle");
            if(!mBoard.isDrawEnable()){
                return;
            }
            mBoard.setToolType(6);
            setNewIvBackground(4);
        }
    }

    void setOnBackSyncDataListener(OnBackSyncDataListener backSyncDataListener){
        this.backSyncDataListener = backSyncDataListener;
    }

    public interface OnBackSyncDataListener{
        void backSyncData(String s);
    }
}
