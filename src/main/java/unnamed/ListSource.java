package unnamed;

import androidx.lifecycle.LiveData;

import java.util.List;

/** Where a screen's list comes from: the items, as they load. */
public interface ListSource<T> {
    LiveData<List<T>> getItems();
}
