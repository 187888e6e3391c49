// Stand-in for the ad SDK's full-screen / interstitial ad (outside code, not available here): it
// shows nothing.
package com.hhw.sdk;

import android.app.Activity;

public class FullandInsert {
    public FullandInsert(Activity activity, String adId, Activity caller) {
    }
}
