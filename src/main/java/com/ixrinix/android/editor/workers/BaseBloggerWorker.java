/*
 * Shared base for the publish, revert and save workers: it logs each construction and provides
 * unescape, which the save workers apply to titles and content before sending them.
 */
package com.ixrinix.android.editor.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import org.apache.commons.text.StringEscapeUtils;

import unnamed.Logging;

public abstract class BaseBloggerWorker extends Worker {
    public BaseBloggerWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
        Logging.logger.debug("Created new worker");
    }

    public String unescape(String fragment) {
        String step1 = StringEscapeUtils.unescapeEcmaScript(fragment);
        String step2 = StringEscapeUtils.unescapeHtml4(step1);
        String step3 = StringEscapeUtils.unescapeXml(step2);
        return step3;
    }
}
