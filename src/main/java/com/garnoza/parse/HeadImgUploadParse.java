/*
 * Copies the "url" from dataJSON into the bean when data is non-null and isOk passes; the check
 * here is isOk, not isOkAppendData.
 */
package com.garnoza.parse;

import com.garnoza.base.MyJsonObject;
import com.garnoza.model.HeadImgUploadBean;
import com.garnoza.network.JsonParse;

public class HeadImgUploadParse extends JsonParse<HeadImgUploadBean> {
    @Override
    public HeadImgUploadBean parse(HeadImgUploadBean data, String json) {
        if (data != null && data.isOk())
            data.setUrl(new MyJsonObject(data.dataJSON).optString("url"));
        return data;
    }
}
