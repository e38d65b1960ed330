package com.ralbetec.android.framework.bav.selection

import android.app.Application
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.ralbetec.android.framework.Item
import com.ralbetec.android.framework.bav.BasicSingleAdapter
import com.ralbetec.android.framework.bav.IVhProxy
import com.ralbetec.android.framework.bav.SelectionAdapter
import com.ralbetec.android.framework.bav.selection.ext.getSelectedProxies
import com.ralbetec.android.framework.bav.selection.ext.setSelectionMode
import com.ralbetec.android.framework.bav.selection.ext.toggleSelection
import com.ralbetec.android.framework.bav.selection.ifs.ISelectionCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Selecting list items: only in selection mode, by key, with callbacks and a selection payload. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SelectionWrapperAdapterTest {

    private val calls = mutableListOf<String>()
    private val callback = object : ISelectionCallback<Item> {
        override fun onSelectionModeChange(mode: Boolean) { calls += "mode $mode" }
        override fun onItemSelectionStateChanged(data: IVhProxy, select: Boolean) { calls += "item ${(data as Item).id} $select" }
        override fun onSelectionChanged(totalSelectionCount: Int, allSelected: Boolean) { calls += "total $totalSelectionCount $allSelected" }
    }

    private fun listOf(vararg ids: Int) = ids.map { Item(it) }

    @Test
    fun itemsAreSelectedOnlyInSelectionModeAndLeavingItClearsThem() {
        val inner = BasicSingleAdapter<Item>().apply { setNewData(listOf(1, 2)) }
        val wrapper = SelectionWrapperAdapter(selectionCallback = callback, adapter = inner)
        val rv = RecyclerView(RuntimeEnvironment.getApplication())
        rv.adapter = wrapper
        val payloads = mutableListOf<Any?>()
        wrapper.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeChanged(start: Int, count: Int, payload: Any?) { payloads += payload }
        })

        assertFalse(rv.toggleSelection(Item(1)))
        rv.setSelectionMode(true)
        assertTrue(rv.toggleSelection(Item(1)))
        assertFalse(wrapper.addSelection(Item(1)))
        assertTrue(wrapper.addSelection(Item(2)))
        assertEquals(listOf(1, 2), rv.getSelectedProxies())
        assertTrue(rv.toggleSelection(Item(2)))
        rv.setSelectionMode(false)

        assertEquals(kotlin.collections.listOf("mode true", "item 1 true", "total 1 false", "item 2 true",
            "total 2 true", "item 2 false", "total 1 false", "mode false", "total 0 false"), calls)
        assertTrue(wrapper.getSelectedProxies().isEmpty())
        assertTrue(payloads.all { it == SelectionWrapperAdapter.PAYLOAD_SELECTION_CHANGED } && payloads.size == 5)
    }

    @Test
    fun disabledItemsCannotBeSelectedAndRefreshDropsItemsNoLongerListed() {
        val inner = BasicSingleAdapter<Item>().apply { setNewData(listOf(1, 2, -1)) }
        val wrapper = SelectionWrapperAdapter(selectionCallback = callback, adapter = inner)
        wrapper.setSelectionMode(true)
        assertFalse(wrapper.addSelection(Item(-1)))
        wrapper.addSelection(Item(1))
        wrapper.addSelection(Item(2))
        assertEquals("total 2 true", calls.last())

        inner.setNewData(kotlin.collections.listOf(Item(2, "renamed")))
        wrapper.refreshSelection()

        assertEquals(kotlin.collections.listOf(Item(2, "renamed")), wrapper.getSelectedProxies())
        assertEquals("total 1 true", calls.last())
    }

    @Test
    fun aSingleChoiceIsAlwaysOnAndANewPickReplacesTheOld() {
        val inner = BasicSingleAdapter<Item>().apply { setNewData(listOf(1, 2)) }
        val single = SelectionWrapperAdapter(SelectionWrapperAdapter.SELECTION_TYPE_SINGLE, cancelable = false, adapter = inner)
        assertTrue(single.toggleSelection(Item(1)))
        assertTrue(single.toggleSelection(Item(2)))
        assertFalse(single.toggleSelection(Item(2)))
        assertEquals(listOf(2), single.getSelectedProxies())

        val limited = SelectionAdapter(2, callback)
        limited.setSelectionMode(true)
        limited.addSelection(Item(1))
        limited.addSelection(Item(2))
        assertFalse(limited.addSelection(Item(3)))
        assertEquals(listOf(1, 2), limited.getSelectedProxies())
    }
}
