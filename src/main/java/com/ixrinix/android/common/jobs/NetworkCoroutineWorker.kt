/*
 * Base class for coroutine workers with two shared helpers. One runs content through three
 * sanitizing patterns, and the other turns a response into its body or throws an exception.
 */
package com.ixrinix.android.common.jobs

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import me.ContentPattern
import ue.c0
import ye.a_2

abstract class NetworkCoroutineWorker(
    context: Context,
    parameters: WorkerParameters
) : CoroutineWorker(context, parameters) {
    companion object {
        fun sanitizeContent(content: String): String {
            a_2.n("NetworkCoroutineWorker").f("Getting sanitized content")
            // Order matters: each pass works on the previous pass's output, with line ends removed
            // first and markup last.
            val withoutLineEnds = ContentPattern.LineEnds.sanitize(content)
            val withoutNonAlphaNumerics = ContentPattern.NonAlphaNumerics.sanitize(withoutLineEnds)
            return ContentPattern.Markups.sanitize(withoutNonAlphaNumerics)
        }

        @Throws(Exception::class)
        fun <T> extractBody(response: c0<T>): T {
            a_2.n("NetworkCoroutineWorker").f("Handling network response")
            // When a() is false the method never returns. It throws with c's p() text as the
            // message when c is set, and with no message otherwise. A true a() with a null b also
            // throws.
            if (response.a()) {
                return response.b ?: throw Exception("Response body is null")
            } else {
                if (response.c == null) {
                    a_2.n("NetworkCoroutineWorker").d("Request failed: Code: [${response.a.x}]")
                    throw Exception()
                } else {
                    val errorBody = response.c?.p()
                    a_2.n("NetworkCoroutineWorker").d("Request failed: Code: [${response.a.x}], Body:$errorBody")
                    throw Exception(errorBody)
                }
            }
        }
    }
}
