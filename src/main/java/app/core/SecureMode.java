package app.core;

/**
 * Inherit takes the surrounding setting; the other two force it on or off.
 */
public enum SecureMode {
    Inherit, SecureOn, SecureOff
}
