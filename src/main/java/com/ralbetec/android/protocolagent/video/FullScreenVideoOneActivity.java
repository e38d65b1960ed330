package com.ralbetec.android.protocolagent.video;

/**
 * 游戏进程 package_game1 中的全屏视频页面
 */
public class FullScreenVideoOneActivity extends BaseFullScreenVideoActivity {
}
