// Stand-in for the ad service's SDK, which no registry here serves: it shows no ads.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
