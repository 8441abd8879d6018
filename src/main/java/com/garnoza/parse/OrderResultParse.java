/*
 * After isOkAppendData passes, reads "order_id" from dataJSON into the result; otherwise,
 * including for null data, the argument is returned unchanged.
 */
package com.garnoza.parse;

import com.garnoza.base.MyJsonObject;
import com.garnoza.model.OrderResult;
import com.garnoza.network.JsonParse;

public class OrderResultParse extends JsonParse<OrderResult>{

    @Override
    public OrderResult parse(OrderResult data, String json) {
        if(data != null && data.isOkAppendData()){
            MyJsonObject object = new MyJsonObject(data.dataJSON);
            data.setOrder_id(object.optString("order_id"));
        }
        return data;
    }
}
