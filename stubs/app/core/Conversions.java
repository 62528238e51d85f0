package app.core;

/**
 * Stand-in: Compose helpers callers reach under this name: the theme's colour scheme and
 * typography, colour packing, and the Image composable (an "image" node with the painter's resource
 * name and content description; scaling, alpha and colour filter are ignored); and install, kotlin's
 * lazy (a value built on first use by the initializer), which the nav controller calls under this name;
 * and rememberLauncherForActivityResult (rememberLauncher).
 */
public final class Conversions {
    private Conversions() {
    }

    public static kotlin.Lazy install(kotlin.jvm.functions.Function0 initializer) {
        return kotlin.LazyKt.lazy(initializer);
    }

    public static TextStyleHolder colors(CoroutineScope3 composer) {
        return (TextStyleHolder) composer.consume(LocalKey.COLORS);
    }

    public static TextStyles typography(CoroutineScope3 composer) {
        return (TextStyles) composer.consume(LocalKey.TYPOGRAPHY);
    }

    /** Color(0xAARRGGBB). */
    public static long color(long argb) {
        return Colors.fromLong(argb);
    }

    public static int toArgb(long color) {
        return Colors.toArgb(color);
    }

    public static long fromArgb(int argb) {
        return Colors.fromArgb(argb);
    }

    public static void image(Object painter, String contentDescription, Object modifier, Object alignment, Object contentScale,
            float alpha, Object colorFilter, CoroutineScope3 composer, int changed, int defaults) {
        // Alignment is dropped too, and the painter is never loaded or drawn; only the content
        // description and, for a PainterHandle, its name reach the node.
        CoroutineScope3.Node node = composer.emit("image");
        node.text = contentDescription;
        if (painter instanceof PainterHandle && ((PainterHandle) painter).name != null) {
            node.semantics.put("painter", ((PainterHandle) painter).name);
        }
        CoroutineScope3.applyModifier(node, modifier);
    }

    /**
     * rememberLauncherForActivityResult(contract, onResult): a launcher registered, under a key kept for
     * this call site, with the activity's result registry (the host context's, or a context it wraps).
     * The result goes to the onResult of the latest composition; one the registry kept for the key while
     * its callback was away is delivered when it registers. Forgotten, the key is unregistered.
     */
    public static ResultLauncher rememberLauncher(ResultContract contract, kotlin.jvm.functions.Function1 onResult,
            CoroutineScope3 composer, int changed) {
        composer.startReplaceGroup(-1408504823);
        Object value = composer.rememberedValue();
        if (!(value instanceof RegisteredLauncher)) {
            // The contract is taken only here, on the first composition, and later passes keep it,
            // where Compose's launcher follows the latest contract; the key comes from a
            // process-wide counter rather than a saved value, so unlike Compose's rememberSaveable
            // key it does not survive recreation.
            value = new RegisteredLauncher(registryOf(composer.context()), contract);
            composer.updateRememberedValue(value);
        }
        RegisteredLauncher registered = (RegisteredLauncher) value;
        registered.onResult = onResult;
        composer.endReplaceGroup();
        return registered.launcher;
    }

    private static ResultRegistry registryOf(android.content.Context context) {
        for (android.content.Context each = context; each != null; each = each instanceof android.content.ContextWrapper
                ? ((android.content.ContextWrapper) each).getBaseContext() : null) {
            if (each instanceof Canvas2) {
                return ((Canvas2) each).activityResultRegistry;
            }
        }
        throw new IllegalStateException("No ActivityResultRegistryOwner was provided via LocalActivityResultRegistryOwner");
    }

    /** A remembered launcher: registered when remembered, unregistered when forgotten. */
    static final class RegisteredLauncher implements CoroutineScope3.Forgettable {
        private static final java.util.concurrent.atomic.AtomicInteger NEXT = new java.util.concurrent.atomic.AtomicInteger();

        final ResultLauncher launcher;
        kotlin.jvm.functions.Function1 onResult;

        RegisteredLauncher(ResultRegistry registry, ResultContract contract) {
            this.launcher = new ResultLauncher(registry, "compose_rq#" + NEXT.getAndIncrement(), contract, 1);
        }

        @Override
        public void remember() {
            ResultRegistry registry = launcher.registry;
            String key = launcher.key;
            registry.registerKey(key);
            A70 callback = result -> {
                if (onResult != null) {
                    onResult.invoke(result);
                }
            };
            // Registered as the first commit's RegistryObserver registers a started key, with what the registry kept.
            new RegistryObserver(registry, key, callback, launcher.contract).g(null, V40.ON_START);
        }

        @Override
        public void forget() {
            launcher.unregister();
        }
    }
}
