package com.ralbetec.jalnoren.base.event

/**
 * @Desc: 媒体音视频播放/暂停事件
 */
sealed class MediaLivePlayOrPauseEvent {

    /**
     * 插屏开启和关闭 状态
     * */
    class InterstitialADStateEvent

    /**
     * 主tab->二级弹窗状态
     * */
    class MainTabSecondFloorStateEvent(val visible: Boolean, val pageName: String)

    /**
     * 主底部tab切换
     * */
    class MainTabSelectedEvent(val pageName: String, val selected: Boolean)

    /**
     * 打包（公共模块）独立app应用内游戏dialog，展示隐藏状态
     * */
    class PackageGameDialogStateEvent(val state: Boolean)

    /**
     * 应用内游戏 家长验证弹窗
     * */
    class ParentCheckStateEvent(val state: Boolean)

    /**
     * 评论弹窗显示:
     * */
    class CommentDialogStateEvent(val state: Boolean)
}
