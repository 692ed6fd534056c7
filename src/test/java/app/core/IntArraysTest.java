/*
 * Checks IntArrays: copyPrefix(n) is expected to give 1 through n, and an empty array for 0;
 * decrement(5) gives 4, while decrement(0) throws NullPointerException.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class IntArraysTest {

    @Test
    public void copyPrefixAndDecrementOfZero() {
        assertArrayEquals(new int[]{1, 2, 3}, IntArrays.copyPrefix(3));
        assertArrayEquals(new int[0], IntArrays.copyPrefix(0));
        assertEquals(4, IntArrays.decrement(5));
        assertThrows(NullPointerException.class, () -> IntArrays.decrement(0));
    }
}
