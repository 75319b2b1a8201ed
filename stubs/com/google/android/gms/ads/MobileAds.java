// Stand-in for the ad service's SDK, which no registry here serves: it shows no ads.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Calls back at once, before initialize returns; the SDK calls back later.
        listener.onInitializationComplete(new InitializationStatus() {
        });
    }
}
