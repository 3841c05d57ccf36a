/*
 * Wraps PackageManager lookups and caller checks for the held context. The lookup methods pass
 * their arguments straight through and let NameNotFoundException propagate. The caller checks use
 * the Binder calling UID, which names the remote caller only while an incoming IPC call is being
 * handled.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;

public class PackageInfoHelper {


    public final Context context;


    public PackageInfoHelper(final Context context) {
        this.context = context;
    }


    public ApplicationInfo getApplicationInfo2(final String packageName, final int flags)
            throws PackageManager.NameNotFoundException {

        return context.getPackageManager().getApplicationInfo(packageName, flags);
    }


    public PackageInfo getPackageInfo2(final String packageName, final int flags)
            throws PackageManager.NameNotFoundException {

        return context.getPackageManager().getPackageInfo(packageName, flags);
    }


    /**
     * The ApplicationInfo is looked up with flags 0, and its label is then resolved. An unknown
     * package throws NameNotFoundException before any label lookup.
     */
    public CharSequence getAppLabel(final String packageName) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationLabel(
                context.getPackageManager().getApplicationInfo(packageName, 0));
    }


    public boolean isCallerInstantApp() {

        // A call from this process's own UID is answered for this app itself.
        if (Binder.getCallingUid() == android.os.Process.myUid()) {
            return Assertions.isInstantApp(context);
        }
        // Other callers are checked only when this version test passes, and otherwise they always
        // count as not instant. A UID with no name gives false.
        if (Assertions.isAtLeastN()) {
            final String packageName = context.getPackageManager().getNameForUid(Binder.getCallingUid());
            if (packageName != null) {
                return context.getPackageManager().isInstantApp(packageName);
            }
            return false;
        }
        return false;
    }


    @TargetApi(19)
    public final boolean checkCallingPackage(final int uid, final String packageName) {

        int sdkVersion = Build.VERSION.SDK_INT;
        // checkPackage throws SecurityException when the package does not belong to the UID. A
        // normal return means they match, and the exception becomes false.
        try {
            ((AppOpsManager) this.context.getSystemService(Context.APP_OPS_SERVICE)).checkPackage(uid, packageName);
            return true;
        }
        catch (SecurityException exception) {
            return false;
        }
    }
}
