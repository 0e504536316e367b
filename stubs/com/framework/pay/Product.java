// Stand-in for the billing plug-in's product: the product as the game describes it.
package com.framework.pay;

import org.json.JSONObject;

public class Product {

    public final String shopItemId;
    public final String price;
    public final JSONObject fields;

    public Product(JSONObject fields) {
        this.fields = fields;
        shopItemId = fields.optString("shopItemId");
        price = fields.optString("price");
    }
}
