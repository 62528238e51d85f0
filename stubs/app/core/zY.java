package app.core;

/** Stand-in: materializeModifier (U), the view-model factory of an owner (r) and Modifier.then (p) under their shrunk holder's name. */
public final class zY {
    private zY() {
    }

    public static ModifierFactory U(CoroutineScope3 composer, Object modifier) {
        return OwnerKt.U(composer, modifier);
    }

    public static fU r(u41 owner, CoroutineScope3 composer) {
        return new fU(OwnerKt.r((ViewModelStoreOwner) owner, composer));
    }

    public static ModifierFactory p(Object modifier, Object element) {
        return ModifierFactory.of(modifier).then(element);
    }

    /** Hilt's EntryPoints.get(context): the application's singleton component. */
    public static Object F(android.content.Context context) {
        // Takes no entry-point class, unlike Hilt's EntryPoints.get, which casts to one.
        return ((dagger.hilt.internal.GeneratedComponentManager<?>) context.getApplicationContext()).generatedComponent();
    }
}
