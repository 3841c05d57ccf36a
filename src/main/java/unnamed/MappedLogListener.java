/*
 * Turns error, warning and info log events into sends to a VideoConfig: the tag picks a
 * RequestUrlSet and the level picks its error, warning or info URL. Tags absent from the map send
 * nothing, and neither do debug events. The message text and throwable are not forwarded.
 */
package unnamed;

import java.util.Map;

public final class MappedLogListener implements LogListener {
    public Map<LogTag, RequestUrlSet> callbacks;
    public VideoConfig sink;

    public MappedLogListener(VideoConfig consumer, Map<LogTag, RequestUrlSet> urlsets) {
        this.callbacks = urlsets;
        this.sink = consumer;
    }

    @Override
    public final void onError(LogTag logTag, String message, Throwable t) {
        if (this.callbacks.containsKey(logTag)) {
            this.sink.send(this.callbacks.get(logTag).errorUrl);
        }
    }

    @Override
    public final void onWarning(LogTag logTag, String message) {
        if (this.callbacks.containsKey(logTag)) {
            this.sink.send(this.callbacks.get(logTag).warningUrl);
        }
    }

    @Override
    public final void onInfo(LogTag logTag, String message) {
        if (this.callbacks.containsKey(logTag)) {
            this.sink.send(this.callbacks.get(logTag).infoUrl);
        }
    }

    @Override
    public final void onDebug(LogTag logTag, String message) {
    }
}
