/*
 * Receives binder transactions for the IAdOverlay interface and turns each transaction code into a
 * call on the abstract overlay methods that subclasses implement. asInterface gives callers the
 * local object when the binder is in the same process, or an AdOverlayProxy around the binder
 * otherwise.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class AdOverlayStub extends BinderStub implements AdOverlayInterface {
	/**
	 * Returns null for a null binder. The local lookup only succeeds when the descriptor here
	 * matches the one the constructor passes to super.
	 */
	public static AdOverlayInterface asInterface(IBinder binder) {
		if (binder == null) {
			return null;
		} else {
			IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.overlay.client.IAdOverlay");
			return (AdOverlayInterface) (localInterface instanceof AdOverlayInterface ? (AdOverlayInterface) localInterface : new AdOverlayProxy(binder));
		}
	}

	@Override
	public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
		// Unknown codes return false, so the caller treats the transaction as unhandled. Handled
		// codes write the no-exception header before any result value.
		switch (code) {
			case 1:
				Object savedState = ParcelUtils.readTyped(data, Bundle.CREATOR);
				this.onCreate((Bundle) savedState);
				reply.writeNoException();
				break;
			case 2:
				this.onRestart();
				reply.writeNoException();
				break;
			case 3:
				this.onStart();
				reply.writeNoException();
				break;
			case 4:
				this.onResume();
				reply.writeNoException();
				break;
			case 5:
				this.onPause();
				reply.writeNoException();
				break;
			case 6:
				// The bundle is written back after onSaveInstanceState, so anything the handler
				// put into it reaches the caller.
				Bundle outState = ParcelUtils.readTyped(data, Bundle.CREATOR);
				this.onSaveInstanceState(outState);
				reply.writeNoException();
				ParcelUtils.writeTyped(reply, outState);
				break;
			case 7:
				this.onStop();
				reply.writeNoException();
				break;
			case 8:
				this.onDestroy();
				reply.writeNoException();
				break;
			case 9:
				this.onOverlayEvent();
				reply.writeNoException();
				break;
			case 10:
				this.onBackPressed();
				reply.writeNoException();
				break;
			case 11:
				boolean result = this.isActive();
				reply.writeNoException();
				ParcelUtils.writeBoolean(reply, result);
				break;
			case 12:
				// Arguments are read in the order the sender wrote them: two ints, then a typed
				// Intent.
				this.onActivityResult(data.readInt(), data.readInt(), ParcelUtils.readTyped(data, Intent.CREATOR));
				reply.writeNoException();
				break;
			case 13:
				this.attachWrapper(RemoteObject.Stub.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				break;
			default:
				return false;
		}

		return true;
	}

	public AdOverlayStub() {
		super("com.google.android.gms.ads.internal.overlay.client.IAdOverlay");
	}
}
