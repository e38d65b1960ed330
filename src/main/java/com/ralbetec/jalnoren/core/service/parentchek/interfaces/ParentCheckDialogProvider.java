package com.ralbetec.jalnoren.core.service.parentchek.interfaces;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * @desc 自动出题，手动出题，家长验证 h5
 */

public interface ParentCheckDialogProvider extends IProvider {
}
