/*
 * Turns the signed-in account into a Result holding its display name, e-mail and photo URL as
 * text. The lookup runs inside the callable handed to UseCase.fromCallable, not while the
 * Observable is being built.
 */
package unnamed;

import android.net.Uri;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import io.reactivex.Observable;

/**
 * The signed-in user's name, e-mail and picture URL, read from the account when subscribed.
 */
public class GetUserInfo extends UseCase<GetUserInfo.Params, GetUserInfo.Result> {
    public final EmailManager emailManager;
    public final UploadedPhotoDao photoDao;

    public GetUserInfo(EmailManager emailManager, UploadedPhotoDao photoDao) {
        this.emailManager = emailManager;
        this.photoDao = photoDao;
    }

    public static class Params implements UseCase.UseCaseParams {
        public final boolean refresh;

        public Params(boolean refresh) {
            this.refresh = refresh;
        }
    }

    public static class Result implements UseCase.UseCaseResult {
        public final String name;
        public final String email;
        /** Null when the account has no picture. */
        public final String avatarUrl;

        public Result(String name, String email, String avatarUrl) {
            this.name = name;
            this.email = email;
            this.avatarUrl = avatarUrl;
        }
    }

    /** Fails with IllegalStateException when no one is signed in. */
    @Override
    public Observable<Result> buildUseCase(Params params) {
        return UseCase.fromCallable(() -> {
            GoogleSignInAccount account = emailManager.getAccount();
            // Checked before any field is read, so a missing account never produces a Result with
            // a null name and e-mail.
            if (account == null) {
                throw new IllegalStateException("No signed-in account");
            }
            // The photo URI is optional and is converted only when present, so an account without
            // a picture gives Result(name, email, null).
            Uri photo = account.getPhotoUrl();
            return new Result(account.getDisplayName(), account.getEmail(), photo == null ? null : photo.toString());
        });
    }
}
