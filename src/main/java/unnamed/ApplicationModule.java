/*
 * Creates the app's shared objects on demand: each create method returns a fresh concrete
 * instance, and the constructor keeps the Application it is given.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.ixrinix.android.billing.iab.IabHelper;

public class ApplicationModule {
    public Application application;

    public ApplicationModule(@NonNull Application application) {
        this.application = application;
    }

    public AccountManager createTracker() {
        return new AccountManagerImpl();
    }

    /**
     * Each call builds a separate helper from the given context and key.
     */
    public IabHelper createIabHelper(Application context, String base64PublicKey) {
        return new IabHelper(context, base64PublicKey);
    }

    public NotificationCenter createRenderer(Context context) {
        return new NotificationCenterImpl(context);
    }
}
