package com.callaren.onegame.plugins.weChat.inter;

/**
 * 微信插件接口：插件类 com.callaren.onegame.plugins.weChat.weChatPlugin 按名加载，
 * 构造参数为 (Activity, String appid)
 */
public interface weChatPluginInter {

    // 发起微信登录授权
    void sendLoginReq();
}
