/*
 * Wraps a given advertising identifier through Preconditions3.immediateResult. For advertising
 * info it returns a new submitter at once, and queues an AdvertisingIdFetcher holding that
 * submitter on the default executor when AdClientUtils.isAvailable accepts the context.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.concurrent.Executor;

public final class AdvertisingIdProvider implements AdvertisingIdSource
{
    @Override
    public final ParsedResult<String> wrapIdentifier( String advertisingId, PackageInfo packageInfo )
    {
        return Preconditions3.immediateResult( advertisingId );
    }

    @Override
    public final ParsedResult<AdvertisingIdClient.Info> fetchAdvertisingInfo( Context context )
    {
        AdResponseSubmitter<AdvertisingIdClient.Info> advertisingIdSubmitter = new AdResponseSubmitter<>();
        AdClientUtils clientUtils = AdServices.instance.clientUtils;

        // When this check fails nothing is queued, and the caller still gets the submitter.
        if ( AdClientUtils.isAvailable( context ) )
        {
            Executor executor = AdExecutors.DEFAULT_EXECUTOR;
            executor.execute( new AdvertisingIdFetcher( context, advertisingIdSubmitter ) );
        }

        return advertisingIdSubmitter;
    }
}
