// Stand-in for Fabric, the host of the crash-reporting kits (not served): keeps the kits it is given, reports nothing.
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CrashReporting {
    /** One kit the host runs (crash reports, answers). */
    public interface Kit {
    }

    private static CrashReporting installed;

    public final Context context;
    public final List<Kit> kits;
    public final boolean debuggable;

    CrashReporting(Builder builder) {
        context = builder.context;
        kits = Collections.unmodifiableList(new ArrayList<>(builder.kits));
        debuggable = builder.debuggable;
    }

    public static void install(CrashReporting crashReporting) {
        installed = crashReporting;
    }

    /** The installed kit of this type, or null before install or when none was added. */
    public static <T extends Kit> T getKit(Class<T> type) {
        if (installed != null) {
            for (Kit kit : installed.kits) {
                if (type.isInstance(kit)) {
                    return type.cast(kit);
                }
            }
        }
        return null;
    }

    public static class Builder {
        public boolean debuggable;
        private final Context context;
        private final List<Kit> kits = new ArrayList<>();

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder addKits(Kit... kits) {
            this.kits.addAll(Arrays.asList(kits));
            return this;
        }

        public CrashReporting build() {
            return new CrashReporting(this);
        }
    }
}
