package app.core;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Stand-in: two helpers the shrinker merged under one name: r is hilt-navigation-compose's view-model
 * factory for an owner (the app's view models from the singleton component, any other view model
 * through its no-argument constructor, as Hilt's factory hands those to its delegate), and U is
 * Compose's materializeModifier.
 */
public final class OwnerKt {
    private OwnerKt() {
    }

    public static ViewModelProvider.Factory r(ViewModelStoreOwner owner, CoroutineScope3 composer) {
        Context app = composer.context().getApplicationContext();
        AppViewModelFactory components = new AppViewModelFactory((ServiceComponent) ((CoroutineHost) app).getDelegateValue());
        ViewModelProvider.Factory plain = new ViewModelProvider.NewInstanceFactory();
        return new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                try {
                    return components.create(modelClass);
                } catch (IllegalArgumentException notComponentBuilt) {
                    return plain.create(modelClass);
                }
            }
        };
    }

    public static ModifierFactory U(CoroutineScope3 composer, Object modifier) {
        return ModifierMaterializer.materialize(composer, modifier);
    }
}
