package app.core;

/** ResidentialDnsResolver's companion: no members of its own are called. */
public final class ResolverCompanion {
}
