package com.ralbetec.android.framework.mvi

import android.app.Application
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.ralbetec.android.framework.TestOwner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** View state reduces by copy; screens hear only the parts they watch; one-off events arrive once. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MviStateTest {

    private data class PageState(val title: String = "", val count: Int = 0) : IViewState

    private class RefreshEvent
    private class LateEvent

    private val owner = TestOwner()

    @Test
    fun anActionReducesToANewStateHeardOnlyByWatchersOfWhatChanged() {
        val mutable = MutableLiveData(PageState())
        val state = mutable.asLiveData()
        val titles = mutableListOf<String>()
        val pairs = mutableListOf<Pair<String, Int>>()
        state.observeState(owner, PageState::title) { titles += it }
        state.observeStates(owner, PageState::title, PageState::count) { t, c -> pairs += t to c }

        mutable.setState { copy(count = 1) }
        mutable.updateState { it.copy(title = "a") }
        mutable.setState { copy() }

        assertEquals(PageState("a", 1), mutable.value)
        assertEquals(listOf("", "a"), titles)
        assertEquals(listOf("" to 0, "" to 1, "a" to 1), pairs)
    }

    @Test
    fun refreshObserversHearAnEqualStateAgainAndNoStateStaysUnset() {
        val mutable = MutableLiveData(PageState())
        var calls = 0
        mutable.toReadOnly().observeStatesWithRefresh(owner, PageState::title, PageState::count) { _, _ -> calls++ }
        mutable.setState { copy() }
        assertEquals(2, calls)

        val empty = MutableLiveData<PageState>()
        empty.setState { copy(title = "x") }
        assertNull(empty.value)
    }

    @Test
    fun aOneOffEventReachesTheRegisteredCollectorOnceUntilItsLifecycleEnds() {
        val flow = SharedFlowEvents.register(RefreshEvent::class.java)
        assertSame(flow, SharedFlowEvents.getFlow(RefreshEvent::class.java))
        val got = mutableListOf<Any>()
        val job = SharedFlowEvents.launch(Dispatchers.Main) {
            SharedFlowEvents.eventFlows[RefreshEvent::class.java]!!.collect { got += it }
        }.bindLifecycle(owner.lifecycle)
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(flow.tryEmit(RefreshEvent()))
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, got.size)

        owner.destroy()
        assertTrue(job.isCancelled)
        flow.tryEmit(RefreshEvent())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, got.size)
    }

    @Test
    fun anEventSentBeforeAnyoneCollectsIsNotReplayed() {
        val flow = SharedFlowEvents.obtainEvent(LateEvent::class.java)
        flow.tryEmit(LateEvent())
        val got = mutableListOf<Any>()
        SharedFlowEvents.launch(Dispatchers.Main) { flow.collect { got += it } }.bindLifecycle(owner.lifecycle)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(got.isEmpty())
    }
}
