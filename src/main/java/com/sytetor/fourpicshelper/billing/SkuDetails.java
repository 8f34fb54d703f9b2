/*
 * Parses one JSON product-detail string into productId, type, price, title and description, and
 * keeps the raw text for toString; only productId has a getter.
 */
package com.sytetor.fourpicshelper.billing;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails
{
    String json;
    String productId;
    String type;
    String price;
    String title;
    String description;

    public SkuDetails(String jsonSkuDetails) throws JSONException
    {
        json = jsonSkuDetails;
        // Malformed JSON throws JSONException here, before any field is parsed; optString gives an
        // empty string for a missing key, so none of the five parsed fields is left null.
        JSONObject o = new JSONObject(json);
        productId = o.optString("productId");
        type = o.optString("type");
        price = o.optString("price");
        title = o.optString("title");
        description = o.optString("description");
    }

    public String getProductId()
    {
        return productId;
    }

    @Override
    public String toString()
    {
        return "SkuDetails:" + json;
    }
}
