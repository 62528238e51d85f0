package app.core;

/**
 * Only a named subtype of FocusDirections.
 */
public abstract class BaseTask extends FocusDirections {}
