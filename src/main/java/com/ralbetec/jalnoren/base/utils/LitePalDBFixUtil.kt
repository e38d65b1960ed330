/*
 * Makes sure the database that stores VideoCacheBean is registered before a caller goes on, and
 * re-initializes it off the main thread when the lookup returns null or throws. fixLitePal looks
 * the database up through DatabaseManager. It either runs the callback at once or hands a
 * continuation to initDatabaseAsync. initDatabaseAsync calls initModule on a cached worker thread
 * and runs that continuation from onSuccess. Diagnostic text is gathered in one StringBuilder and
 * passed to logResult once re-initialization is done.
 */
package com.ralbetec.jalnoren.base.utils

import android.database.sqlite.SQLiteDatabase
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoCacheBean
import com.ralbetec.android.db.DatabaseManager
import com.ralbetec.android.db.table.port.IDatabaseListener
import com.ralbetec.android.util.ThreadUtils
import com.ralbetec.jalnoren.core.service.util.lambda.IAction

/**
 * 修复方案：
 * 检查 VideoCacheBean 对应的数据库是否存在，不存在（或检查时出现异常）则重新初始化数据库，再放行后续逻辑
 */
object LitePalDBFixUtil {

    private fun logResult(errorInfo: String?) {
    }

    /**
     * 修复主入口
     */
    fun fixLitePal(source: String, callback: IAction? = null) {
        // One diagnostic string is shared by both re-init paths and starts with the
        // caller-supplied source.
        val errorInfo = StringBuilder("fix source=$source 找不到VideoCacheBean>")
        // Used for the elapsed time appended after re-init. For example, a start of 1000 and an
        // end of 1250 appends use:250.
        val startTime = System.currentTimeMillis()

        try {
            val idb = DatabaseManager.getInstance().getIDatabaseForClass(VideoCacheBean::class.java)
            // A null lookup means the database is not registered. The callback waits until
            // initModule has run, and the appended text records the lookup result after re-init.
            if (idb == null) {
                initDatabaseAsync {
                    val enddTime = System.currentTimeMillis()
                    errorInfo.append("use:${enddTime - startTime}_修复后结果= ${
                        DatabaseManager.getInstance()
                            .getIDatabaseForClass(VideoCacheBean::class.java)
                    }")
                    logResult(errorInfo.toString())
                    //可以放行后续逻辑了
                    callback?.call()
                }
            } else {
                //可以放行后续逻辑了
                callback?.call()
            }
        } catch (ex: Exception) {
            // Any exception from the lookup also triggers re-initialization. The callback then
            // runs inside its own try, so a second failure is logged instead of thrown.
            ex.printStackTrace()
            //如果是小概率还是发生了，要再来一遍
            initDatabaseAsync {
                errorInfo.append("首次调用异常，errorInfo=${ex.message}")
                logResult(errorInfo.toString())
                try {
                    //可以放行后续逻辑了
                    callback?.call()
                } catch (ex2: Exception) {
                    ex2.printStackTrace()
                    errorInfo.append("修复后还是异常，errorInfo=${ex2.message}")
                    logResult(errorInfo.toString())
                }
            }
        }
    }

    /**
     * 手动调用一次数据库初始化
     */
    private fun initDatabaseAsync(callback: (() -> Unit)? = {}) {
        ThreadUtils.executeByCached(object : ThreadUtils.SimpleTask<Boolean>() {
            override fun doInBackground(): Boolean {
                // Initializes from the litepal.xml config. Both listener hooks have empty bodies,
                // so create and upgrade events do nothing here.
                DatabaseManager.getInstance().initModule("litepal.xml",
                    object : IDatabaseListener {
                        override fun onCreate(sqLiteDatabase: SQLiteDatabase) {
                        }

                        override fun onUpgrade(oldVersion: Int, newVersion: Int) {}
                    })
                // A normal return always reports true, so onSuccess follows whenever initModule
                // returns without throwing.
                return true
            }

            // 子线程完成任务，返回成功，回到主线程
            override fun onSuccess(result: Boolean?) {
                callback?.invoke()
            }
        })
    }

}
