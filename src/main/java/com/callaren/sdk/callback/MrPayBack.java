package com.callaren.sdk.callback;

/**
 * 支付结果回调，DataCacheHandler 保存与读取。
 */
public interface MrPayBack {
}
