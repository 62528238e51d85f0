package app.core;

/** The interaction that ProviderHolder and WrapperAdapter carry; it has no members. */
public interface SpecKind2 {}
