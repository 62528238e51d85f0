package app.core;

/**
 * The activity-retained component's lifecycle entry point: SessionReleaser looks the component up
 * under this type and releases its retained lifecycle (ServiceHolder.lazyRoot). It declares no members.
 */
public interface Listener {
}
