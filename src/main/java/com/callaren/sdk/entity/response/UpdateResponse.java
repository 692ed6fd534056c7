/*
 * Reads the update flag, download address and notes from the data object. Only a flag of exactly 1
 * means an update is needed, so 0, 2 or a missing flag all read as no update.
 */
package com.callaren.sdk.entity.response;

import org.json.JSONObject;

/**
 * 强制更新检查：isUpdate 1 需要更新，downloadUrl 为安装包地址，content 为更新说明。
 */
public class UpdateResponse extends ResponseData {
    private int isUpdate;
    private String downloadUrl;
    private String content;

    public UpdateResponse(String rawResponse) {
        super(rawResponse);
    }

    @Override
    protected void parseData(JSONObject data) {
        isUpdate = data.optInt("isUpdate", 0);
        downloadUrl = data.optString("downloadUrl");
        content = data.optString("content");
    }

    public boolean isUpdate() {
        return isUpdate == 1;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getContent() {
        return content;
    }
}
