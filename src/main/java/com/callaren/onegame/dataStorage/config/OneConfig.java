package com.callaren.onegame.dataStorage.config;

/**
 * 平台接口配置
 */
public class OneConfig {

    // 平台接口地址
    public static String baseUrl = "https://api.gameplatform.example";
}
