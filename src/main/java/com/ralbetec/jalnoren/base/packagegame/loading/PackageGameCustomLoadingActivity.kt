package com.ralbetec.jalnoren.base.packagegame.loading

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.ralbetec.android.gameengine.base.business.helper.GameUniqueQueryHelper
import com.ralbetec.android.gameengine.base.packagemanager.bean.GameInfoBean
import com.ralbetec.android.gameengine.library.BBGameEngine
import com.ralbetec.android.util.GsonUtils
import com.ralbetec.jalnoren.base.databinding.PackageGameCustomLoadingActivityBinding

/**
 * The app's loading page for an installed package game when the engine does not show its own:
 * game_info carries the game (GameInfoBean json); the page shows the loading view while the game
 * starts, and closes itself.
 */
@Route(path = "/packagegame/loading")
class PackageGameCustomLoadingActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = PackageGameCustomLoadingActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.ivBack.setOnClickListener { finish() }

        val gameInfo = intent.getStringExtra("game_info")?.let {
            GsonUtils.fromJson(it, GameInfoBean::class.java)
        }
        if (gameInfo == null) {
            finish()
            return
        }
        BBGameEngine.getInstance().openGame(
            GameUniqueQueryHelper.concatUniqueKeyByPackageId(gameInfo.id, gameInfo.specifyLang)
        )
        finish()
    }
}
