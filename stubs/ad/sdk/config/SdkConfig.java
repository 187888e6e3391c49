// Stand-in for the ad SDK's SdkConfig (outside code, not available here): it holds what is set.
package ad.sdk.config;

public class SdkConfig {
    private static final SdkConfig INSTANCE = new SdkConfig();

    private Class<?> launchActivity;
    private String packageName;
    private String appId;
    private String appName;
    private String splashId;
    private String bannerId;
    private String interstitialId;
    private String nativeId;
    private String rewardVideoId;

    public static SdkConfig getInstance() {
        return INSTANCE;
    }

    public Class<?> getLaunchActivity() {
        return launchActivity;
    }

    public void setLaunchActivity(Class<?> launchActivity) {
        this.launchActivity = launchActivity;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setSplashId(String splashId) {
        this.splashId = splashId;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public void setInterstitialId(String interstitialId) {
        this.interstitialId = interstitialId;
    }

    public void setNativeId(String nativeId) {
        this.nativeId = nativeId;
    }

    public void setRewardVideoId(String rewardVideoId) {
        this.rewardVideoId = rewardVideoId;
    }
}
