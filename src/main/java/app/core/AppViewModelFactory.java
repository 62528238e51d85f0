package app.core;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * The view-model factory the activity's screens get (Hilt's view-model factory): it builds the app's view
 * models from the singleton component (the auth view model, {@link SearchController}, so far), and any other
 * through its no-argument constructor, as Hilt's factory hands those to the activity's default factory.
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
        return new ViewModelProvider.NewInstanceFactory().create(modelClass);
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
