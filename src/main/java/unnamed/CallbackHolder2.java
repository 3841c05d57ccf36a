/*
 * Wraps an ApiManager.ApiClient as a BaseClient.ClientCallback and keeps it in the handler field.
 */
package unnamed;

public final class CallbackHolder2 implements BaseClient.ClientCallback {
    public final ApiManager.ApiClient handler;

    public CallbackHolder2(ApiManager.ApiClient client) {
        this.handler = client;
    }
}
