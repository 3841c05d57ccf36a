package com.ixrinix.android.features.startup

import account.Account
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import qd.m0_2
import repository.AccountRepository
import settings.SettingsRepository

/**
 * View Model for the Startup Fragment
 */
class StartupViewModel(
    /* The repository. */
    val repository: AccountRepository,

    /* The settings. */
    val settings: SettingsRepository
) : ViewModel() {

    /**
     * Loads the signed-in account, or null when there is none.
     */
    fun fetchStartupState(): MutableLiveData<Account?> {
        // Each call returns a new LiveData that receives one value from a new load.
        val state = MutableLiveData<Account?>()
        viewModelScope.launch(m0_2.b) {
            // postValue may be called from any thread, unlike setValue.
            state.postValue(repository.getAccount())
        }
        return state
    }

    /**
     * Prepares the given account before leaving the startup screen.
     */
    fun fetchLoginRedirect(account: Account): MutableLiveData<Account> {
        val redirect = MutableLiveData<Account>()
        // viewModelScope cancels this when the ViewModel is cleared, so nothing may be posted.
        viewModelScope.launch(m0_2.b) {
            redirect.postValue(repository.refresh(account))
        }
        return redirect
    }
}
