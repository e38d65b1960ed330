package com.ralbetec.android.protocolagent.video;

/**
 * 游戏进程 package_game2 中的全屏视频页面
 */
public class FullScreenVideoTwoActivity extends BaseFullScreenVideoActivity {
}
