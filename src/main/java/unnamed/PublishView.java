package unnamed;

/** The editor screen as the PublishPresenter sees it (EditorActivity). */
public interface PublishView {
    void setEditorState(String title, String content, PublishParams itemSettings, boolean isPublished,
                        boolean hasOptions);

    /** The edited item's local id, -1 for a new item. */
    long getItemId();

    /** "POST" or "PAGE". */
    String getItemType();

    String[] getLabels();

    void setLabels(String[] labels);

    void showLoading();

    void showPublishError();

    void finishEdited();

    void finishCreated();

    /** The save was handed to the workers: the editor closes, telling whether the item is new. */
    default void onSaved() {
        if (getItemId() == -1) {
            finishCreated();
        } else {
            finishEdited();
        }
    }

    default void onSaveFailed() {
        showPublishError();
    }
}
