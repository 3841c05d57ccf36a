/*
 * Creates view models by looking up the requested class in a map of providers and returning what
 * that provider gives.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.Map;

import javax.inject.Provider;

/** Makes the view models a screen asks ViewModelProviders for, each from its own provider. */
public class ViewModelFactory implements ViewModelProvider.Factory {
    public final Map<Class<? extends ViewModel>, ? extends Provider> creators;

    public ViewModelFactory(Map<Class<? extends ViewModel>, ? extends Provider> creators) {
        this.creators = creators;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // The lookup is by exact class, so a subclass or superclass of a mapped key finds no
        // provider.
        Provider creator = creators.get(modelClass);
        if (creator == null) {
            throw new IllegalArgumentException("No provider for view model " + modelClass.getName());
        }
        // The cast is unchecked: a provider that returns another type fails later, where the
        // caller uses the result as T.
        return (T) creator.get();
    }
}
