/*
 * Collects what the privacy dialogs need to render and report: three layout resource ids, two
 * titles, two display flags, a text zoom and four listener or callback objects. A nested Builder
 * takes the values through chained setters, and build() copies all twelve into a new instance;
 * afterwards only textZoom can change. PermissionDialogFragment.newInstance reads the permission
 * layout, the channel permission listener, both view callbacks and the transparency flag from it.
 * Layout ids left unset stay 0, which BaseDialogFragment.onCreateView treats as having no layout,
 * while textZoom starts at 100 rather than 0.
 */
package com.ralbetec.android.privacy.library.bean;

import androidx.annotation.LayoutRes;

import com.ralbetec.android.privacy.library.interfaces.IChannelPermissionClickListener;
import com.ralbetec.android.privacy.library.interfaces.IPrivacyProcessListener;
import com.ralbetec.android.privacy.library.interfaces.IViewCreatedCallback;
import com.ralbetec.android.privacy.library.interfaces.IViewShowCallback;

/**
 * 需要展示的隐私UI配置
 */
public class PrivacyViewConfig {
    /**
     * 隐私弹窗布局文件
     */
    @LayoutRes
    private int privacyLayoutId;
    /**
     * 权限说明弹窗布局
     */
    @LayoutRes
    private int permissionLayoutId;
    /**
     * 隐私和权限合并弹窗布局文件
     */
    @LayoutRes
    private int privacyAndPermissionTogetherLayoutId;
    /**
     * 隐私弹窗的标题
     */
    private String privacyTitle;
    /**
     * 协议详情的标题
     */
    private String protocolTitle;
    /**
     * 协议详情背景是否透明
     */
    private boolean protocolBackgroundTransparent;
    /**
     * 是否展示内部协议详情
     */
    private boolean showProtocolByInternalWidget;
    /**
     * 隐私 权限 协议 操作监听
     */
    private IPrivacyProcessListener iPrivacyProcessListener;
    /**
     * 权限同意后的回调
     */
    private IChannelPermissionClickListener iChannelPermissionClickListener;

    /**
     * 输出的view实例对象
     */
    private IViewCreatedCallback iViewCreatedCallback;

    /**
     * view展示回调
     */
    private IViewShowCallback iViewShowCallback;

    /**
     * Carried over from the Builder, where it defaults to BrowserFontSize.NORMAL's 100; it is the
     * one field that setTextZoom can change after build.
     */
    private int textZoom;

    /**
     * Reads textZoom through the Builder getter and every other field directly; either way, the
     * result is the Builder's current value at build time.
     */
    private PrivacyViewConfig(Builder builder) {
        privacyLayoutId = builder.privacyLayoutId;
        permissionLayoutId = builder.permissionLayoutId;
        privacyTitle = builder.privacyTitle;
        protocolTitle = builder.protocolTitle;
        protocolBackgroundTransparent = builder.protocolBackgroundTransparent;
        showProtocolByInternalWidget = builder.showProtocolByInternalWidget;
        iPrivacyProcessListener = builder.iPrivacyProcessListener;
        iChannelPermissionClickListener = builder.iChannelPermissionClickListener;
        iViewCreatedCallback = builder.iViewCreatedCallback;
        iViewShowCallback = builder.iViewShowCallback;
        privacyAndPermissionTogetherLayoutId = builder.privacyAndPermissionTogetherLayoutId;
        textZoom = builder.getTextZoom();
    }

    /**
     * Returns 0 when the Builder never set it; BaseDialogFragment then skips inflating a layout
     * and calling initView.
     */
    public int getPermissionLayoutId() {
        return permissionLayoutId;
    }

    public int getPrivacyAndPermissionTogetherLayoutId() {
        return privacyAndPermissionTogetherLayoutId;
    }

    public int getPrivacyLayoutId() {
        return privacyLayoutId;
    }

    public String getPrivacyTitle() {
        return privacyTitle;
    }

    public String getProtocolTitle() {
        return protocolTitle;
    }

    public int getTextZoom() {
        return textZoom;
    }

    /**
     * May return null; PermissionDialogFragment checks for null before calling onClickOk.
     */
    public IChannelPermissionClickListener getiChannelPermissionClickListener() {
        return iChannelPermissionClickListener;
    }

    public IPrivacyProcessListener getiPrivacyProcessListener() {
        return iPrivacyProcessListener;
    }

    /**
     * Null when unset; BaseDialogFragment only calls the created and show callbacks after a null
     * check.
     */
    public IViewCreatedCallback getiViewCreatedCallback() {
        return iViewCreatedCallback;
    }

    public IViewShowCallback getiViewShowCallback() {
        return iViewShowCallback;
    }

    public boolean isProtocolBackgroundTransparent() {
        return protocolBackgroundTransparent;
    }

    public boolean isShowProtocolByInternalWidget() {
        return showProtocolByInternalWidget;
    }

    /**
     * The only setter on the built object; it changes this instance alone, not the Builder, and
     * accepts any int.
     */
    public void setTextZoom(int textZoom) {
        this.textZoom = textZoom;
    }

    /**
     * Builder getters return the values set so far, so code can inspect a partly filled builder;
     * setters return this for chaining and can be called in any order before build().
     */
    public static class Builder {
        private IChannelPermissionClickListener iChannelPermissionClickListener;
        @LayoutRes
        private int                             permissionLayoutId;
        @LayoutRes
        private int                             privacyAndPermissionTogetherLayoutId;
        @LayoutRes
        private int                             privacyLayoutId;
        private IPrivacyProcessListener         iPrivacyProcessListener;
        private String                          privacyTitle;
        private String                          protocolTitle;
        /**
         * Defaults to NORMAL's value of 100, so a config built without setTextZoom carries 100
         * instead of 0.
         */
        private int                             textZoom = BrowserFontSize.NORMAL.getValue();
        private boolean                         protocolBackgroundTransparent;
        private boolean                         showProtocolByInternalWidget;
        private IViewCreatedCallback            iViewCreatedCallback;
        private IViewShowCallback               iViewShowCallback;



        /**
         * Each call makes a fresh PrivacyViewConfig from the current values; listener and callback
         * objects are shared between builds, not copied.
         */
        public PrivacyViewConfig build() {
            return new PrivacyViewConfig(this);
        }

        public IChannelPermissionClickListener getChannelPermissionClickListener() {
            return iChannelPermissionClickListener;
        }

        public int getPermissionLayoutId() {
            return permissionLayoutId;
        }

        public int getPrivacyAndPermissionTogetherLayoutId() {
            return privacyAndPermissionTogetherLayoutId;
        }

        public int getPrivacyLayoutId() {
            return privacyLayoutId;
        }

        public IPrivacyProcessListener getPrivacyProcessListener() {
            return iPrivacyProcessListener;
        }

        public String getPrivacyTitle() {
            return privacyTitle;
        }

        public String getProtocolTitle() {
            return protocolTitle;
        }

        public int getTextZoom() {
            return textZoom;
        }

        public IViewCreatedCallback getViewCreatedCallback() {
            return iViewCreatedCallback;
        }

        public IViewShowCallback getViewShowCallback() {
            return iViewShowCallback;
        }

        public boolean isProtocolBackgroundTransparent() {
            return protocolBackgroundTransparent;
        }

        public boolean isShowProtocolByInternalWidget() {
            return showProtocolByInternalWidget;
        }

        public Builder setChannelPermissionClickListener(IChannelPermissionClickListener clickListener) {
            iChannelPermissionClickListener = clickListener;
            return this;
        }

        public Builder setPermissionLayoutId(@LayoutRes int permissionLayoutId) {
            this.permissionLayoutId = permissionLayoutId;
            return this;
        }

        /**
         * Stored for the combined privacy and permission dialog; PermissionDialogFragment does not
         * read it.
         */
        public Builder setPrivacyAndPermissionTogetherLayoutId(@LayoutRes int privacyAndPermissionTogetherLayoutId) {
            this.privacyAndPermissionTogetherLayoutId = privacyAndPermissionTogetherLayoutId;
            return this;
        }

        public Builder setPrivacyLayoutId(@LayoutRes int privacyLayoutId) {
            this.privacyLayoutId = privacyLayoutId;
            return this;
        }

        /**
         * Passing null clears a listener that was set earlier.
         */
        public Builder setPrivacyProcessListener(IPrivacyProcessListener listener) {
            iPrivacyProcessListener = listener;
            return this;
        }

        public Builder setPrivacyTitle(String privacyTitle) {
            this.privacyTitle = privacyTitle;
            return this;
        }

        public Builder setProtocolBackgroundTransparent(boolean protocolBackgroundTransparent) {
            this.protocolBackgroundTransparent = protocolBackgroundTransparent;
            return this;
        }

        public Builder setProtocolTitle(String protocolTitle) {
            this.protocolTitle = protocolTitle;
            return this;
        }

        public Builder setShowProtocolByInternalWidget(boolean showProtocolByInternalWidget) {
            this.showProtocolByInternalWidget = showProtocolByInternalWidget;
            return this;
        }

        /**
         * Stores any int as given; nothing limits it to the BrowserFontSize values from 80 to 150.
         */
        public Builder setTextZoom(int textZoom) {
            this.textZoom = textZoom;
            return this;
        }

        /**
         * Later handed to the dialog fragment, which calls it with the inflated view, the dialog
         * window and a module number.
         */
        public Builder setViewCreatedCallback(IViewCreatedCallback callback) {
            iViewCreatedCallback = callback;
            return this;
        }

        /**
         * Also passed to the fragment, which calls it from the dialog's show listener with the
         * same view, window and module number.
         */
        public Builder setViewShowCallback(IViewShowCallback callback) {
            iViewShowCallback = callback;
            return this;
        }
    }
}
