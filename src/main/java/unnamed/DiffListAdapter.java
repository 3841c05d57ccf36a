/*
 * RecyclerView adapter that changes its list through DiffUtil. Each submitted list is queued,
 * diffed against the current items on a new background thread, and applied on the main thread.
 * pendingLists is the queue both stages share: its head is the list being diffed. After each
 * dispatch only the newest waiting list is kept, so lists submitted in between are skipped.
 * Dispatch touches the queue on the main thread, so submitList must be called there too.
 * Subclasses supply the DiffUtil.Callback.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayDeque;
import java.util.List;

public abstract class DiffListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    // Computes the diff off the main thread and posts the result back to it.
    private static class DiffTask implements Runnable {
        private static class DiffDispatchTask implements Runnable {
            private final DiffTask diffTask;
            private final DiffUtil.DiffResult result;

            DiffDispatchTask(DiffTask diffTask, DiffUtil.DiffResult result) {
                this.diffTask = diffTask;
                this.result = result;
            }

            @Override
            public void run() {
                // Swapping items and dispatching updates in the same main-thread step keeps
                // getItemCount in line with the notifications RecyclerView receives.
                diffTask.adapter.items = diffTask.list;
                result.dispatchUpdatesTo(diffTask.adapter);

                // Only the newest waiting list is diffed next
                diffTask.adapter.pendingLists.remove();
                // Whatever remains was submitted during the diff. Example: with A just applied and
                // B, C waiting, only C is kept, and the next diff goes from A straight to C.
                if (!diffTask.adapter.pendingLists.isEmpty()) {
                    if (diffTask.adapter.pendingLists.size() > 1) {
                        final List newList = diffTask.adapter.pendingLists.isEmpty() ? diffTask.adapter.items : (List) diffTask.adapter.pendingLists.peekLast();
                        diffTask.adapter.pendingLists.clear();
                        diffTask.adapter.pendingLists.add(newList);
                    }
                    diffTask.adapter.startDiff((List) diffTask.adapter.pendingLists.peek());
                }
            }
        }

        private final DiffListAdapter adapter;
        private final List list;

        DiffTask(DiffListAdapter adapter, List list) {
            this.adapter = adapter;
            this.list = list;
        }

        @Override
        public void run() {
            // detectMoves is false, so a moved item is reported as a removal plus an insertion.
            final DiffUtil.DiffResult result = DiffUtil.calculateDiff(adapter.createCallback(adapter.items, list), false);
            adapter.mainHandler.post(new DiffDispatchTask(this, result));
        }
    }
    public final ArrayDeque<List<T>> pendingLists = new ArrayDeque<>();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public List<T> items;

    public DiffListAdapter(List<T> items) {
        this.items = items;
    }

    public abstract DiffUtil.Callback createCallback(List<T> oldList, List<T> newList);

    public final void startDiff(List<T> list) {
        // Each diff gets its own thread; submitList starts one only when none is in flight, so
        // diffs run one at a time.
        new Thread(new DiffTask(this, list)).start();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void submitList(List<T> list) {
        this.pendingLists.add(list);
        // Size 1 means this list is the only one queued, so its diff starts now; otherwise it
        // waits for the running diff's dispatch to pick it up.
        if (this.pendingLists.size() == 1) {
            startDiff(list);
        }
    }
}
