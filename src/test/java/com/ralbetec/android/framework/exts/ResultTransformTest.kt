package com.ralbetec.android.framework.exts

import android.app.Application
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Repository results become page states: failures and throwing transforms end as errors, never escape. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResultTransformTest {

    @Test
    fun transformResultPassesFailuresAndNullsThroughAndCatchesTransformErrors() = runBlocking {
        val cause = IOException("offline")
        val failed = Result.failure<String?>(cause).transformResult<String, Int> { fail("not called"); Result.success(1) }
        assertSame(cause, failed.exceptionOrNull())

        val empty = Result.success<String?>(null).transformResult<String, Int> { fail("not called"); Result.success(1) }
        assertEquals(Result.success(null), empty)

        val broken = Result.success<String?>("x").transformResult<String, Int> { throw IllegalStateException("bad") }
        assertEquals("bad", broken.exceptionOrNull()?.message)

        assertEquals(Result.success(1), Result.success<String?>("x").transformResult<String, Int> { Result.success(it?.length) })
    }

    @Test
    fun cancellationIsNotTurnedIntoAnError() = runBlocking {
        try {
            Result.success<String?>("x").transformResult<String, Int> { throw CancellationException("stop") }
            fail("cancellation must propagate")
        } catch (e: CancellationException) {
            assertEquals("stop", e.message)
        }
    }

    @Test
    fun failuresBecomeErrorStates() = runBlocking {
        val cause = IOException("offline")
        assertEquals(State.Error("offline", cause), Result.failure<String?>(cause).transform<String, Int> { State.Success(1) })
        val thrown = Result.success<String?>("x").transform<String, Int> { throw IOException("parse") }
        assertTrue(thrown is State.Error && thrown.msg == "parse")

        assertEquals(LoadState.Error("offline", cause), Result.failure<List<Int>>(cause).toLoadState(onSuccess = { LoadState.Success(it) }))
        assertEquals(LoadState.Empty, Result.success(emptyList<Int>()).toLoadState(onSuccess = { if (it.isEmpty()) LoadState.Empty else LoadState.Success(it) }))
    }
}
