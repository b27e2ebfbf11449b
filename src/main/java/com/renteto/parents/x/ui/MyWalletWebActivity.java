/*
 * Opens the wallet page in the shared web activity, at a path under the API base URL.
 */
package com.renteto.parents.x.ui;

import android.app.Activity;

import com.renteto.parents.api.ApiConfig;

public class MyWalletWebActivity extends FrameWebActivity {

    public static void start(Activity activity) {
        launch(activity, MyWalletWebActivity.class, ApiConfig.baseUrl + "view/Wallet/myWallet.html");
    }
}
