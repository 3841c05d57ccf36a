package unnamed;

import android.content.Context;

/** What the page fetch is told about the app: its context and settings. */
public class PageNotifier {
    public final Context context;
    public final AppSettings settings;

    public PageNotifier(Context context, AppSettings settings) {
        this.context = context;
        this.settings = settings;
    }
}
