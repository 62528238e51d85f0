/*
 * Lists three actions for a cache entry; their declaration order fixes each constant's ordinal.
 */
package app.core;

public enum CacheAction {
   Remove,
   Retain,
   Refresh;
}
