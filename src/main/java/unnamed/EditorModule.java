/*
 * Binding methods for the editor screen. The activity serves as both EditorActivity and
 * PublishView. The post, page and uploaded-photo DAOs all come from the same database argument,
 * and the post and page helpers are built from those DAOs.
 */
package unnamed;

import com.ixrinix.android.base.data.database.IxriNixDatabase;
import com.ixrinix.android.editor.ui.EditorActivity;

/** The editor screen's bindings: EditorActivity builds its presenter from these (the Provide*Factory classes). */
public class EditorModule {
    public final EditorActivity activity;

    public EditorModule(EditorActivity activity) {
        this.activity = activity;
    }

    public EditorActivity provideEditorActivity() {
        return activity;
    }

    /**
     * Returns the same instance as provideEditorActivity, so EditorActivity has to implement
     * PublishView for this to compile.
     */
    public PublishView providePublishView() {
        return activity;
    }

    /**
     * Page and photo DAOs below are taken from the same database the same way.
     */
    public PostDao providePostRepository(IxriNixDatabase database) {
        return database.postDao();
    }

    public PageDao providePageRepository(IxriNixDatabase database) {
        return database.pageDao();
    }

    public UploadedPhotoDao provideLocalStore(IxriNixDatabase database) {
        return database.uploadedPhotoDao();
    }

    public LoadItemUseCase provideLoadItemUseCase(PostDao postRepository) {
        return new LoadItemUseCase(postRepository);
    }

    /**
     * Builds a PostWorkScheduler from the notifier, the post DAO and the uploaded-photo DAO.
     */
    public PostWorkScheduler provideRevertPostUseCase(NotificationCenter notifier, PostDao postRepository,
                                                      UploadedPhotoDao localStore) {
        return new PostWorkScheduler(notifier, postRepository, localStore);
    }

    /**
     * The page counterpart: a SavePageUseCase over the page DAO and the same photo DAO.
     */
    public SavePageUseCase provideRevertPageUseCase(NotificationCenter notifier, PageDao pageRepository,
                                                    UploadedPhotoDao localStore) {
        return new SavePageUseCase(notifier, pageRepository, localStore);
    }
}
