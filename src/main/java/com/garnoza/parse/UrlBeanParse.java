/*
 * Turns the "url_all" array in dataJSON into UrlModel entries of url and type, after
 * isOkAppendData passes.
 */
package com.garnoza.parse;

import com.garnoza.base.MyJsonObject;
import com.garnoza.model.UrlBean;
import com.garnoza.network.JsonParse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class UrlBeanParse extends JsonParse<UrlBean> {

    @Override
    public UrlBean parse(UrlBean data, String json) {
        if (data != null && data.isOkAppendData()) {
            MyJsonObject object = new MyJsonObject(data.dataJSON);
            JSONArray array = object.optJSONArray("url_all");
            // With a missing or empty array setUrl_all is never called, so the bean keeps whatever
            // list it had.
            if (array != null && array.length() > 0) {
                List<UrlBean.UrlModel> list = new ArrayList<UrlBean.UrlModel>();
                for (int i = 0; i < array.length(); i++) {
                    UrlBean.UrlModel model = new UrlBean.UrlModel();
                    // The model is made before the try, but an entry that is not a JSON object is
                    // skipped, so only complete entries reach the list.
                    try {
                        MyJsonObject jsonObject = new MyJsonObject(array.getJSONObject(i));
                        model.setUrl(jsonObject.optString("url"));
                        model.setType(jsonObject.optString("type"));
                        list.add(model);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                data.setUrl_all(list);
            }
        }

        return data;
    }
}
