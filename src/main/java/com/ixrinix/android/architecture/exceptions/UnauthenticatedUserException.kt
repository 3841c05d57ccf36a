package com.ixrinix.android.architecture.exceptions

import java.io.IOException

/** An [IOException] that indicates the user is not authenticated. */
class UnauthenticatedUserException : IOException()
