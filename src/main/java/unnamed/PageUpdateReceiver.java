package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads a list when the app reports that one of its items changed (the page_updated and
 * post_updated broadcasts of the editor and its workers).
 */
public class PageUpdateReceiver<T extends ViewModelBase> extends BroadcastReceiver {
    public final T viewModel;

    public PageUpdateReceiver(T viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        viewModel.refresh();
    }
}
