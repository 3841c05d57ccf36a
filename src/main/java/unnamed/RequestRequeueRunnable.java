package unnamed;

import com.mopub.network.MoPubRequestQueue;
import com.mopub.volley.Request;

public class RequestRequeueRunnable implements Runnable {
    public final MoPubRequestQueue.c parent;
    public final Request request;

    public RequestRequeueRunnable(final MoPubRequestQueue.c owner, final MoPubRequestQueue moPubRequestQueue, final Request request) {
        parent = owner;
        this.request = request;
    }

    // Takes the request out of the queue's held requests and adds it to the queue again.
    @Override
    public void run() {
        parent.this$0.l.remove(request);
        parent.this$0.add(request);
    }
}
