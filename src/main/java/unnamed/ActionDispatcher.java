/*
 * Takes a ProviderModule, passes each payload entry's value to the handler registered under that
 * entry's name, and returns the same module as an already completed result.
 */
package unnamed;

import java.util.Map;

public final class ActionDispatcher implements ResultFunction {
    public Map<String, ActionHandler> handlers;

    public ActionDispatcher(Map<String, ActionHandler> handlers) {
        this.handlers = handlers;
    }

    @Override
    public final FutureResult process(Object arg) {
        ProviderModule module = (ProviderModule) arg;
        for (ActionEntry action : module.payload.entries) {
            // Entries with no registered handler are skipped.
            if (this.handlers.containsKey(action.name)) {
                this.handlers.get(action.name).handle(action.value);
            }
        }
        return FutureUtil.completed(module);
    }
}
