// Stand-in for the ad SDK's AdManager (outside code, not available here): it shows no ads.
package ad.sdk.config;

import android.content.Context;

public class AdManager {
    public static void init(Context context) {
    }
}
