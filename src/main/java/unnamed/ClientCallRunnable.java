/*
 * Defers a connection step: running it calls handleConnection on the wrapped API client.
 */
package unnamed;

public final class ClientCallRunnable implements Runnable {

    public final ApiManager.ApiClient call;

    public ClientCallRunnable(ApiManager.ApiClient apiClient) {
        this.call = apiClient;
    }

    @Override
    public final void run() {
        this.call.handleConnection();
    }
}
