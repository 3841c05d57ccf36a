/*
 * Loads the statistics once, when the view model is created. A coroutine sets statisticsLiveData
 * from the statistic DAO and only then posts true to loaded. Callers must wait for loaded before
 * they read the list.
 */
package com.ixrinix.android.features.statistics

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixrinix.android.architecture.data.database.IxriNixDatabase
import kotlinx.coroutines.launch
import qd.m0_2
import stats.Statistic
import ye.a_2

/**
 * Statistics View Model
 */
class StatisticsViewModel(
    /**
     * The database.
     */
    val database: IxriNixDatabase
) : ViewModel() {

    /**
     * The Statistics.
     */
    lateinit var statisticsLiveData: LiveData<List<Statistic>>

    /**
     * True's when loaded.
     */
    var loaded: MutableLiveData<Boolean> = MutableLiveData()

    init {
        viewModelScope.launch(m0_2.b) {
            a_2.a.n("StatisticsViewModel")
            a_2.a.f("Start.")
            statisticsLiveData = database.statisticDao().getAll()
            // Posting after the assignment is what guarantees statisticsLiveData is set when a
            // loaded observer runs.
            loaded.postValue(true)
            a_2.a.n("StatisticsViewModel")
            a_2.a.f("End. IsSuccessful:true.")
        }
    }
}
