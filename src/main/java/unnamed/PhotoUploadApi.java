package unnamed;

import com.ixrinix.android.blogger.web.photos.models.CreatePhotoUploadSession;
import com.ixrinix.android.blogger.web.photos.models.PhotoServiceResponse;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The two steps of a photo upload: open a session, then send the file's bytes to the URL the
 * session answered with (sessionStatus.externalFieldTransfers[0].putInfo.url).
 */
public interface PhotoUploadApi {
    @POST("resumable?AuthUser=0")
    Call<PhotoServiceResponse> createUploadSession(@Body CreatePhotoUploadSession session);

    @POST
    Call<PhotoServiceResponse> uploadContent(@Url String url, @Body RequestBody content);
}
