package com.ralbetec.android.business1.compoent.classbase.video;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * @describe 视频文件加解密服务
 */
public interface IVideoFileEncrypt extends IProvider {
}
