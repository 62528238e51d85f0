/*
 * Adds no members of its own; an ActionHandler is just a BaseAction.
 */
package app.core;

public interface ActionHandler extends BaseAction {
}
