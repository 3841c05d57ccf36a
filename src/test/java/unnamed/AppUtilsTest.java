/*
 * Checks AppUtils' two HTML helpers on one sample: finding local image paths, then swapping them
 * for uploaded urls.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The editor's photo upload: local image paths found in the HTML, then swapped for uploaded urls. */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
  @Test
  public void localImagesAreFoundAndReplacedByTheirUploadedUrls() {
    String html = "<p>Hi <a href=\"/cache/PendingUploads/a.jpg\"><img src=\"/cache/PendingUploads/a.jpg\"></a></p>"
        + "<img src=\"https://img/old.jpg\"><img src=\"/cache/PendingUploads/b.png\">";
    // a.jpg appears in both an href and an img src yet is listed once, and the https image is
    // skipped, so two paths come back in document order.
    assertEquals(Arrays.asList("/cache/PendingUploads/a.jpg", "/cache/PendingUploads/b.png"),
        AppUtils.extractLocalImageSrcs(html));

    String done = AppUtils.replaceImageSources(html, Arrays.asList("https://img/u/a.jpg", "https://img/u/b.png"));
    // Each uploaded url gains an s1600 segment before its file name, in href and src alike.
    assertEquals("<p>Hi <a href=\"https://img/u/s1600/a.jpg\"><img src=\"https://img/u/s1600/a.jpg\"></a></p>"
        + "<img src=\"https://img/old.jpg\"><img src=\"https://img/u/s1600/b.png\">", done);
    // An empty url list leaves the HTML unchanged.
    assertEquals(html, AppUtils.replaceImageSources(html, Collections.<String>emptyList()));
  }
}
