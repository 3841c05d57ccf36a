/*
 * Runnable that, when run, evaluates its one stored script in the bridge's WebView and discards
 * any result, since the value callback is null.
 */
package unnamed;

public class EvaluateScriptTask implements Runnable {
    public final EditorBridge bridge;
    public final String script;

    public EvaluateScriptTask(EditorBridge bridge, String script) {
        this.bridge = bridge;
        this.script = script;
    }

    @Override
    public void run() {
        bridge.editorWebView.evaluateJavascript(script, null);
    }
}
