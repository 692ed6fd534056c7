/*
 * Stand-in for the TapTap SDK's open-log handle (the real SDK is not served by any registry
 * here): a log for one module at one version.
 */
package com.taptap.sdk.kit.internal.openlog;

public interface ITapOpenlog {
    String getModule();

    String getVersion();
}
