package app.core;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * The view-model factory the activity's screens get (Hilt's view-model factory): it builds each view model
 * the screens ask for from the singleton component. The auth view model ({@link SearchController}) is the one
 * so far; a class it does not know is refused.
 */
public final class AppViewModelFactory implements ViewModelProvider.Factory {
    public final ServiceComponent component;

    public AppViewModelFactory(ServiceComponent component) {
        this.component = component;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(Class<T> modelClass) {
        if (modelClass == SearchController.class) {
            return (T) new SearchController((AuthManager) component.authManager.get());
        }
        throw new IllegalArgumentException("No view model " + modelClass.getName());
    }

    /** viewModel() in a composable: the owner's instance of the class, made by this factory the first time. */
    public static <T extends ViewModel> T viewModel(Class<T> modelClass, CoroutineScope3 composer) {
        ViewModelStoreOwner owner = OwnerLookup.current(composer);
        if (owner == null) {
            throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
        }
        Context app = composer.context().getApplicationContext();
        ServiceComponent component = (ServiceComponent) ((CoroutineHost) app).getDelegateValue();
        return new ViewModelProvider(owner, new AppViewModelFactory(component)).get(modelClass);
    }
}
