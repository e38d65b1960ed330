/*
 * Runs as an ARouter interceptor on each navigation. Routes listed in transitionPaths get the
 * anim_stay_holder enter animation and the anim_fade_out exit animation. The video play route also
 * waits for a transition on the current top activity before routing resumes. Every branch ends in
 * exactly one onContinue call, because ARouter holds a navigation until each interceptor continues
 * or interrupts it.
 */
package com.ralbetec.jalnoren.base.route.intecptor

import android.content.Context
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.ralbetec.android.base.util.L
import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.android.util.CollectionUtils
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.base.transition.ActivityTransitionUtil

@Interceptor(name = "anim_interceptor", priority = 7)
class ActivityTransitionInterceptor : IInterceptor {
    private val transitionPaths = ArrayList<String>()

    init {
        transitionPaths.add("/main/subject")
        transitionPaths.add("/videoplay/main")
    }

    override fun process(postcard: Postcard, callback: InterceptorCallback) {
        val path = postcard.path
        L.log("AnimInterceptorImpl->process>>> : $path")
        if (CollectionUtils.isNotEmpty(transitionPaths) && transitionPaths.contains(path)) {
            // withTransition takes the enter animation first and the exit animation second.
            postcard.withTransition(
                R.anim.anim_stay_holder,
                R.anim.anim_fade_out
            )
        }
        if (path == "/videoplay/main") {
            // Continue routing only after the top activity's transition has run
            ActivityTransitionUtil.openVideoPlayTransition(ActivityUtils.getTopActivity()) {
                callback.onContinue(postcard)
            }
        } else {
            // Every other path, including /main/subject after its animations are set, continues at
            // once.
            callback.onContinue(postcard)
        }
    }

    override fun init(context: Context) {}
}
