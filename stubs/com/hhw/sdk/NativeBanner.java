// Stand-in for the ad SDK's native banner (outside code, not available here): it shows nothing.
package com.hhw.sdk;

import android.app.Activity;
import android.view.ViewGroup;

public class NativeBanner {
    public void a(Activity activity, String adId, ViewGroup container, Activity caller) {
    }
}
