/*
 * Adds nothing to MrCallback; the oneCore request models take callbacks of this type.
 */
package com.callaren.oneCore.interfaceClass;

import com.callaren.sdk.callback.MrCallback;

public interface OneCallbackInterface<T> extends MrCallback<T> {
}
