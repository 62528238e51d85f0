package app.core;

/**
 * The singleton component's base (Hilt generates it per app as the SingletonC class); ServiceComponent extends it.
 */
public abstract class ComponentBase {
}
