package app.core;

/**
 * What MainActivity's injection casts its component to before reading it as an activity component.
 */
public interface Provider2 {
}
