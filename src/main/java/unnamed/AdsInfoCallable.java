/*
 * Collects a snapshot of ad-related facts about the input's context and returns it as one AdsInfo
 * value when called, so the work can be handed to an executor. It reads, in order, the consent
 * state, whether the user is online, the configured package name, the trust check, the target SDK,
 * and two versions of the ads dynamite module.
 */
package unnamed;

import android.content.pm.ApplicationInfo;

import com.google.android.gms.ads.internal.zzq;
import com.google.android.gms.dynamite.DynamiteModule;

import java.util.concurrent.Callable;

public final class AdsInfoCallable implements Callable {

    public final AdsInfoInput input;

    @Override
    public final Object call() {

        AdsInfoInput input = this.input;
        boolean personalized = ConsentChecker.forContext(input.context).isEnabled();
        zzq.zzkq();
        boolean userOnline = AdDeviceUtils.isUserOnline(input.context);
        String packageName = input.config.packageName;
        zzq.zzks();
        boolean trusted = AdRuntimeUtils.isTrusted();
        zzq.zzkq();
        ApplicationInfo appInfo = input.context.getApplicationInfo();
        // A missing ApplicationInfo gives a target API of 0 instead of throwing.
        int targetApi = appInfo == null ? 0 : appInfo.targetSdkVersion;
        int client = DynamiteModule.b(input.context, "com.google.android.gms.ads.dynamite");
        int server = DynamiteModule.a(input.context, "com.google.android.gms.ads.dynamite");

        return new AdsInfo(personalized, userOnline, packageName, trusted, targetApi, client, server);
    }

    public AdsInfoCallable(AdsInfoInput input) {
        this.input = input;
    }
}
