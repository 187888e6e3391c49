// Stand-in for the ad SDK's splash loader (outside code, not available here). It shows no ad and
// goes on at once, as the SDK does when no ad shows: it opens SdkConfig's launch activity and
// finishes the calling activity.
package com.hhw.sdk;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import ad.sdk.config.SdkConfig;

public class SplashActivity {
    public void loadSplash(Activity activity, ViewGroup container, Activity caller) {
        activity.startActivity(new Intent(activity, SdkConfig.getInstance().getLaunchActivity()));
        caller.finish();
    }
}
