package com.ixrinix.android.base.workmanager;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.InputMerger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * Merges the outputs of a work's prerequisites in list order: a key present in several inputs
 * keeps the value of the last one. Each input is logged.
 */
public class LogOverwritingInputMerger extends InputMerger {
    @NonNull
    @Override
    public Data merge(@NonNull List<Data> inputs) {
        Map<String, Object> mergedInputs = new HashMap<>();
        for (Data input : inputs) {
            Timber.tag("LogOverwritingInputMerger").d("Merging data: %s", input);
            mergedInputs.putAll(input.getKeyValueMap());
        }
        return new Data.Builder().putAll(mergedInputs).build();
    }
}
