/*
 * Static helpers over a fixed five-element sequence: a guarded decrement and a copy of the first
 * elements of the sequence.
 */
package app.core;

public abstract class IntArrays {
    public static final int[] SEQUENCE = new int[]{1, 2, 3, 4, 5};

    /**
     * Returns {@code value - 1}; throws a NullPointerException for 0.
     */
    public static int decrement(int value) {
        if (value == 0) {
            throw null;
        }
        return value - 1;
    }

    public static int[] copyPrefix(int length) {
        int[] destination = new int[length];
        // copyPrefix(3) returns {1, 2, 3}; a length above 5 makes arraycopy throw
        // IndexOutOfBoundsException, and a negative length fails earlier at the array allocation.
        System.arraycopy(SEQUENCE, 0, destination, 0, length);
        return destination;
    }
}
