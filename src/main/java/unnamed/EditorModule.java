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

    public PublishView providePublishView() {
        return activity;
    }

    public CommentDao2 providePostRepository(IxriNixDatabase database) {
        return database.getCommentDao();
    }

    public BlogPreferences providePageRepository(IxriNixDatabase database) {
        return database.pageDao();
    }

    public UploadedPhotoDao provideLocalStore(IxriNixDatabase database) {
        return database.uploadedPhotoDao();
    }

    public LoadItemUseCase provideLoadItemUseCase(CommentDao2 postRepository) {
        return new LoadItemUseCase(postRepository);
    }

    public PostWorkScheduler provideRevertPostUseCase(NotificationCenter notifier, CommentDao2 postRepository,
                                                      UploadedPhotoDao localStore) {
        return new PostWorkScheduler(notifier, postRepository, localStore);
    }

    public SavePageUseCase provideRevertPageUseCase(NotificationCenter notifier, BlogPreferences pageRepository,
                                                    UploadedPhotoDao localStore) {
        return new SavePageUseCase(notifier, pageRepository, localStore);
    }
}
