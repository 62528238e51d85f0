package app.core;

/** Stand-in: Compose's PaddingValues under the name the paywall and server-list content give the scaffold's padding. */
public interface ContentPaddingValues extends ContentPadding {
}
