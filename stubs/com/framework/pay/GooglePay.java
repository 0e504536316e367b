// Stand-in for the Google Play billing plug-in and its shop-config server. Billing is not rebuilt:
// it answers unpaid, and only a test's own call to markBought lets a payment through. The shop
// config is read from the file that the system property "shop.config" names, by default
// stubs/shop-config.json. Every call is logged under the tag "GooglePay".
package com.framework.pay;

import android.app.Activity;
import android.util.Log;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class GooglePay {

    private static final String TAG = "GooglePay";

    private static Activity activity;
    private static OnPayListener listener;
    private static final Set<String> paid = new HashSet<>();
    /** Product id to the purchase token of each product bought and not yet consumed. */
    private static final Map<String, String> owned = new LinkedHashMap<>();

    public static void initPaySDK(Activity activity) {
        Log.i(TAG, "initPaySDK");
        GooglePay.activity = activity;
    }

    public static void useCnServer() {
        Log.i(TAG, "useCnServer");
    }

    public static void destroy() {
        Log.i(TAG, "destroy");
    }

    public static void setPayListener(OnPayListener payListener) {
        listener = payListener;
    }

    public static boolean supportSubs() {
        return false;
    }

    /** For tests only: the next payment for this product goes through. */
    public static void markBought(String productId) {
        paid.add(productId);
    }

    public static void payForProductWithId(String productId, String adScene) {
        Log.i(TAG, "payForProductWithId " + productId + " " + adScene);
        if (!paid.contains(productId)) {
            listener.onPayFailed("unpaid: " + productId);
            return;
        }
        String token = UUID.randomUUID().toString();
        owned.put(productId, token);
        listener.onPaySuccess(new JSONObject(Map.of("productId", productId, "purchaseToken", token,
                "purchaseTime", System.currentTimeMillis())).toString());
    }

    public static void consumePurchase(String purchase) {
        Log.i(TAG, "consumePurchase " + purchase);
        try {
            JSONObject json = new JSONObject(purchase);
            String productId = json.getString("productId");
            if (json.getString("purchaseToken").equals(owned.get(productId))) {
                owned.remove(productId);
                paid.remove(productId);
            }
        } catch (JSONException e) {
            Log.w(TAG, "consumePurchase: " + e);
        }
    }

    public static void queryOwnedProducts() {
        ArrayList<String> ids = new ArrayList<>();
        for (String productId : owned.keySet()) {
            ids.add(JSONObject.quote(productId));
        }
        listener.onQueryOwnedProducts(ids);
    }

    public static void requestGoogleProducts(ArrayList<Product> products, String group) {
        Log.i(TAG, "requestGoogleProducts " + group);
        ArrayList<String> entries = new ArrayList<>();
        for (Product product : products) {
            entries.add(new JSONObject(Map.of("productId", product.shopItemId, "price", product.price)).toString());
        }
        listener.onRequestProducts(entries);
    }

    public static void requestServerData() {
        String path = System.getProperty("shop.config", "stubs/shop-config.json");
        Log.i(TAG, "requestServerData " + path);
        try {
            listener.onSeverConfigDataSuccess(new String(Files.readAllBytes(Paths.get(path)), "UTF-8"));
        } catch (IOException e) {
            listener.onSeverConfigDataFailed(e.toString(), "");
        }
    }
}
