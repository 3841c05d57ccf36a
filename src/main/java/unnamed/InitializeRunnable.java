package unnamed;

import android.os.Handler;

/** Runs the scripts that the editor queued before its page had loaded the content (EditorBridge.addImage). */
public class InitializeRunnable implements Runnable {
    public final EditorBridge bridge;
    public final Handler handler;

    public InitializeRunnable(EditorBridge bridge, Handler handler) {
        this.bridge = bridge;
        this.handler = handler;
    }

    @Override
    public void run() {
        for (String script : bridge.pendingScripts) {
            bridge.evaluateScript(script);
        }
        bridge.pendingScripts.clear();
    }
}
