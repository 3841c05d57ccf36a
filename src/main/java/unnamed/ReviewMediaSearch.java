/*
 * Fixes MediaSearchBase to ReviewMedia by passing Media.Type.REVIEW to its constructor.
 */
package unnamed;

import com.here.android.mpa.search.Media;
import com.here.android.mpa.search.ReviewMedia;

public class ReviewMediaSearch extends MediaSearchBase<ReviewMedia> {

    public ReviewMediaSearch() {
        super(Media.Type.REVIEW);
    }
}
