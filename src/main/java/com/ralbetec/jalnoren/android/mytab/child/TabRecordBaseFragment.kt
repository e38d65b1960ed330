/*
 * Shared base for the three-card rows on the tab: subclasses supply loadItems, the empty text, a
 * click handler and the full-list screen, and this class runs the load and shows the result. A
 * load starts when the activity's TabVisState visibility turns true or when loadData is called;
 * loadItems runs on the io scheduler and the cards are applied on the main thread. The first
 * non-empty result creates the horizontal RecyclerView adapter, later results go through
 * setNewData, and an empty result shows the empty view instead.
 */
package com.ralbetec.jalnoren.android.mytab.child

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.android.adapter.BaseQuickAdapter
import com.ralbetec.android.mvp.ifs.IPresenter
import com.ralbetec.jalnoren.android.mytab.R
import com.ralbetec.jalnoren.android.mytab.record.TabVisState
import com.ralbetec.jalnoren.core.service.baseview.BaseVisibilityFragment
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.ralbetec.jalnoren.core.service.util.SoundEffectUtil

abstract class TabRecordBaseFragment : BaseVisibilityFragment() {

    private var arrowView: ImageView? = null
    private var recordList: RecyclerView? = null
    private var emptyView: LinearLayout? = null
    private var emptyTextView: TextView? = null
    private var recordAdapter: TabRecordAdapter? = null
    override fun getLayoutId() = R.layout.my_tab_fragment_record_base

    override fun initPresenter(): IPresenter<*>? = null

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        view?.apply {
            arrowView = view.findViewById<ImageView>(R.id.tv_right_enter)
            recordList = view.findViewById<RecyclerView>(R.id.rv_record)
            emptyView = view.findViewById<LinearLayout>(R.id.ll_empty_view)
            emptyTextView = view.findViewById<TextView>(R.id.tv_empty)
            emptyTextView?.text = getEmptyText()
        }

        // The ViewModel and the observer are scoped to the hosting activity, so every row fragment
        // in that activity shares one visibility flag and reloads whenever it is set to true.
        val state = ViewModelProviders.of(mActivity).get(TabVisState::class.java)
        state.visibility?.observe(mActivity, Observer<Boolean> {
            handleVisibilityChange(it)
        })
    }

    private fun handleVisibilityChange(visible: Boolean?) {
        if (visible != null && visible) {
            fetchData()
        }
    }

    private var items: MutableList<MediaCardItem>? = null
    abstract fun getEmptyText(): String?
    private var loadDisposable: Disposable? = null

    /**
     * Each call replaces loadDisposable with a new subscription; onDestroyView disposes whichever
     * one is held at that moment.
     */
    private fun fetchData() {
        loadDisposable = Observable.just(true)
                .map { queryItems(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    applyData(it)
                }
    }

    private fun applyData(list: MutableList<MediaCardItem>) {
        items = list
        refreshList()
    }

    private fun queryItems(it: Boolean) = loadItems()

    private fun handleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
       SoundEffectUtil.playClickSound()
        onItemClick(position)
    }

    fun refreshList() {
        // Until an adapter exists, setupList chooses between the empty view and creating the
        // adapter; an empty first load returns there without one, so the next load takes this
        // branch again.
        if (recordAdapter == null) {
            setupList()
            return
        }
        // On the load path, applyData has set items just before this runs.
        if (items!!.isEmpty()) showEmptyView() else hideEmptyView()
        recordAdapter?.setNewData(items)
    }

    fun setupList() {
        if ((items != null && items!!.isEmpty())) {
            showEmptyView()
            return
        }
        hideEmptyView()
        recordAdapter = TabRecordAdapter(R.layout.my_tab_fragment_record_adapter, items)
        val layoutManager = LinearLayoutManager(mActivity)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL

        recordList?.layoutManager = layoutManager
        recordList?.adapter = recordAdapter
        recordAdapter?.setOnItemClickListener { adapter, view, position ->
            handleItemClick(adapter,view,position)

        }
    }

    private fun showEmptyView() {
        emptyView?.visibility = View.VISIBLE
    }

    private fun hideEmptyView() {
        emptyView?.visibility = View.GONE
    }


    override fun loadData() {
        fetchData()
    }

    abstract fun loadItems(): MutableList<MediaCardItem>


    open fun clearViews() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        // Disposing before super.onDestroyView keeps a pending load from calling applyData on
        // views that are being torn down.
        if (loadDisposable != null && !loadDisposable!!.isDisposed) {
            loadDisposable?.dispose()
        }
        super.onDestroyView()
        clearViews()
    }

    abstract fun onItemClick(position: Int)


    /**
     * 打开对应的完整列表页面
     */
    abstract fun openFullList()

    /**
     * 销毁缓存的View对象
     */
    private val viewCache = mutableMapOf<Int, View?>()
}
