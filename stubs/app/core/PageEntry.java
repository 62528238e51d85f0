package app.core;

/** Stand-in: an entry of ServiceController's page slots (ActionHandler2 case 0); nothing builds one. */
public final class PageEntry {
}
