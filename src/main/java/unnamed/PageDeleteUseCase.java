package unnamed;

import com.ixrinix.android.base.data.models.Page;

import java.io.IOException;

import io.reactivex.Observable;
import retrofit2.Response;

/**
 * Deletes a page: on the server when it has been sent there, then its local row. A page already
 * gone locally counts as deleted.
 */
public class PageDeleteUseCase extends UseCase<PageDeleteUseCase.PageDeleteRequest, PageDeleteUseCase.PageDeleteResult> {
    public final PageRepository pageService;
    public final PageDao pageDao;

    public PageDeleteUseCase(PageRepository pageService, PageDao pageDao) {
        this.pageService = pageService;
        this.pageDao = pageDao;
    }

    @Override
    public Observable<PageDeleteResult> buildUseCase(PageDeleteRequest request) {
        return UseCase.fromCallable(() -> {
            Page page = pageDao.findById(request.id);
            if (page != null && !page.getPageId().isEmpty()) {
                Response<Void> response = pageService.deletePage(page.getBlogId(), page.getPageId()).execute();
                if (!response.isSuccessful()) {
                    throw new IOException(response.errorBody().string());
                }
            }
            pageDao.deleteById(request.id);
            return new PageDeleteResult();
        });
    }

    /** The page's local row id. */
    public static final class PageDeleteRequest implements UseCase.UseCaseParams {
        public final long id;

        public PageDeleteRequest(long id) {
            this.id = id;
        }
    }

    public static final class PageDeleteResult implements UseCase.UseCaseResult {
    }
}
