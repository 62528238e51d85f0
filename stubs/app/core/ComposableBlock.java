package app.core;

/** Stand-in: Compose's ComposableLambdaImpl under the name the server list gives it (see {@link SpringConfig}). */
public class ComposableBlock extends SpringConfig {
    public ComposableBlock(int key, Object block, boolean tracked) {
        super(key, block, tracked);
    }
}
