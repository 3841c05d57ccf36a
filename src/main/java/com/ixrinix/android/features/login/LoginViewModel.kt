/*
 * View model for login that keeps a LoginRepository and declares no members.
 */
package com.ixrinix.android.features.login

import repositories.LoginRepository
import viewmodels.BaseViewModel

class LoginViewModel(private val accountRepository: LoginRepository) : BaseViewModel()
