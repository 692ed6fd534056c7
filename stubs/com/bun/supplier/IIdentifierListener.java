/*
 * Stand-in for the MSA OAID SDK's result listener (not served by any registry here).
 */
package com.bun.supplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
