package com.ralbetec.jalnoren.base.packagegame.loading

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.ralbetec.android.business1.liteapp.base.bean.LiteAppBean
import com.ralbetec.android.gameengine.base.business.helper.GameUniqueQueryHelper
import com.ralbetec.android.gameengine.base.business.params.GameListenerParams
import com.ralbetec.android.gameengine.base.packagemanager.bean.GameInfoBean
import com.ralbetec.android.gameengine.library.BBGameEngine
import com.ralbetec.android.util.GsonUtils
import com.ralbetec.jalnoren.base.databinding.PackageGameCustomLoadingActivityBinding
import com.ralbetec.jalnoren.base.packagegame.GameDownloadManager
import com.ralbetec.jalnoren.base.packagegame.event.GameDownloadEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The app's loading page for a package game when the engine does not show its own: game_id names
 * the game and game_info carries it (GameInfoBean json). With is_need_download_package the page
 * owns the download (GameDownloadManager) and shows its progress; then, or at once, it opens the
 * game, and closes once the game's page covers it.
 */
@Route(path = "/packagegame/loading")
class PackageGameCustomLoadingActivity : FragmentActivity() {

    private lateinit var binding: PackageGameCustomLoadingActivityBinding
    private lateinit var gameInfo: GameInfoBean<*>
    private var gameOpened = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PackageGameCustomLoadingActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.ivBack.setOnClickListener { finish() }

        gameInfo = intent.getStringExtra("game_info")?.let {
            GsonUtils.fromJson(it, GameInfoBean::class.java)
        } ?: return finish()
        gameInfo.id = intent.getStringExtra("game_id") ?: gameInfo.id
        if (!intent.getBooleanExtra("is_need_download_package", false)) {
            openGame()
            return
        }
        binding.packageGameLoading.setProgress(0)
        EventBus.getDefault().register(this)
        val liteAppBean = LiteAppBean().apply {
            setType(3)
            setOriginAppId(gameInfo.id)
            setPackageIdent(gameInfo.ident)
            setOriginAppName(gameInfo.packageTitle)
            setLiteAppIcon(gameInfo.picUrl)
            specifyLang = gameInfo.specifyLang
        }
        GameDownloadManager.requestDownload(liteAppBean, GameListenerParams.create(gameInfo, null), false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadEvent(event: GameDownloadEvent) {
        if (gameOpened || event.bean.gameId != gameInfo.id || event.bean.specifyLang != (gameInfo.specifyLang ?: "")) {
            return
        }
        binding.packageGameLoading.setProgress(event.bean.progress)
        if (GameDownloadManager.isGameInstalled2(gameInfo.id, gameInfo.specifyLang)) {
            openGame()
        }
    }

    private fun openGame() {
        binding.packageGameLoading.setProgress(100)
        gameOpened = true
        BBGameEngine.getInstance().openGame(
            GameUniqueQueryHelper.concatUniqueKeyByPackageId(gameInfo.id, gameInfo.specifyLang)
        )
    }

    override fun onStop() {
        super.onStop()
        if (gameOpened) {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
