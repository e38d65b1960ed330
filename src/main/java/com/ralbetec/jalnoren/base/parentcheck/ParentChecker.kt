/*
 * Runs the parent check, which asks an addition or subtraction question whose operands and answer
 * stay within 20, and shows, queries or removes the dialog fragment that presents it. Every lookup
 * uses the tag "ParentCheckDialogFragment", so show, isShowing and dismiss only find a dialog
 * added under that tag. show first asks isShowing, so calling it again while the check is open
 * adds nothing.
 */
package com.ralbetec.jalnoren.base.parentcheck

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.ralbetec.android.base.util.L
import com.ralbetec.android.util.ActivityUtils
import kotlin.random.Random

class ParentChecker {
    companion object {

        /**
         * 生成随机算式
         * 如果是加法，1<=第一个操作数<=19 👉 1<=第二个操作数<=20-第一个操作数
         * 如果是减法，2<=被减数<=20 👉 1<=减数<=被减数-1
         */
        fun createExpression(): Expression {
            val randomNum = Random.nextInt(2)
            //0：相加
            if (randomNum == 0) {
                //随机第一个操作数
                val rightNum = randomExcluding(-1, 1, 19)
                //第二个操作数保证和不超过20
                val leftNum = randomExcluding(-1, 1, 20 - rightNum)
                // Addition keeps the sum at most 20. rightNum is 1..19 and leftNum is
                // 1..20-rightNum, so rightNum 19 forces leftNum 1, which gives "19+1=" with answer
                // "20".
                return Expression(rightNum, leftNum, "+", "$rightNum+$leftNum=", "${rightNum + leftNum}")
            } else {//1：相减
                //随机左操作数（被减数）
                val leftNum = randomExcluding(-1, 2, 20)
                //随机右操作数
                val rightNum = randomExcluding(leftNum, 1, leftNum)
                // randomExcluding(leftNum, 1, leftNum) rejects leftNum itself, so the subtrahend
                // is 1..leftNum-1 and the answer is at least 1. With leftNum 2, only "2-1=" with
                // answer "1" can come out.
                return Expression(leftNum, rightNum, "-", "$leftNum-$rightNum=", "${leftNum - rightNum}")
            }
        }

        /**
         * 获取随机数，排除【excluded】
         */
        private fun randomExcluding(excluded: Int, min: Int, max: Int): Int {
            var result: Int
            do {
                // nextInt(max + 1 - min) + min yields min..max inclusive. max must be at least
                // min, and the range must hold some value other than excluded, or the loop cannot
                // finish. An excluded value of -1 never causes a retry, because min is at least 1.
                result = Random.nextInt(max + 1 - min) + min
            } while (result == excluded)
            return result
        }

        fun dismiss(fragmentActivity: FragmentActivity) {
            //Activity意外销毁了
            if (!ActivityUtils.isActivityAlive(fragmentActivity)) return
            val fragment = fragmentActivity.supportFragmentManager.findFragmentByTag("ParentCheckDialogFragment")
            //fragment直接移除
            if (fragment != null && fragment.isVisible) {
                // Only a visible fragment is removed, and commitAllowingStateLoss lets the removal
                // go through even after the activity has saved its state.
                fragmentActivity.supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
            }
        }

        /**
         * 家长验证弹窗是否显示
         */
        fun isShowing(activity: FragmentActivity?): Boolean {
            activity ?: return false
            //Activity意外销毁了
            if (!ActivityUtils.isActivityAlive(activity)) return false

            val fragment = activity.supportFragmentManager.findFragmentByTag("ParentCheckDialogFragment")
            if (fragment is ParentCheckDialogFragment) {
                L.d("ParentChecker.isParentCheckShow>>>pass2Dismiss: ${fragment.isPassed()}")
                // For the check dialog itself, showing means it has neither passed nor been closed
                // by back press, and its isVisible flag is not consulted.
                return !fragment.isPassed() && !fragment.isBackPressed()
            } else {
                // Any other fragment under the tag counts only while it is visible, and a missing
                // fragment yields false.
                return fragment?.isVisible != null && fragment.isVisible
            }
        }


        /**
         * 显示家长验证
         */
        private fun showDialog(activity: Activity?, args: ParentCheckArgs?, callback: OnResultCallback?) {
            activity ?: return
            if (activity !is FragmentActivity) return
            // The fragment and its callback are built before the showing check. If a check is
            // already open, this new instance is dropped and the callback is never attached.
            val fragment = ParentCheckDialogFragment.newInstance(callback)
            args?.run { fragment.arguments = args.toBundle() }
            if (!isShowing(activity)) {
                val supportFragmentManager = activity.supportFragmentManager
                fragment.show(supportFragmentManager, "ParentCheckDialogFragment")
            }
        }

        /**
         * 显示家长验证
         */
        fun show(activity: Activity?, args: ParentCheckArgs?, callback: OnResultCallback?) {
            showDialog(activity, args, callback)
        }
    }

}
