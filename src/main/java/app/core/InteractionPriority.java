/*
 * Three priority levels, whose ordinals run 0 to 2 in declaration order.
 */
package app.core;

public enum InteractionPriority {
    Default,
    UserInput,
    PreventUserInput;

    InteractionPriority() {
    }
}
