/*
 * Runs MainActivity's deferred startup work once the main view pager is laid out: an update check,
 * then an AdInitHelper ad request.
 */
package com.ralbetec.jalnoren.android.main

import android.view.ViewTreeObserver

import com.ralbetec.jalnoren.android.init.AdInitHelper
import com.ralbetec.jalnoren.android.main.databinding.MainActivityMainBinding

/**
 * MainActivity全局布局监听器
 */
internal class MainActivityGlobalLayoutListener(
    private val binding: MainActivityMainBinding,
    private val activity: MainActivity
) :
    ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Unregisters itself first so later layout passes don't repeat this work.
        binding.mainViewPager.viewTreeObserver.removeOnGlobalLayoutListener(this)
        activity.checkGoogleUpdate()
        AdInitHelper.requestInsertScreenAd2(activity)
    }

}
