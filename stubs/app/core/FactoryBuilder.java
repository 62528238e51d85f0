package app.core;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KClass;

/**
 * Stand-in: the library's view-model factory builder (CommandLimit kind 9), made with the count of
 * initializers it takes; register adds one for a view-model class and build gives the factory.
 */
public final class FactoryBuilder {
    private final InitializerViewModelFactoryBuilder builder = new InitializerViewModelFactoryBuilder();

    public FactoryBuilder(int count) {
    }

    public void register(KClass viewModelClass, Function1 initializer) {
        builder.addInitializer(viewModelClass, initializer);
    }

    public ViewModelProvider.Factory build() {
        return builder.build();
    }
}
