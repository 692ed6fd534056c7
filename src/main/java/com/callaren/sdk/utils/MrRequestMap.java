package com.callaren.sdk.utils;

import java.util.HashMap;

/**
 * A request's parameters, name to value.
 */
public class MrRequestMap extends HashMap<String, String> {
}
