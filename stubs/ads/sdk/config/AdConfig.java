// Stand-in for the ad SDK's AdConfig (outside code, not available here): no ad ids are set.
package ads.sdk.config;

public class AdConfig {
    private static final AdConfig INSTANCE = new AdConfig();

    public static AdConfig getInstance() {
        return INSTANCE;
    }

    public String getFullAdId() {
        return "";
    }

    public String getBannerAdId() {
        return "";
    }
}
