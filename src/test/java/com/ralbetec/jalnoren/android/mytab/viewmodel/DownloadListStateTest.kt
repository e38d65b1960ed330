package com.ralbetec.jalnoren.android.mytab.viewmodel

import android.app.Application
import android.os.Looper
import com.ralbetec.android.framework.exts.State
import com.ralbetec.jalnoren.base.pe.bean.AbsLocalDataUIModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The download and history lists: rows show as Success, nothing as Empty, a failed load as Error. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DownloadListStateTest {

    private class Row(val name: String) : AbsLocalDataUIModel() {
        override fun getVhProxyClazz(): Class<*> = Row::class.java
        override val spanSize: Int = 20
        override fun areItemsTheSame(other: Any) = other is Row && other.name == name
        override fun areContentsTheSame(other: Any) = areItemsTheSame(other)
    }

    private class ListViewModel(private val result: Result<List<Row>?>) : AbsManageDataViewModel<Row>() {
        override suspend fun realLoadData(): Result<List<Row>?> = result
    }

    private fun loaded(viewModel: ListViewModel, refreshManageStatus: Boolean = true): State<MutableList<Row>?> {
        viewModel.loadData(refreshManageStatus)
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            val state = viewModel.dataListLiveData.value!!.dataListState
            if (state !is State.Loading) return state
            Thread.sleep(10)
        }
        throw AssertionError("the list never left Loading")
    }

    @Test
    fun rowsEmptyAndFailedLoads() {
        val rows = loaded(ListViewModel(Result.success(listOf(Row("a"), Row("b")))))
        assertEquals(listOf("a", "b"), (rows as State.Success).data!!.map { it.name })

        assertEquals(State.Empty, loaded(ListViewModel(Result.success(emptyList()))))
        assertEquals(State.Empty, loaded(ListViewModel(Result.success(null))))

        val failed = loaded(ListViewModel(Result.failure(IllegalStateException("db closed"))))
        assertEquals("db closed", (failed as State.Error).msg)
    }
}
