/*
 * Stand-in for the MSA OAID SDK's id holder (not served by any registry here).
 */
package com.bun.supplier;

public interface IdSupplier {
    String getOAID();
}
