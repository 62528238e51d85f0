package app.core;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

/**
 * Stand-in: two helpers the shrinker merged under one name: r is hilt-navigation-compose's view-model
 * factory for an owner (AppViewModelFactory), and U is
 * Compose's materializeModifier.
 */
public final class OwnerKt {
    private OwnerKt() {
    }

    public static ViewModelProvider.Factory r(ViewModelStoreOwner owner, CoroutineScope3 composer) {
        // The owner is ignored here; hilt-navigation-compose returns null unless the owner is a
        // NavBackStackEntry.
        Context app = composer.context().getApplicationContext();
        return new AppViewModelFactory((ServiceComponent) ((CoroutineHost) app).getDelegateValue());
    }

    public static ModifierFactory U(CoroutineScope3 composer, Object modifier) {
        return ModifierMaterializer.materialize(composer, modifier);
    }
}
