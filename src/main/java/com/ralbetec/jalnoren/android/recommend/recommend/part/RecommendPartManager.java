/*
 * An empty presenter that adds nothing to BasePresenter.
 */
package com.ralbetec.jalnoren.android.recommend.recommend.part;

import com.ralbetec.android.mvp.BasePresenter;

public class RecommendPartManager extends BasePresenter {
}
