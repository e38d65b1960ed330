package com.ralbetec.jalnoren.android.incentive.handbook.repository

import android.app.Application
import com.ralbetec.jalnoren.android.incentive.handbook.bean.IncentiveProperty
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The next gift is the three properties after those already taken, in dispatch order. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IncentiveGiftDispatchTest {

    private fun store(count: Int, taken: Int) {
        // Handbook order runs opposite to dispatch order, so the two orders can be told apart.
        (1..count).forEach {
            IncentiveProperty("incentive_property_$it", 0, "d$it", count + 1 - it, it, it <= taken).save()
        }
    }

    @Test
    fun nextGiftSkipsTakenPropertiesAndNeedsThreeLeft() = runBlocking {
        store(count = 8, taken = 4)
        val repo = IncentivePropertyRepo()
        assertEquals(listOf(5, 6, 7), repo.getNextThreePropertyForDispatch().map { it.noByDispatch })
        // The handbook lists every property by its handbook number, taken or not.
        val handbook = repo.getAllPropertyByHandbook()
        assertEquals((1..8).toList(), handbook.map { it.noInHandbook })
        assertEquals(4, handbook.count { it.taken })
    }

    @Test
    fun fewerThanThreeLeftGivesNoGift() = runBlocking {
        store(count = 6, taken = 4)
        assertTrue(IncentivePropertyRepo().getNextThreePropertyForDispatch().isEmpty())
    }
}
