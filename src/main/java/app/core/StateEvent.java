package app.core;

/** An event that ProviderHolder stands for; it has no members. */
public interface StateEvent {}
