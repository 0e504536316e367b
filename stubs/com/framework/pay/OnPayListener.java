// Stand-in for the billing plug-in's listener.
package com.framework.pay;

import java.util.ArrayList;

public interface OnPayListener {

    void onPaySuccess(String resultValue);

    void onPayFailed(String result);

    void onPayCancel();

    void onRequestProducts(ArrayList<String> storeList);

    void onSeverConfigDataSuccess(String data);

    void onSeverConfigDataFailed(String error, String content);

    void onOrderUploaded();

    void onOrderUploadedFailed();

    void onQueryOwnedProducts(ArrayList<String> skuList);
}
