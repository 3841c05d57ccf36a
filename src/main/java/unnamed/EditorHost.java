package unnamed;

/** The fragment hosting the web editor (EditorFragment), as its EditorBridge knows it. */
public interface EditorHost {
}
