/*
 * Supplies a Payload value source and creates a Task from a Request and its callback.
 */
package unnamed;

public abstract class RequestFactory implements SourceProvider<Payload> {

    @Override
    public abstract ValueSource<Payload> getSource();
    public abstract Task createTask(Request request, TaskCallback listener);
    
}
