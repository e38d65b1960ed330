package com.ralbetec.android.protocolagent.video.pinyin;

/**
 * 游戏进程 package_game2 中的拼音全屏视频页面
 */
public class PinyinFullScreenTwoActivity extends BasePinyinFullScreenVideoActivity {
}
