/*
 * Drives GooglePayBridge through com.framework.pay.GooglePay, which fails a payment unless
 * markBought was called and keeps a bought product owned until it is consumed with its purchase
 * token. The game's callbacks are read from the evalString log, and the product tests compare the
 * game's list, the stored copy and the server config file.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.AppActivityTest.lastArgument;
import static org.cocos2dx.javascript.AppActivityTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.framework.pay.GooglePay;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GooglePayBridgeTest {

    private static final String GEM = "{\"shopItemId\":\"gem_100\"}";

    @Before
    public void start() {
        Robolectric.buildActivity(AppActivity.class).setup();
    }

    @Test
    public void aPurchaseFailsUnpaidThenIsOwnedUntilConsumed() throws Exception {
        GooglePayBridge.purchaseProductWithIndentifier(GEM, "false", "0.99", "USD", "0.99", "shop");
        // Without markBought, payForProductWithId calls onPayFailed with "unpaid: gem_100".
        assertTrue(logs("evalString").endsWith("payFailedCallback(\"unpaid: gem_100\")\n"));

        GooglePay.markBought("gem_100");
        GooglePayBridge.purchaseProductWithIndentifier(GEM, "false", "0.99", "USD", "0.99", "shop");
        // The success JSON carries a random purchase token, which consumePurchase must match
        // later.
        String purchase = lastArgument("paySuccessfulCallback");
        assertEquals("gem_100", new JSONObject(purchase).get("productId"));

        // queryOwnedProducts quotes each id, so the list reads ["gem_100"].
        assertEquals("[\"gem_100\"]", ownedProducts());

        GooglePayBridge.setPayProcessComplete(purchase, "false");
        // The matching token removes the product from both owned and paid, so the owned list comes
        // back empty.
        assertEquals("", ownedProducts());
    }

    /** What the game gets about 3 s after getOwnedProducts. */
    private static String ownedProducts() throws InterruptedException {
        GooglePayBridge.getOwnedProducts();
        // The 3500 ms wait leaves room after the answer of about 3 s is posted, so idling the
        // looper then runs it.
        Thread.sleep(3500);
        shadowOf(Looper.getMainLooper()).idle();
        return lastArgument("getOwnedProductsCallBack");
    }

    @Test
    public void productsComeFromTheGameOrElseFromTheServerConfig() throws Exception {
        GooglePayBridge.getShopMoneyLocal("[{\"shopItemId\":\"a\",\"price\":\"1\"},{\"shopItemId\":\"b\",\"price\":\"2\"}]", "");
        JSONArray products = new JSONArray(lastArgument("loadProductsCallback"));
        assertEquals("a", products.getJSONObject(0).get("productId"));
        assertEquals("2", products.getJSONObject(1).get("price"));
        // getMoneyLocalData is expected to give back the same products that loadProductsCallback
        // sent.
        assertEquals(products.toString(), new JSONArray(GooglePayBridge.getMoneyLocalData()).toString());

        GooglePayBridge.requestServerData();
        // This is the file GooglePay.requestServerData reads when the shop.config property is
        // unset.
        String config = new String(Files.readAllBytes(Paths.get("stubs/shop-config.json")), "UTF-8");
        assertEquals(config, GooglePayBridge.getServerConfigData());
        // The config reaches the game as one string argument, quoted by JSONObject.quote.
        assertTrue(logs("evalString").endsWith("onSeverShopConfigCallback(" + JSONObject.quote(config) + ")\n"));

        GooglePayBridge.getShopMoneyLocal("not json", "");
        // Text that is not JSON makes the bridge use the server config instead and request group
        // 1; the expected second product, gem_1200, comes from that config.
        assertTrue(logs("GooglePay").endsWith("requestGoogleProducts 1\n"));
        products = new JSONArray(lastArgument("loadProductsCallback"));
        assertEquals(2, products.length());
        assertEquals("gem_1200", products.getJSONObject(1).get("productId"));
    }
}
