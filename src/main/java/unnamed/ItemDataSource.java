/*
 * A DataSourceBase over Object keys and values, constructed from a BlogDao and AppSettings.
 */
package unnamed;

import androidx.annotation.NonNull;

public class ItemDataSource extends DataSourceBase<Object, Object> {

    public ItemDataSource(@NonNull BlogDao dao, @NonNull AppSettings settings) {
    }
}
