package com.callaren.sdk.entity;

/**
 * 初始化参数，由游戏传入并缓存在 DataCacheHandler。
 */
public class MrInitEntity {
}
