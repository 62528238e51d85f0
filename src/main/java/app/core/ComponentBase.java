package app.core;

/**
 * The singleton component's base (Hilt generates it per app as the SingletonC class); ServiceComponent extends it.
 * As Hilt's components are, it is a GeneratedComponent, so entry points (the workers') are read off it.
 */
public abstract class ComponentBase implements dagger.hilt.internal.GeneratedComponent {
}
