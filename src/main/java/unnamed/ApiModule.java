package unnamed;

import retrofit2.Retrofit;

/**
 * Creates the Blogger services from the Retrofit instances of NetworkModule: the v3 ones from
 * provideBloggerApi, BloggerService from provideFeeds, PhotoUploadApi from providePhotos.
 */
public class ApiModule {

    /** v3 users, blogs and pageviews. */
    public ApiService provideService(Retrofit bloggerApi) {
        return bloggerApi.create(ApiService.class);
    }

    public BloggerV3Service providePostService(Retrofit bloggerApi) {
        return bloggerApi.create(BloggerV3Service.class);
    }

    public PageRepository providePageRepository(Retrofit bloggerApi) {
        return bloggerApi.create(PageRepository.class);
    }

    public CommentsService provideCommentsService(Retrofit bloggerApi) {
        return bloggerApi.create(CommentsService.class);
    }

    /** The v2 Atom feeds. */
    public BloggerService provideBloggerService(Retrofit feeds) {
        return feeds.create(BloggerService.class);
    }

    public PhotoUploadApi providePhotoUploadApi(Retrofit photos) {
        return photos.create(PhotoUploadApi.class);
    }
}
