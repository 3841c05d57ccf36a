package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import androidx.test.core.app.ApplicationProvider;
import com.ixrinix.android.blogger.v2.models.AppControl;
import com.ixrinix.android.blogger.v2.models.Category;
import com.ixrinix.android.blogger.v2.models.PostEntry;
import com.ixrinix.android.blogger.v2.models.Summary;
import com.ixrinix.android.blogger.v3.models.BlogList;
import com.ixrinix.android.blogger.v3.models.Page;
import com.ixrinix.android.blogger.web.photos.models.CreatePhotoUploadSession;
import com.ixrinix.android.blogger.web.photos.models.PhotoServiceResponse;
import com.ixrinix.stubserver.BloggerServer;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import retrofit2.Response;

/** The app's Blogger services, built by its network module, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BloggerNetworkTest {
    private BloggerServer server;
    private Application app;
    private AppSettings settings;
    private final NetworkModule network = new NetworkModule();
    private final ApiModule api = new ApiModule();
    private OkHttpClient client;

    @Before
    public void startServer() throws Exception {
        server = BloggerServer.start(0);
        app = ApplicationProvider.getApplicationContext();
        settings = new AppSettings(app);
        settings.getPreferences().edit()
                .putString(settings.bloggerApiUrlKey, server.v3Url())
                .putString(settings.feedsUrlKey, server.feedsUrl())
                .putString(settings.photosUrlKey, server.photosUrl())
                .putString(settings.accountEmailKey, "ada.writer@example.com")
                .putString(settings.userIdKey, "10001")
                .commit();
        AccountManagerImpl navigator = new AccountManagerImpl();
        navigator.activities.put(ScreenKey.Login, Activity.class);
        client = network.provideOkHttpClient(app, settings, navigator);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void listsTheUsersBlogsAfterFetchingATokenOnTheFirst401() throws Exception {
        ApiService service = api.provideService(network.provideBloggerApi(settings, client));
        Response<BlogList> response = service.listBlogs("self", true).execute();

        assertTrue(response.isSuccessful());
        assertEquals("Garden Diary", response.body().getItems().get(0).getName());
        assertEquals("ADMIN", response.body().getBlogUserInfos().get(0).getBlogUserInfo().getRole());
        List<BloggerServer.Hit> hits = server.requests();
        assertEquals(401, hits.get(0).status);
        assertEquals("Bearer", hits.get(0).authorization);
        assertEquals("/oauth2/v4/token", hits.get(1).path);
        BloggerServer.Hit retry = hits.get(2);
        assertEquals(200, retry.status);
        assertEquals("Bearer " + settings.getAccessToken(), retry.authorization);
        assertTrue(retry.query, retry.query.endsWith("fetchUserInfo=true&quotaUser=10001&prettyPrint=false"));
    }

    @Test
    public void withoutASignedInAccountACallIsRefusedFiveTimesAndSignsOut() throws Exception {
        settings.getPreferences().edit().remove(settings.accountEmailKey).commit();
        ApiService service = api.provideService(network.provideBloggerApi(settings, client));

        assertEquals(401, service.listBlogs("self", true).execute().code());
        assertEquals(5, server.requests().size());
        assertNotNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void insertsAPostThroughTheAtomFeedAndReadsItBack() throws Exception {
        BloggerService feeds = api.provideBloggerService(network.provideFeeds(settings, client));
        PostEntry entry = new PostEntry();
        entry.setTitle("Beans");
        entry.setContent(new Summary("html", "<p>Runner beans.</p>"));
        entry.setCategories(Collections.singletonList(new Category("http://www.blogger.com/atom/ns#", "vegetables")));
        entry.setAppControl(new AppControl());
        entry.getAppControl().setDraft("yes");

        Response<PostEntry> inserted = feeds.insertPost("20001", entry).execute();
        String postId = inserted.body().getId().replace("tag:blogger.com,1999:blog-20001.post-", "");
        PostEntry read = feeds.getPost("20001", postId).execute().body();

        assertEquals(201, inserted.code());
        assertEquals("Beans", read.getTitle());
        assertEquals("<p>Runner beans.</p>", read.getContent().text);
        assertEquals("vegetables", read.getCategories().get(0).getTerm());
        assertEquals("yes", read.getAppControl().getDraft());
        assertEquals("DRAFT", server.store().post("20001", postId).getStatus());
        // the Atom feeds are no v3 call: no quotaUser/prettyPrint
        assertEquals(null, server.requests().get(server.requests().size() - 1).query);
    }

    @Test
    public void insertsPublishesAndRevertsAPage() throws Exception {
        PageRepository pages = api.providePageRepository(network.provideBloggerApi(settings, client));
        Page draft = pages.insertPage("20001", true, new Page().setTitle("Tools").setContent("<p>Spade.</p>")).execute().body();

        assertEquals("DRAFT", draft.getStatus());
        assertEquals("LIVE", pages.publishPage("20001", draft.getId()).execute().body().getStatus());
        assertEquals("DRAFT", pages.revertPage("20001", draft.getId()).execute().body().getStatus());
        assertEquals("LIVE", pages.updatePage("20001", draft.getId(), true, false, new Page().setTitle("Garden tools"))
                .execute().body().getStatus());
        List<Page> live = pages.listPages("20001", Arrays.asList("LIVE"), null, true).execute().body().getItems();
        assertEquals("Garden tools", live.get(0).getTitle());
        assertEquals("<p>Spade.</p>", server.store().page("20001", draft.getId()).getContent());
    }

    @Test
    public void uploadsAPhotoInTwoStepsAndItsUrlServesTheBytes() throws Exception {
        PhotoUploadApi photos = api.providePhotoUploadApi(network.providePhotos(settings, client));
        byte[] bytes = {1, 2, 3, 4};

        PhotoServiceResponse session = photos.createUploadSession(new CreatePhotoUploadSession("30001", "pea.jpg", "4"))
                .execute().body();
        String putUrl = session.getSessionStatus().getExternalFieldTransfers().get(0).getPutInfo().getUrl();
        PhotoServiceResponse done = photos.uploadContent(putUrl,
                RequestBody.create(MediaType.parse("application/octet-stream"), bytes)).execute().body();
        String url = done.getSessionStatus().getAdditionalInfo().getUploaderServiceGoogleRupioAdditionalInfo()
                .getCompletionInfo().getCustomerSpecificInfo().getUrl();
        // the editor shows it at full size: /s1600/ before the file name
        String shown = url.substring(0, url.lastIndexOf('/')) + "/s1600" + url.substring(url.lastIndexOf('/'));

        assertTrue(putUrl, putUrl.startsWith(server.photosUrl() + "resumable?AuthUser=0&upload_id="));
        assertArrayEquals(bytes, new OkHttpClient().newCall(new Request.Builder().url(shown).build()).execute().body().bytes());
        assertEquals("30001", server.store().photos().get(0).albumId);
    }
}
