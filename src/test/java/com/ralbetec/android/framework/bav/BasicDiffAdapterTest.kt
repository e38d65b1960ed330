package com.ralbetec.android.framework.bav

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.ralbetec.android.framework.Item
import com.ralbetec.android.framework.PageBean
import com.ralbetec.android.framework.PagingBean
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The diff adapter's page and paging states, diff updates, next-page preload and item clicks. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BasicDiffAdapterTest {

    private val loadingPage = PageBean(VhProxyPageState.Loading())
    private val errorPage = PageBean(VhProxyPageState.Error())
    private val emptyPage = PageBean(VhProxyPageState.Empty())
    private val pagingLoading = PagingBean(VhProxyPagingState.Loading)
    private val pagingSuccess = PagingBean(VhProxyPagingState.Success)
    private val pagingEnd = PagingBean(VhProxyPagingState.End)
    private var pageRequests = 0

    private inner class Adapter(
        showAfterEnd: Boolean = false,
        headers: List<IWidgetVhProxy> = emptyList(),
        click: ((Any?, Any?, Any?) -> Unit)? = null
    ) : BasicDiffAdapter<Item>(
        Dispatchers.Unconfined, headers, emptyList(),
        PageStateConfig(loadingPage, errorPage, emptyPage),
        PagingStateConfig(2, showAfterEnd, pagingLoading, pagingSuccess, PagingBean(VhProxyPagingState.Error()), pagingEnd) {
            pageRequests++
        },
        click
    ) {
        fun entries(): List<IVhProxy> = wrapperList.toList()
        fun submitAndSettle(list: List<Item>, state: VhProxyPagingState?) {
            submitList(list, state)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun items(vararg ids: Int) = ids.map { Item(it) }

    private fun show(adapter: RecyclerView.Adapter<*>): RecyclerView {
        val rv = RecyclerView(RuntimeEnvironment.getApplication())
        rv.layoutManager = LinearLayoutManager(rv.context)
        rv.adapter = adapter
        layout(rv)
        return rv
    }

    private fun layout(rv: RecyclerView) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
    }

    @Test
    fun pageStatesShowWhileThereIsNoDataAndPagingStatesFollowTheData() {
        val adapter = Adapter()
        adapter.submitAndSettle(emptyList(), VhProxyPagingState.Loading)
        assertEquals(listOf(loadingPage), adapter.entries())
        adapter.submitAndSettle(emptyList(), VhProxyPagingState.Error())
        assertEquals(listOf(errorPage), adapter.entries())
        adapter.submitAndSettle(emptyList(), VhProxyPagingState.End)
        assertEquals(listOf(emptyPage), adapter.entries())

        adapter.submitAndSettle(items(1, 2), VhProxyPagingState.Success)
        assertEquals(items(1, 2) + pagingSuccess, adapter.entries())
        assertEquals(items(1, 2), adapter.getAllItems())
        adapter.submitAndSettle(items(1, 2, 3), VhProxyPagingState.Loading)
        assertEquals(items(1, 2, 3) + pagingLoading, adapter.entries())
        adapter.submitAndSettle(items(1, 2, 3), VhProxyPagingState.End)
        assertEquals(items(1, 2, 3), adapter.entries())

        val showingEnd = Adapter(showAfterEnd = true)
        showingEnd.submitAndSettle(items(1), VhProxyPagingState.End)
        assertEquals(items(1) + pagingEnd, showingEnd.entries())
    }

    @Test
    fun anEmptySuccessfulPageKeepsLoadingAndAsksForTheNextPage() {
        val adapter = Adapter()
        adapter.submitAndSettle(emptyList(), VhProxyPagingState.Success)
        assertEquals(listOf(loadingPage), adapter.entries())
        assertEquals(1, pageRequests)
    }

    @Test
    fun aChangedItemIsUpdatedInPlaceWithItsPayload() {
        val adapter = Adapter()
        adapter.submitAndSettle(items(1, 2), null)
        val events = mutableListOf<String>()
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeChanged(start: Int, count: Int, payload: Any?) { events += "changed $start $count $payload" }
            override fun onItemRangeInserted(start: Int, count: Int) { events += "inserted $start $count" }
            override fun onItemRangeRemoved(start: Int, count: Int) { events += "removed $start $count" }
        })

        adapter.submitAndSettle(listOf(Item(1, "renamed"), Item(2), Item(3)), null)

        assertEquals(listOf("inserted 2 1", "changed 0 1 name"), events)
        assertEquals(Item(1, "renamed"), adapter.getAllItems()[0])
    }

    @Test
    fun bindingNearTheEndAsksForTheNextPageOnceUntilTheNextSubmit() {
        val adapter = Adapter()
        adapter.submitAndSettle(items(1, 2, 3), VhProxyPagingState.Loading)
        val rv = show(adapter)
        assertEquals(0, pageRequests)

        adapter.submitAndSettle(items(1, 2, 3), VhProxyPagingState.Success)
        adapter.notifyDataSetChanged()
        layout(rv)
        adapter.notifyDataSetChanged()
        layout(rv)
        assertEquals(1, pageRequests)

        adapter.submitAndSettle(items(1, 2, 3, 4), VhProxyPagingState.Success)
        adapter.notifyDataSetChanged()
        layout(rv)
        assertEquals(2, pageRequests)
    }

    @Test
    fun clickingAnItemReportsItsPlaceAmongTheDataNotTheHeaders() {
        val clicks = mutableListOf<Pair<Any?, Any?>>()
        val header = PagingBean(VhProxyPagingState.Success)
        val adapter = Adapter(headers = listOf(header)) { _, position, item -> clicks += position to item }
        adapter.submitAndSettle(items(1, 2), null)
        val rv = show(adapter)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        rv.findViewHolderForAdapterPosition(2)!!.itemView.performClick()

        assertEquals(listOf<Pair<Any?, Any?>>(1 to Item(2)), clicks)
    }
}
