/*
 * Merges work inputs into one by copying each input's map in list order, so the last input wins
 * for a shared key: {a=1} then {a=2} gives a=2.
 */
package com.ixrinix.android.common.jobs

import androidx.work.b_2
import f2.g_2
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import ye.a_2

class LogOverwritingInputMerger : g_2() {
    override fun a(inputs: ArrayList<b_2>): b_2 {
        val output = b_2.a_2()
        val mergedInputs = HashMap<String, Any>()

        inputs.forEach {
            a_2.n("LogOverwritingInputMerger").a("Merging data: %s", it.toString())
            mergedInputs.putAll(Collections.unmodifiableMap(it.a))
        }

        output.a(mergedInputs)

        val merged = b_2(output.a)
        b_2.e(merged)
        return merged
    }
}
