package app.core;

/**
 * The component's {@link PairingIntentSource} for PairingLauncher (ServiceFactory2 builds it with no
 * arguments).
 */
public final class PairingIntentFactory implements PairingIntentSource {
}
