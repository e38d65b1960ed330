package com.ralbetec.jalnoren.android.incentive.mission

import android.app.Application
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.db.DatabaseManager
import com.ralbetec.jalnoren.android.incentive.handbook.bean.IncentiveProperty
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The start's handout of properties leaves the seventh day's gifts (22 to 24) alone. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IncentiveTaskHelperTest {

    @Test
    fun handoutWithOnlyTheGiftsLeftKeepsThemUntaken() {
        BBModuleManager.init(RuntimeEnvironment.getApplication())
        listOf(1, 2, 22, 23, 24).forEach {
            IncentiveProperty("incentive_property_$it", 0, "d$it", it, it, it < 22).save()
        }
        IncentiveTaskHelper.markPropertiesTaken(false)
        val taken = DatabaseManager.where("taken = 1").find(IncentiveProperty::class.java)
        assertEquals(listOf(1, 2), taken.map { it.noInHandbook }.sorted())
    }
}
