package app.core;

/** ResidentialController's companion: no members of its own are called. */
public final class ResidentialCompanion {
}
