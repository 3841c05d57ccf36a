/*
 * Client-side Binder proxy that forwards rewarded-video mediation events to a remote listener.
 * Each callback takes a parcel from obtainParcel and writes the ad's ObjectWrapper as a strong
 * interface, or the reward Bundle in the case of onRewarded. It then appends any extra arguments
 * and sends the parcel with transact under a fixed code. The remote side reads the arguments in
 * the same order, so the write order and the codes together form the wire contract.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.ads.zzasd;

public final class RewardedVideoListenerProxy extends BaseRemoteProxy
        implements MediationRewardedVideoAdListener {

    /**
     * This descriptor names the remote interface that the proxy talks to, and it must match the
     * interface the service implements.
     */
    public RewardedVideoListenerProxy(IBinder iBinder) {
        super(iBinder,
                "com.google.android.gms.ads.internal.reward.mediation.client.IMediationRewardedVideoAdListener");
    }

    @Override
    public final void onAdClosed(ObjectWrapper objectWrapper) {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeStrongInterface(parcel, objectWrapper);
        // Each callback here has its own code, and changing any value sends the call to a
        // different method on the remote side.
        transact(5, parcel);
    }

    @Override
    public final void onAdClicked(ObjectWrapper objectWrapper) {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeStrongInterface(parcel, objectWrapper);
        transact(6, parcel);
    }

    @Override
    public final void onAdLoadedWithReward(ObjectWrapper objectWrapper,
                                           zzasd reward) {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeStrongInterface(parcel, objectWrapper);
        // The reward is written after the wrapper, in the order the remote side reads them.
        ParcelUtils.writeParcelable(parcel, reward);
        transact(7, parcel);
    }

    @Override
    public final void onAdFailedToLoad(ObjectWrapper objectWrapper,
                                       int errorCode) {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeStrongInterface(parcel, objectWrapper);
        // The error code follows the wrapper as a plain int.
        parcel.writeInt(errorCode);
        transact(2, parcel);
    }

    @Override
    public final void onRewardedVideoStarted(ObjectWrapper objectWrapper,
                                             int durationMs) {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeStrongInterface(parcel, objectWrapper);
        // The duration follows the wrapper as a plain int.
        parcel.writeInt(durationMs);
        transact(9, parcel);
    }

    @Override
    public final void onAdOpened(ObjectWrapper objectWrapper) {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeStrongInterface(parcel, objectWrapper);
        transact(3, parcel);
    }

    @Override
    public final void onAdStarted(ObjectWrapper objectWrapper) {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeStrongInterface(parcel, objectWrapper);
        transact(4, parcel);
    }

    @Override
    public final void onVideoEnded(ObjectWrapper objectWrapper) {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeStrongInterface(parcel, objectWrapper);
        transact(11, parcel);
    }

    @Override
    public final void onAdLoaded(ObjectWrapper objectWrapper) {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeStrongInterface(parcel, objectWrapper);
        transact(1, parcel);
    }

    @Override
    public final void onAdLeftApplication(ObjectWrapper objectWrapper) {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeStrongInterface(parcel, objectWrapper);
        transact(8, parcel);
    }

    @Override
    public final void onAdCompleted(ObjectWrapper objectWrapper) {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeStrongInterface(parcel, objectWrapper);
        transact(10, parcel);
    }

    @Override
    public final void onRewarded(Bundle bundle) {
        Parcel parcel = obtainParcel();
        // Unlike the other callbacks, this one sends only the Bundle, with no ObjectWrapper.
        ParcelUtils.writeParcelable(parcel, bundle);
        transact(12, parcel);
    }
}
