package unnamed;

import com.ixrinix.android.base.data.database.IxriNixDatabase;
import com.ixrinix.android.ui.account.AccountActivity;

/** What the account screen's graph makes: the view, and the use case that reads the user's profile. */
public class AccountActivityModule {
    public final AccountActivity activity;

    public AccountActivityModule(AccountActivity activity) {
        this.activity = activity;
    }

    public AccountView provideView() {
        return activity;
    }

    public GetUserInfo provideProfileUseCase(EmailManager emailManager, IxriNixDatabase database) {
        return new GetUserInfo(emailManager, database.uploadedPhotoDao());
    }
}
