/*
 * Three kinds of set change: none, add or remove.
 */
package app.core;

public enum SetOperation {
    NO_OP,
    ADD,
    REMOVE
}
