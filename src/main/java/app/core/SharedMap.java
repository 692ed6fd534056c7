/*
 * Holds one process-wide instance, created at class load, whose raw HashMap takes untyped keys and
 * values.
 */
package app.core;

import java.util.HashMap;

public final class SharedMap {
    public static final SharedMap shared = new SharedMap();
    public final HashMap entries = new HashMap<>();
}
