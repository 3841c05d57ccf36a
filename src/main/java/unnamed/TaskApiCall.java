/*
 * Runs one remote call against a connected API client and routes its failures into the result
 * payload's task. Remote failures become a Status and then an exception through the converter.
 * Runtime failures go straight to the task, and a dead binder is rethrown to the caller. Feature
 * and compatibility checks come from the remote call, and registerListener ties the payload to a
 * connection tracker.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Status;

public final class TaskApiCall<ResultT> extends ApiCallBase {

    public final RemoteCall<Api.ApiClientBase, ResultT> remoteCall;
    public final ResultPayload<ResultT> taskSource;
    public final StatusExceptionConverter exceptionMapper;

    public TaskApiCall(int featureId, RemoteCall<Api.ApiClientBase, ResultT> remoteCall, ResultPayload<ResultT> resultPayload, StatusExceptionConverter statusExceptionConverter) {
        super(featureId);
        this.taskSource = resultPayload;
        this.remoteCall = remoteCall;
        this.exceptionMapper = statusExceptionConverter;
    }

    @Override
    public final void doExecute(ApiManager.ApiClient<?> apiClient) throws DeadObjectException {
        try {
            this.remoteCall.execute(apiClient.client, this.taskSource);
        } catch (DeadObjectException e) {
            throw e;
        } catch (RemoteException e2) {
            Status status = StatusUtils.fromRemoteException(e2);
            taskSource.setException(this.exceptionMapper.toException(status));
        } catch (RuntimeException e3) {
            taskSource.task.trySetException(e3);
        }
    }

    @Override
    @Nullable
    public final Feature[] getRequiredFeatures(ApiManager.ApiClient<?> apiClient) {
        return this.remoteCall.features;
    }

    @Override
    public final boolean isCompatible(ApiManager.ApiClient<?> apiClient) {
        return this.remoteCall.compatible;
    }

    @Override
    public final void failWithStatus(@NonNull Status status) {
        taskSource.setException(this.exceptionMapper.toException(status));
    }

    @Override
    public final void failWithException(@NonNull RuntimeException runtimeException) {
        taskSource.task.trySetException(runtimeException);
    }

    @Override
    public final void registerListener(@NonNull ConnectionTracker apiTracker, boolean z) {
        ResultPayload<ResultT> resultPayload = taskSource;
        // The tracker records the payload with the flag, and a CompletionListener built from the
        // tracker and payload is attached to the payload's task.
        apiTracker.taskMap.put(resultPayload, Boolean.valueOf(z));
        resultPayload.task.addListener(new CompletionListener(apiTracker, resultPayload));
    }
}
