/*
 * Static bridge between the script layer and GooglePay. setPayLisenter registers one listener
 * whose callbacks move onto the GL thread and call payManager functions through evalString. The
 * listener also caches the last price list and server shop config in static fields that the
 * getters return. getShopMoneyLocal builds a product list from a JSON array. When that fails, it
 * falls back to the list setProductList parses from the cached shop config. readLoaclProduct loads
 * the same kind of list from the bundled shop.json asset. initPaySdk and setPayLisenter come
 * first, and server data must arrive before the fallback has anything to use.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.util.Log;

import com.framework.pay.GooglePay;
import com.framework.pay.OnPayListener;
import com.framework.pay.Product;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GooglePayBridge {

    public static int payListenerFuncId = -1;
    /**
     * Stays "" until onRequestProducts gets a non-empty list. After that it keeps the last
     * non-empty list text.
     */
    public static String localMoneyStr = "";
    /**
     * Raw server shop config JSON from the last onSeverConfigDataSuccess; "" until then.
     */
    public static String resultData = "";
    public static ArrayList<Product> shopProductList= new ArrayList<>();
    /**
     * Remains "-1" until setProductList reads groupIndex from the server config.
     */
    public static String shopGroupIndex = "-1";
    public static ArrayList<Product> localProductList= new ArrayList<>();


    /**
     * The test flag switches GooglePay to the CN server before init. Unboxing a null isTest
     * throws, and context must be an Activity for the cast to succeed.
     */
    public static void initPaySdk(Context context, Boolean isTest) {
        if (isTest) {
            useCnServer();
        }
        GooglePay.initPaySDK((Activity) context);
    }

    public static void onDestroy() {
        GooglePay.destroy();
    }

    /**
     * Only shopItemId from skuIdList and adScene reach GooglePay. For example,
     * {"shopItemId":"gem_100"} calls payForProductWithId("gem_100", adScene). If skuIdList is null
     * or lacks the key, the call is made with a null id. Malformed JSON throws before the call,
     * and the exception is swallowed.
     */
    public static void purchaseProductWithIndentifier(final  String skuIdList, final String isSub,final String priceStr,final String currencyCode,final String approximatePrice,final String adScene) {
        String id = null;
        try {
            if (skuIdList != null) {
                JSONObject jsonObject = new JSONObject(skuIdList);
                if (jsonObject.has("shopItemId")) {
                    id =jsonObject.getString("shopItemId");
                }
            }
            GooglePay.payForProductWithId(id,adScene);
        }catch (Exception e){
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
    public static void setPayLisenter() {
        GooglePay.setPayListener(new OnPayListener() {
            @Override
            public void onPaySuccess(String resultValue) {
                Log.i("ContentValues", "onPaySuccess: " + resultValue);
                try {
                    AppActivity.app.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            // resultValue is inserted raw, so the script receives it as a literal
                            // expression rather than a quoted string.
                            Cocos2dxJavascriptJavaBridge.evalString(String.format("cc.talefun.SDKManager.payManager.paySuccessfulCallback(%s)",resultValue));

                        }
                    });
                }catch (Exception e){
                }

            }

            @Override
            public void onPayFailed(String result) {
                Log.i("ContentValues", "onPayFailed: ");
                try {

                    // quote turns the message into a JSON string literal. For example, Timeout
                    // becomes "Timeout", so the script gets payFailedCallback("Timeout").
                    final String resultValue = JSONObject.quote(result);

                    AppActivity.app.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString(String.format("cc.talefun.SDKManager.payManager.payFailedCallback(%s)",resultValue));

                        }
                    });

                }catch (Exception e){

                }


            }

            @Override
            public void onPayCancel() {
                try {
                    AppActivity.app.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString(String.format("cc.talefun.SDKManager.payManager.payCancelCallback(%s)","\"payCancel\""));

                        }
                    });

                }catch (Exception e){

                }


            }

            @Override
            public void onRequestProducts(ArrayList<String> storeList) {
                // ArrayList.toString yields text such as [$0.99, $1.99]. The cache is updated only
                // for a non-empty list, but the script callback fires even when the list is empty,
                // receiving [].
                if (storeList.size() > 0) {
                    localMoneyStr = storeList.toString();
                }
                try {
                    final String resultValue = storeList.toString();

                    AppActivity.app.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString(String.format("cc.talefun.SDKManager.payManager.loadProductsCallback(%s)",resultValue));

                        }
                    });

                }catch (Exception e){

                }
            }


            @Override
            public void onSeverConfigDataSuccess(final String data) {
                try {
                    Log.e("ContentValues", "onConfigData: " + data);
                    // Stored unquoted first, so getServerConfigData and setProductList see the raw
                    // JSON. Only the copy passed to the script is quoted.
                    resultData = data;

                    final String shopConfig = JSONObject.quote(data);

                    AppActivity.app.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString(String.format("cc.talefun.SDKManager.payManager.onSeverShopConfigCallback(%s)",shopConfig));

                        }
                    });
                }catch (Exception e){
                }
            }

            @Override
            public void onSeverConfigDataFailed(String error,String content) {
            }

            @Override
            public void onOrderUploaded() {
            }

            @Override
            public void onOrderUploadedFailed() {
            }



            @Override
            public void onQueryOwnedProducts(final ArrayList<String> skuList) {
                  Log.d("onQueryOwnedProducts===",skuList.toString());
                AppActivity.app.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // For an empty list the format inserts "", so the script call becomes
                        // getOwnedProductsCallBack() with no argument.
                        if (!skuList.isEmpty()) {
                            Cocos2dxJavascriptJavaBridge.evalString(String.format("cc.talefun.SDKManager.payManager.getOwnedProductsCallBack(%s)",skuList.toString()));
                        }else {
                            Cocos2dxJavascriptJavaBridge.evalString(String.format("cc.talefun.SDKManager.payManager.getOwnedProductsCallBack(%s)",""));

                        }
                    }

                });

            }
        });
    }


    /**
     * idList should be a JSON array of product objects. If building the list throws and server
     * config has been received, the list is replaced by the shop list, which is parsed lazily on
     * first use. If no config exists, productList keeps any products parsed before the error.
     */
    public static void getShopMoneyLocal(String idList,String subIdList) throws JSONException {

        ArrayList<Product> productList= new ArrayList<>();
        try {
            JSONArray inappArray = new JSONArray(idList);
            for (int i=0;i<inappArray.length();i++){
                JSONObject jsonObject = inappArray.getJSONObject(i);
                Product product = new Product(jsonObject);
                productList.add(product);
            }
        }catch (Exception e){
            // fall back to the product list from the server shop config
            if (resultData!="") {
                if (shopProductList.size()==0){
                    setProductList();
                }

                // Assigns the shared static list itself, not a copy, so GooglePay receives the
                // same object setProductList later clears and refills.
                productList = shopProductList;

            }

            // On any parse failure, subIdList is replaced by the server group index, even when no
            // fallback list was used. It stays "-1" if setProductList never succeeded.
            subIdList = shopGroupIndex;
        }

        GooglePay.requestGoogleProducts(productList,subIdList);

    }

    public static String getMoneyLocalData() {

        return localMoneyStr;

    }

    public static String getServerConfigData() {
        return resultData;

    }

    /**
     * The two getString calls only throw when a key is missing, and that exception is caught.
     * consumePurchase therefore runs with the raw purchases string in every case.
     */
    public static void setPayProcessComplete(final String purchases,final String isOldUser) {
            try {
                JSONObject jsonObject = new JSONObject(purchases);
                jsonObject.getString("purchaseToken");
                jsonObject.getString("purchaseTime");

            }catch (Exception e){
            }
            GooglePay.consumePurchase(purchases);
    }

    /**
     * Returns "" at once. The config arrives later through onSeverConfigDataSuccess and can then
     * be read with getServerConfigData.
     */
    public static String getSeverShopConfig() {
        GooglePay.requestServerData();
        return "";
    }

    public static void requestServerData() {
        GooglePay.requestServerData();
    }

    public static void useCnServer() {
        GooglePay.useCnServer();
    }

    public static boolean isSupportSubs() {
        return GooglePay.supportSubs();
    }

    public static void querySubsProducts(final String payIdList) {
        String[] strArray = payIdList.split(";");
        ArrayList<String> normalProductLists = new ArrayList<>();
        for (int i = 0; i < strArray.length; i++) {
            normalProductLists.add(strArray[i]);
        }

    }

    /**
     * A new thread schedules a single Timer task 3000 ms later. The task queries owned products
     * and cancels the timer so its thread ends. Results come back through onQueryOwnedProducts.
     */
    public static void getOwnedProducts() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        GooglePay.queryOwnedProducts();
                        timer.cancel();
                    }
                }, 3000);
            }
        }).start();
    }



    /**
     * Clearing first keeps repeated calls from duplicating products. resultData must be an object
     * whose inAppProductInfo is a string holding a JSON array, because it is read with getString
     * and then parsed. On a failure the list may be left partly filled, and groupIndex may already
     * have been updated.
     */
    public static void setProductList() {

        shopProductList.clear();

        try {
            JSONObject object = new JSONObject(resultData);
            shopGroupIndex=object.getString("groupIndex");
            JSONArray inappArray = new JSONArray(object.getString("inAppProductInfo"));

            for (int i=0;i<inappArray.length();i++){
                JSONObject jsonObject = inappArray.getJSONObject(i);

                Product product = new Product(jsonObject);

                shopProductList.add(product);
            }
        }catch (Exception e){
        }
    }

    /**
     * Rebuilds localProductList from the shop.json asset. Any parse error leaves the entries read
     * so far.
     */
    public static void readLoaclProduct(Context context) {

        localProductList.clear();

        try {
            JSONArray inappArray = new JSONArray(getJson("shop.json",context));
            for (int i=0;i<inappArray.length();i++){
                JSONObject jsonObject = inappArray.getJSONObject(i);
                Product product = new Product(jsonObject);
                localProductList.add(product);
            }
        }catch (Exception e){
        }

    }


    /**
     * readLine drops line breaks, so the lines are joined directly. A missing asset prints the
     * IOException and returns whatever was read, "" if nothing. try-with-resources closes the
     * reader on both paths.
     */
    public static String getJson(String fileName,Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

}
