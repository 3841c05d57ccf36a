/*
 * A callback interface that receives a single String through onResult.
 */
package unnamed;

public interface StringCallback {
    void onResult(String callback);
}
