/*
 * Keeps a BasicDiffAdapter in step with a changing list and tells it which rows changed.
 * submitList takes one of three paths: it swaps the list and does a full refresh, it announces a
 * bulk insert when the current list is empty, or it runs DiffUtil on the given dispatcher and
 * applies the result on the main thread. A generation counter shared by all submissions throws
 * away results from older diffs. currentList is the list the adapter was last notified about.
 */
package com.ralbetec.android.framework.bav

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class AsyncListDifferentiator<T : IVhProxy>(
    private val adapter: BasicDiffAdapter<*>,
    oldList: List<Any?>,
    dispatcher: CoroutineDispatcher,
) : CoroutineScope {


    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * SupervisorJob means one failed diff job does not cancel the scope, so later submissions can
     * still launch.
     */
    private val scope = CoroutineScope(SupervisorJob() + dispatcher)
    /**
     * Every path increments this, not just the async one. For example, an async submit gets
     * generation 1, then an immediate submit sets it to 2, so the first diff's result is dropped.
     */
    private var submitGeneration = 0
    private val listUpdateCallback = AdapterListUpdateCallback<T>(adapter)
    private var submitJob: Job? = null
    var currentList: List<Any?> = oldList

    fun cancelPendingSubmit() {
        submitJob?.cancel()
    }

    fun submitList(newList: List<Any?>, immediate: Boolean) {
        val generation = ++submitGeneration
        if (immediate) {
            currentList = newList
            // Skips diffing and redraws every row.
            adapter.notifyDataSetChanged()
        } else if (currentList.isEmpty()) {
            currentList = newList
            // There is nothing to compare against, so all new items are inserted from position 0.
            // For example, 5 items gives onInserted(0, 5).
            listUpdateCallback.onInserted(0, newList.size)
        } else {
            submitJob = launch {
                // The comparison runs on the constructor's dispatcher. The adapter is only touched
                // inside the Main block below.
                val result = DiffUtil.calculateDiff(DiffCallback(currentList, newList))
                withContext(Dispatchers.Main) {
                    // Only apply the result if no newer list was submitted in the meantime
                    if (generation == submitGeneration) {
                        currentList = newList
                        result.dispatchUpdatesTo(listUpdateCallback)
                        // Only a result that is actually applied clears the flag. A dropped result
                        // leaves that to the newer submission.
                        adapter.submitting.set(false)
                    }
                }
            }
        }
    }


    inner class DiffCallback(
        private val oldList: List<Any?>,
        private var newList: List<Any?>,
    ) : DiffUtil.Callback() {
        /**
         * An item that does not implement IDiff never matches, so DiffUtil treats it as removed
         * and reinserted.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition] as? IDiff
            val newItem = newList[newItemPosition] as? IDiff
            if (oldItem != null && newItem != null) {
                return oldItem.areContentsTheSame(newItem)
            }
            return false
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition] as? IDiff
            val newItem = newList[newItemPosition] as? IDiff
            if (oldItem != null && newItem != null) {
                return oldItem.areItemsTheSame(newItem)
            }
            return false
        }

        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
            val oldItem = oldList[oldItemPosition] as? IDiff
            val newItem = newList[newItemPosition] as? IDiff
            if (oldItem != null && newItem != null) {
                return oldItem.getChangePayload(newItem)
            }
            return false
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        override fun getOldListSize(): Int {
            return oldList.size
        }

    }


    /**
     * Passes each DiffUtil update straight to the matching adapter notify method.
     */
    inner class AdapterListUpdateCallback<T : IVhProxy>(private val adapter: BasicDiffAdapter<*>) :
        ListUpdateCallback {
        override fun onChanged(position: Int, count: Int, payload: Any?) {
            adapter.notifyItemRangeChanged(position, count, payload)
        }

        override fun onInserted(position: Int, count: Int) {
            adapter.notifyItemRangeInserted(position, count)
        }

        override fun onMoved(fromPosition: Int, toPosition: Int) {
            adapter.notifyItemMoved(fromPosition, toPosition)
        }

        override fun onRemoved(position: Int, count: Int) {
            adapter.notifyItemRangeRemoved(position, count)
        }

    }

}
