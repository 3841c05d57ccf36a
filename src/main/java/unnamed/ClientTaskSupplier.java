/*
 * Each get call wraps this supplier in a new ClientTaskFactory and hands it to the stored task
 * runner, returning the runner's ConfigResult task.
 */
package unnamed;

import android.content.Context;

public final class ClientTaskSupplier implements Provider2<ConfigResult> {

    public final TaskRunnerBase taskRunner;


    public ClientTaskSupplier(Context context,
                              TaskRunnerBase taskRunner) {

        this.taskRunner = taskRunner;
    }


    @Override
    public final Task<ConfigResult> get() {

        TaskRunnerBase taskRunner = this.taskRunner;
        ClientTaskFactory taskFactory = new ClientTaskFactory(this);

        // The runner is cast to TaskRunner, so any other TaskRunnerBase type fails here.
        return ((TaskRunner) taskRunner).execute(taskFactory);
    }
}
