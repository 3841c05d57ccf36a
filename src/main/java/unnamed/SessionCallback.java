/*
 * Callback covering start, session creation and attachment, item submission with a listener, and
 * finish.
 */
package unnamed;

public interface SessionCallback {

    void start();

    Session createSession(int index, SessionInfo info);
    void attach(Session session);
    void submit(SessionItem item, boolean flag, SessionListener callback);

    void finish();
}
