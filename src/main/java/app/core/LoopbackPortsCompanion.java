package app.core;

/** LoopbackPorts's companion; it holds nothing. */
public final class LoopbackPortsCompanion {
}
