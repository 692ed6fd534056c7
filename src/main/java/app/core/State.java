/*
 * The module's state enum; DEFAULT is its only value.
 */
package app.core;

public enum State {
    DEFAULT
}
