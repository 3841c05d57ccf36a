/*
 * Hands out a lazily loaded list LiveData and reuses it across calls until the signed-in user
 * changes. For the "Posts" and "Pages" list types, a dirty flag in settings also forces a reload,
 * and the flag is cleared as it is consumed. A reload resets the cursor, creates a fresh LiveData
 * and calls the subclass's loadItems to fill it.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;

import java.util.List;

public abstract class CachedListViewModel<T> extends ViewModelBase implements ListSource<T> {
    public String cursor;
    public MutableLiveData<List<T>> items;
    public AppSettings settings;
    public String listType;
    public String lastUserId = "";

    public MutableLiveData<List<T>> getItems() {
        boolean dataChanged = false;

        if (items != null) {  // Items have been loaded before.
            // Example: for listType "Posts", the same user, and postsDirtyKey true, the flag is
            // set back to false and a new LiveData is built. The next call, with the flag now
            // false, returns that same instance.
            if (lastUserId.equals(settings.getUserId())) {
                if ("Posts".equals(listType) &&
                        settings.getPreferences().getBoolean(settings.postsDirtyKey, false)) {
                    settings.setPostsDirty(false);
                    dataChanged = true;
                }
                else if ("Pages".equals(listType) &&
                        settings.getPreferences().getBoolean(settings.pagesDirtyKey, false)) {
                    settings.setPagesDirty(false);
                    dataChanged = true;
                }
            }
            else{ dataChanged = true; }
        }

        if (items != null && !dataChanged){
            return items;
        }

        lastUserId = settings.getUserId();
        // Clearing the cursor makes loadItems start again from the first page for the current
        // user.
        cursor = null;

        // Observers of the earlier LiveData are not moved over, so callers must observe the object
        // returned after a reload.
        items = new MutableLiveData<List<T>>();
        loadItems();

        return items;
    }

    public abstract void loadItems();

    public abstract void resetItems();
}
