/*
 * Starts loading the account from AccountRepository as soon as the view model is created.
 */
package com.ixrinix.android.features.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.b0_2
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import models.Account
import repositories.AccountRepository

class MainViewModel(private val accountRepository: AccountRepository) : ViewModel() {

  private val mutableAccount = b0_2<Account>()
  val account = mutableAccount

  init {
    // Runs in viewModelScope, so the load is cancelled if the view model is cleared first; the
    // fetched account is then passed to mutableAccount.i.
    viewModelScope.launch {
      mutableAccount.i(
        viewModelScope.async {
          accountRepository.fetchAccount().account
        }.await()
      )
    }
  }
}
