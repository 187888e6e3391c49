/*
 * Launch screen that slides the logo parts in, resets a CleanPrefs counter when more than three
 * minutes have passed since the last count, and then continues to ad setup. The AppPrefs boolean
 * "pcy" records agreement; while it is false, AgreementDialog is shown first. Agreeing stores true
 * and runs the setup; disagreeing closes the screen. After a 3000 ms delay, the setup fills
 * SdkConfig, calls AdManager.init, and loads a splash into splash_container through
 * com.hhw.sdk.SplashActivity.
 */
package com.pridatra.cute.clean.ui;

import android.animation.Animator;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ad.sdk.config.AdManager;
import ad.sdk.config.SdkConfig;

import com.hn.clear.rubbish.ola.R;
import com.pridatra.cute.adview.util.ImageRecycler;
import com.pridatra.cute.clean.base.ParentActivity;
import com.pridatra.cute.clean.util.AppPrefs;
import com.pridatra.cute.clean.util.CleanPrefs;
import com.pridatra.cute.clean.widget.AgreementDialog;

public class SplashActivity extends ParentActivity {
    private ImageView fishHeadView;
    private LinearLayout logoLayout;
    private LinearLayout descriptionLayout;
    private ImageView smallIconView;

    FrameLayout splashContainer;//开屏

    /**
     * Created while the activity is built on the main thread, so posted runnables run on the UI
     * thread.
     */
    Handler handler = new Handler();
    /**
     * When posted to handler, this runnable opens MainActivity2 and finishes the splash so Back
     * cannot return here.
     */
    Runnable skipRunnable = new Runnable() {
        @Override
        public void run() {
            openActivity(MainActivity2.class);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // AppPrefs must be initialised before the "pcy" read below and before the dialog writes to
        // it.
        AppPrefs.getInstance().init(SplashActivity.this);
        // From KitKat on, translucent status and navigation bars let the splash layout draw behind
        // them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_splash);

        // initViews also starts the logo animation chain.
        initViews();
        // For example, a last count 4 minutes ago gives 240,000 ms, which is more than 180,000 ms,
        // so the count resets to 0.
        if ((System.currentTimeMillis() - CleanPrefs.getLastCountTime(getApplicationContext())) > 3 * 60 * 1000) {
            CleanPrefs.setCount(getApplicationContext(), 0);
        }

        // The default is false, so a first launch with nothing stored shows the agreement dialog.
        if (!AppPrefs.getInstance().getBoolean("pcy",false)) {
            showAgreementDialog();
        } else {

            // The chained animations take 600 + 800 + 800 = 2200 ms, which is less than this 3000
            // ms delay.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    SdkConfig sdkConfig = SdkConfig.getInstance();

                    sdkConfig.setLaunchActivity(MainActivity2.class);
                    sdkConfig.setPackageName("com.clear.hn.vivo");
                    sdkConfig.setAppId("YOUR_APP_ID");
                    sdkConfig.setAppName("手机清灰专家");
                    sdkConfig.setSplashId("YOUR_SPLASH_ID");
                    sdkConfig.setBannerId("YOUR_BANNER_ID");
                    sdkConfig.setInterstitialId("YOUR_INTERSTITIAL_ID");
                    sdkConfig.setNativeId("YOUR_NATIVE_ID");
                    sdkConfig.setRewardVideoId("YOUR_REWARD_VIDEO_ID");

                    AdManager.init(SplashActivity.this);
                    // The container is looked up here, after setContentView, and handed to the SDK
                    // loader along with this activity.
                    splashContainer = (FrameLayout) findViewById(R.id.splash_container);
                    com.hhw.sdk.SplashActivity splashActivity = new com.hhw.sdk.SplashActivity();
                    splashActivity.loadSplash(SplashActivity.this, splashContainer, SplashActivity.this);
                }
            }, 3000);

        }


    }

    private void initViews() {
        fishHeadView = (ImageView) findViewById(R.id.fish_head_iv);
        logoLayout = (LinearLayout) findViewById(R.id.logo_ll);
        descriptionLayout = (LinearLayout) findViewById(R.id.description);
        smallIconView = (ImageView) findViewById(R.id.small_icon);



        animateLogo();
    }

    private void animateLogo() {
        // The large offsets push the views below the screen before they animate back to 0.
        descriptionLayout.setTranslationY(2000);
        logoLayout.setTranslationY(2000);
        smallIconView.setTranslationY(1000);
        // The chain runs in order: logo over 600 ms, then the small icon over 800 ms, then the
        // description over 800 ms.
        logoLayout.animate().setDuration(600).translationY(0).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {

                animateSmallIcon();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    private void animateSmallIcon() {
        smallIconView.animate().setDuration(800).translationY(0).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Last step of the chain, so no listener is attached.
                descriptionLayout.animate().setDuration(800).translationY(0);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * An empty body means the back key does nothing while the splash is showing.
     */
    @Override
    public void onBackPressed() {
    }
    @Override
    protected void onStop() {
        // Frees the fish-head image whenever the screen stops, for example when the next activity
        // covers it.
        releaseFishIcon();
        super.onStop();
    }

    private void releaseFishIcon() {
        ImageRecycler.recycle(fishHeadView);
    }
    /**
     * Shows the agreement prompt on launches where "pcy" is not yet true.
     */
    public void showAgreementDialog() {
        final AgreementDialog dialog = new AgreementDialog(this);
        dialog.setOnAgreeListener(new AgreementDialog.OnAgreeListener() {
            @Override
            public void onAgree() {
                // 用户同意协议
                AppPrefs.getInstance().putBoolean("pcy", true);
                // Agreement is stored before the delayed setup, so later launches skip this
                // dialog.
                dialog.dismiss();
                // 进行其他初始化操作
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        SdkConfig sdkConfig = SdkConfig.getInstance();

                        sdkConfig.setLaunchActivity(MainActivity2.class);
                        sdkConfig.setPackageName("com.clear.hn.vivo");
                        sdkConfig.setAppId("YOUR_APP_ID");
                        sdkConfig.setAppName("手机清灰专家");
                        sdkConfig.setSplashId("YOUR_SPLASH_ID");
                        sdkConfig.setBannerId("YOUR_BANNER_ID");
                        sdkConfig.setInterstitialId("YOUR_INTERSTITIAL_ID");
                        sdkConfig.setNativeId("YOUR_NATIVE_ID");
                        sdkConfig.setRewardVideoId("YOUR_REWARD_VIDEO_ID");

                        AdManager.init(SplashActivity.this);
                        splashContainer = (FrameLayout) findViewById(R.id.splash_container);
                        com.hhw.sdk.SplashActivity splashActivity = new com.hhw.sdk.SplashActivity();
                        splashActivity.loadSplash(SplashActivity.this, splashContainer, SplashActivity.this);
                    }
                }, 3000);

            }
        });
        dialog.setOnDisagreeListener(new AgreementDialog.OnDisagreeListener() {
            @Override
            public void onDisagree() {
                // Storing false keeps the prompt coming back on the next launch.
                AppPrefs.getInstance().putBoolean("pcy", false);
                finish();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
