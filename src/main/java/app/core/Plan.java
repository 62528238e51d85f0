package app.core;

/** The carrier endpoint a session's lane works to (SessionTask reads the lane's endpoint under this name); {@link PortRange} is it. */
public interface Plan {
}
