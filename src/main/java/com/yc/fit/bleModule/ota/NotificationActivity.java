/*
 * Activity that closes itself at once in onCreate, so starting it shows no screen.
 */
package com.yc.fit.bleModule.ota;

import android.app.Activity;
import android.os.Bundle;

public class NotificationActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
