/*
 * Exposes State.DEFAULT through a static getter; being abstract, the class cannot be instantiated
 * directly.
 */
package app.core;

public abstract class DefaultStates {
    public static State getDefault() {
        return State.DEFAULT;
    }
}
