/*
 * Stores the arguments of a store query so the query can run later as a Callable. call first runs
 * the host's checkInitialized and then queries the host's store with the saved authority,
 * selection and sort order.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class ProviderQueryTask implements Callable {
    public final DataService owner;
    public final String authority;
    public final String selection;
    public final String sortOrder;

    public ProviderQueryTask(DataService owner, String authority, String selection, String sortOrder) {
        this.owner = owner;
        this.authority = authority;
        this.selection = selection;
        this.sortOrder = sortOrder;
    }

    @Override
    public final Object call() {
        DataService service = this.owner;
        service.host.checkInitialized();
        return service.host.getStore().query(this.authority, this.selection, this.sortOrder);
    }
}
