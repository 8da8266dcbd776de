/*
 * Runs one play session of the song passed in the launching Intent, with ads and a coin balance
 * around it. onCreate binds the layout and restores the saved coin balance into
 * SettingsClass.koin. It hands the song's id and speed to the tile view and starts loading the
 * interstitials and a native ad. The tile view then drives the session through the GameListener
 * callbacks. Reset shows the start panel, start hides it and the ad strip, and each update
 * refreshes score and progress. Game over plays an end animation, then a finish dialog that awards
 * coins, stars and best score and offers replay or quit.
 */
package com.ralmerex.descendantspianogame;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.ralmerex.descendantspianogame.databinding.ActivityGameBinding;
import com.ralmerex.descendantspianogame.databinding.DialogFinishBinding;
import com.ralmerex.descendantspianogame.model.Music;
import com.ralmerex.descendantspianogame.support.CustomDialog;
import com.ralmerex.descendantspianogame.support.TileView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.startapp.sdk.adsbase.StartAppAd;

/**
 * Registered as the tile view's listener in onCreate, so every reset, start, update and game-over
 * report from the view arrives in the overridden callbacks below.
 */
public class GameActivity extends BaseActivity implements TileView.GameListener {

    private final String TAG = MainActivity.class.getSimpleName();

    private ActivityGameBinding binding;

    private Music music;

    /**
     * Scales the score label from 1.5 times its size back to normal around its own centre in 500
     * ms, and is restarted on every score update.
     */
    private ScaleAnimation aniScore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_game);

        // Get the saved preference
        SharedPreferences mykoin = getSharedPreferences("Mykoin", MODE_PRIVATE);
        // The default argument is the static's current value, so on a first run with nothing saved
        // the balance stays at SettingsClass's initial 500 unless something earlier in the process
        // changed it.
        SettingsClass.koin = mykoin.getInt("koin", SettingsClass.koin);

        aniScore = new ScaleAnimation(1.5f, 1.f, 1.5f, 1.f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        aniScore.setDuration(500);

        // The launching Intent must carry a Parcelable under "music". Every later callback reads
        // its id, speed, title, best and stars, and init below dereferences it at once.
        music = getIntent().getParcelableExtra("music");

        binding.resumeView.setVisibility(View.GONE);
        // The resume button hides the overlay and resumes the tile view; the overlay starts
        // hidden.
        binding.resume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.resumeView.setVisibility(View.GONE);
                binding.tileView.resume();
            }
        });

        // Passing this as the listener is what routes the tile view's game events into this
        // activity.
        binding.tileView.init(music.id, music.speed, R.drawable.img_tile, this);

        // Loaded right away so an AdMob interstitial can be ready by the first game over; the
        // listener below requests the next one each time a shown ad is closed.
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAd.setAdUnitId(SettingsClass.admob_interstitial);

        AdRequest adRequest = new AdRequest.Builder()
                .addKeyword("asuransi")
                .addKeyword("forex")
                .build();
        // Load ads into Interstitial Ads
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                AdRequest adRequest = new AdRequest.Builder()
                        .addKeyword("asuransi")
                        .addKeyword("forex")
                        .build();
                mInterstitialAd.loadAd(adRequest);
            }
        });

        // The Audience Network interstitial uses the placement id in
        // SettingsClass.fan_interstitial.
        interstitialAdFan = new InterstitialAd(this, SettingsClass.fan_interstitial);

        // The listener is still unset at this point, so this first load runs without it
        interstitialAdFan.loadAd(
                interstitialAdFan.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());

        // Create listeners for the Interstitial Ad
        interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e(TAG, "Interstitial ad dismissed.");
                // Each dismissal reloads with this same listener, so later loads keep reporting
                // here.
                interstitialAdFan.loadAd(
                        interstitialAdFan.buildLoadAdConfig()
                                .withAdListener(interstitialAdListener)
                                .build());
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d(TAG, "Interstitial ad impression logged!");
            }
        };

        // adLayout is the whole ad strip, hidden while playing and shown again on replay.
        // nativeBottom() starts the native ad, whose failure falls back to the AdMob banner.
        adLayout = findViewById(R.id.adLayout);
        bannerLayout = findViewById(R.id.adView);
        bannerLayoutStartApp = findViewById(R.id.adView2);
        nativeBottom = findViewById(R.id.nativebottom);
        nativeBottom();
    }

    /**
     * Called each time the finish dialog shows. With AdMob on and loaded, it requests a new AdMob
     * load and shows. Otherwise it reloads AdMob and tries Audience Network the same way, then
     * StartApp if its status is "1". For example, AdMob "1" but not loaded, Audience Network "0"
     * and StartApp "1" ends in a StartApp ad. Every branch issues a new load on each network it
     * checks, whether or not it shows from it.
     */
    private void showInterstitialAd() {
        if (SettingsClass.admob_status.equals("1")) {
            if (mInterstitialAd.isLoaded()) {
                AdRequest adRequest = new AdRequest.Builder()
                        .addKeyword("asuransi")
                        .addKeyword("forex")
                        .build();
                mInterstitialAd.loadAd(adRequest);
                mInterstitialAd.show();
            } else {
                AdRequest adRequest = new AdRequest.Builder()
                        .addKeyword("asuransi")
                        .addKeyword("forex")
                        .build();
                mInterstitialAd.loadAd(adRequest);
                if (SettingsClass.fan_status.equals("1")) {
                    if (interstitialAdFan.isAdLoaded()) {
                        interstitialAdFan.loadAd(
                                interstitialAdFan.buildLoadAdConfig()
                                        .withAdListener(interstitialAdListener)
                                        .build());
                        interstitialAdFan.show();
                    } else {
                        // Load a new interstitial ad
                        interstitialAdFan.loadAd(
                                interstitialAdFan.buildLoadAdConfig()
                                        .withAdListener(interstitialAdListener)
                                        .build());
                        if (SettingsClass.startapp_status.equals("1")) {
                            StartAppAd.showAd(this); // show the ad
                        }
                    }
                } else {
                    if (SettingsClass.startapp_status.equals("1")) {
                        StartAppAd.showAd(this); // show the ad
                    }
                }
            }
        } else {
            if (SettingsClass.fan_status.equals("1")) {
                if (interstitialAdFan.isAdLoaded()) {
                    interstitialAdFan.loadAd(
                            interstitialAdFan.buildLoadAdConfig()
                                    .withAdListener(interstitialAdListener)
                                    .build());
                    interstitialAdFan.show();
                } else {
                    // Load a new interstitial ad
                    interstitialAdFan.loadAd(
                            interstitialAdFan.buildLoadAdConfig()
                                    .withAdListener(interstitialAdListener)
                                    .build());
                    if (SettingsClass.startapp_status.equals("1")) {
                        StartAppAd.showAd(GameActivity.this); // show the ad
                    }
                }
            } else {
                if (SettingsClass.startapp_status.equals("1")) {
                    StartAppAd.showAd(this); // show the ad
                }
            }
        }
    }

    /**
     * Same fallback chain as showInterstitialAd, gated by a shared counter. The counter rises
     * before the check and goes back to 0 only on a branch that shows an ad. For example, with
     * frequency "3" and the initial counter 2, the first call reaches 3 and tries the ads. If none
     * shows, the counter stays and the next call tries again at 4. A non-numeric
     * interstitial_frequency makes parseInt throw NumberFormatException. "0" lets every call
     * through.
     */
    private void showInterstitialAdCounter() {
        SettingsClass.counter += 1;
        if (SettingsClass.counter >= Integer.parseInt(SettingsClass.interstitial_frequency)) {
            if (SettingsClass.admob_status.equals("1")) {
                if (mInterstitialAd.isLoaded()) {
                    AdRequest adRequest = new AdRequest.Builder()
                            .addKeyword("asuransi")
                            .addKeyword("forex")
                            .build();
                    mInterstitialAd.loadAd(adRequest);
                    SettingsClass.counter = 0;
                    mInterstitialAd.show();
                } else {
                    AdRequest adRequest = new AdRequest.Builder()
                            .addKeyword("asuransi")
                            .addKeyword("forex")
                            .build();
                    mInterstitialAd.loadAd(adRequest);
                    if (SettingsClass.fan_status.equals("1")) {
                        if (interstitialAdFan.isAdLoaded()) {
                            interstitialAdFan.loadAd(
                                    interstitialAdFan.buildLoadAdConfig()
                                            .withAdListener(interstitialAdListener)
                                            .build());
                            SettingsClass.counter = 0;
                            interstitialAdFan.show();
                        } else {
                            // Load a new interstitial ad
                            interstitialAdFan.loadAd(
                                    interstitialAdFan.buildLoadAdConfig()
                                            .withAdListener(interstitialAdListener)
                                            .build());
                            if (SettingsClass.startapp_status.equals("1")) {
                                SettingsClass.counter = 0;
                                StartAppAd.showAd(this); // show the ad
                            }
                        }
                    } else {
                        if (SettingsClass.startapp_status.equals("1")) {
                            SettingsClass.counter = 0;
                            StartAppAd.showAd(this); // show the ad
                        }
                    }
                }
            } else {
                if (SettingsClass.fan_status.equals("1")) {
                    if (interstitialAdFan.isAdLoaded()) {
                        interstitialAdFan.loadAd(
                                interstitialAdFan.buildLoadAdConfig()
                                        .withAdListener(interstitialAdListener)
                                        .build());
                        SettingsClass.counter = 0;
                        interstitialAdFan.show();
                    } else {
                        // Load a new interstitial ad
                        interstitialAdFan.loadAd(
                                interstitialAdFan.buildLoadAdConfig()
                                        .withAdListener(interstitialAdListener)
                                        .build());
                        if (SettingsClass.startapp_status.equals("1")) {
                            SettingsClass.counter = 0;
                            StartAppAd.showAd(this); // show the ad
                        }
                    }
                } else {
                    if (SettingsClass.startapp_status.equals("1")) {
                        SettingsClass.counter = 0;
                        StartAppAd.showAd(this); // show the ad
                    }
                }
            }
        }
    }

    /**
     * The strip holding both banner containers and the native ad.
     */
    private LinearLayout adLayout;

    /**
     * The banner most recently built by showBannerAd; each call replaces it.
     */
    private AdView adView;

    /**
     * Container for the AdMob banner on the game screen.
     */
    private LinearLayout bannerLayout;
    /**
     * Container for the StartApp banner, shown only as a fallback when an AdMob banner fails.
     */
    private LinearLayout bannerLayoutStartApp;

    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    private InterstitialAd interstitialAdFan;
    /**
     * Shared by every Audience Network load in this class.
     */
    private InterstitialAdListener interstitialAdListener;

    /**
     * Builds a fresh AdMob banner inside the given layout each time it runs. StartApp's banner
     * container is used as the fallback.
     */
    private void showBannerAd(LinearLayout layout) {
        // Runs both for the game screen, when the native ad fails, and for the finish dialog's
        // layout on every dialog show, so several banners can exist over a session.
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(SettingsClass.admob_banner);

        AdRequest adRequest = new AdRequest.Builder()
                .addKeyword("asuransi")
                .addKeyword("forex")
                .build();
        adView.loadAd(adRequest);
        // Whichever layout was passed, these callbacks change the activity's own containers. A
        // load hides the StartApp container. A failure, with StartApp on, shows the StartApp
        // container and hides the AdMob one.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                bannerLayoutStartApp.setVisibility(View.GONE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                if (SettingsClass.startapp_status.equals("1")) {
                    bannerLayoutStartApp.setVisibility(View.VISIBLE);
                    bannerLayout.setVisibility(View.GONE);
                }
            }
        });

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The banner fills the given layout.
        layout.addView(adView, params);
    }

    private LinearLayout nativeBottom;

    /**
     * Loads one AdMob native ad into the template view. On success the native view is shown and
     * both banner containers are hidden. On failure the native view is hidden and a banner is
     * built in bannerLayout, which may in turn fall back to StartApp.
     */
    private void nativeBottom() {
        AdLoader.Builder builder = new AdLoader.Builder(this, SettingsClass.admob_native);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // Show the ad.
                NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                // Looked up when the ad arrives.
                TemplateView template = findViewById(R.id.template_native_bottom);
                template.setStyles(styles);
                template.setNativeAd(unifiedNativeAd);
            }
        });

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Fall back to the banner ad when the native ad fails.
                nativeBottom.setVisibility(View.GONE);
                showBannerAd(bannerLayout);
            }

            @Override
            public void onAdLoaded() {
                nativeBottom.setVisibility(View.VISIBLE);
                bannerLayout.setVisibility(View.GONE);
                bannerLayoutStartApp.setVisibility(View.GONE);
            }
        })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        // Methods in the NativeAdOptions.Builder class can be
                        // used here to specify individual options settings.
                        .build())
                .build();

        // Unlike the other requests here, this one adds no keywords.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onGameReset() {
        // Reloads best and stars from App storage, under "best" or "stars" plus the song id with 0
        // as default, so results saved by the last game over show up.
        music.best = App.getInt("best" + music.id, 0);
        music.stars = App.getInt("stars" + music.id, 0);
        binding.title.setText(music.title);
        binding.best.setText(String.format("Best Score: %s", music.best));
        binding.progress.setProgress(0);
        // Undoes the end animation from onGameOver, which scaled the label up and faded it to zero
        // alpha.
        binding.endView.setVisibility(View.INVISIBLE);
        binding.endView.setScaleX(1);
        binding.endView.setScaleY(1);
        binding.endView.setAlpha(1);
        // Puts the panel's top at the root's bottom edge, then slides it up by its own height in
        // 500 ms, so it ends fully visible along the bottom.
        binding.startView.setY(binding.getRoot().getBottom());
        binding.startView.animate().translationYBy(-binding.startView.getHeight()).setDuration(500).start();
    }

    @Override
    public void onGameStart() {
        // Slides the start panel down by its height, reversing the move in onGameReset, and hides
        // the ad strip for play.
        binding.startView.animate().translationYBy(binding.startView.getHeight()).setDuration(500).start();
        adLayout.setVisibility(View.GONE);
    }

    @Override
    public void onGameUpdate(int score, int progress) {
        binding.scoreView.setText(String.valueOf(score));
        binding.scoreView.startAnimation(aniScore);
        binding.progress.setProgress(progress);
        // Called on every score update, so the tile speed changes as play goes on.
        binding.tileView.gainSpeedByPercent(0.5f, 9);
    }

    /**
     * Created once on the first game over and reused. Its listener is replaced each time so the
     * closures capture the current score, percent and killed flag.
     */
    private CustomDialog<DialogFinishBinding> dlgFinish;

    @Override
    public void onGameOver(final int score, int percent, boolean killed) {
        // Uses the app theme and the finish dialog layout.
        if (dlgFinish == null) dlgFinish = CustomDialog.with(this, R.style.AppTheme, R.layout.dialog_finish);
        dlgFinish.setBindingListener(new CustomDialog.BindingListener<DialogFinishBinding>() {
            @Override
            public void onShow(final DialogInterface dialog, final DialogFinishBinding binder) {
                binder.title.setText(music.title);
                binder.score.setText(String.valueOf(score));
                // Shows the larger of the stored best and this score, so a new record appears
                // before it is saved below.
                binder.best.setText(String.format("Best Score: %s", Math.max(music.best, score)));
                // The dialog is reused, so stars from an earlier game must be cleared before new
                // ones are filled.
                binder.star1.setImageResource(R.drawable.ic_star_border);
                binder.star2.setImageResource(R.drawable.ic_star_border);
                binder.star3.setImageResource(R.drawable.ic_star_border);

                // this code check if mobile is online yes or no
                if (isConnected()) {
                    // "online"
                    if (SettingsClass.rewarded_status.equals("1")) {
                        // The coin menu shows online when rewarded_status is "1" and offline when
                        // statusOfflineMenuPlay is "1". The award below and the replay cost use
                        // the same conditions.
                        binder.menuKoin.setVisibility(View.VISIBLE);
                    } else {
                        binder.menuKoin.setVisibility(View.GONE);
                    }

                } else {
                    // "offline"
                    if (SettingsClass.statusOfflineMenuPlay.equals("1")) {
                        binder.menuKoin.setVisibility(View.VISIBLE);
                    } else {
                        binder.menuKoin.setVisibility(View.GONE);
                    }
                }

                // Long-pressing the coin button or the balance shows a short toast near the top of
                // the screen.
                binder.tblkoin.setLongClickable(true);
                binder.tblkoin.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // show toast
                        Toast mToast = Toast.makeText(getApplicationContext(), R.string.reward_coins, Toast.LENGTH_SHORT);
                        mToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 100);
                        mToast.show();
                        return true;
                    }
                });
                // Shows the balance before this game's reward is added; the delayed update below
                // refreshes it.
                binder.txtkoin.setText(String.valueOf(SettingsClass.koin));
                binder.txtkoin.setLongClickable(true);
                binder.txtkoin.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // show toast
                        Toast mToast = Toast.makeText(getApplicationContext(), R.string.reward_coins, Toast.LENGTH_SHORT);
                        mToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 100);
                        mToast.show();
                        return true;
                    }
                });

                if (isConnected()) {
                    // "online"

                    if (SettingsClass.rewarded_status.equals("1")) {
                        // add the score to the coin balance
                        SettingsClass.koin = SettingsClass.koin + score;

                        // The whole score is added to the balance and written with commit, which
                        // saves before returning. For example, balance 500 and score 120 save 620.
                        SharedPreferences.Editor editor = getSharedPreferences("Mykoin", MODE_PRIVATE).edit();
                        editor.putInt("koin", SettingsClass.koin);
                        editor.commit();

                        // Posted 100 ms later on the main thread to replace the pre-reward balance
                        // set above.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                binder.txtkoin.setText(String.valueOf(SettingsClass.koin));
                            }
                        }, 100);

                        Toast.makeText(GameActivity.this, getString(R.string.reward_coins_get) + " " + Integer.toString(score) + " " + getString(R.string.reward_coins), Toast.LENGTH_LONG).show();
                    }

                } else {
                    // "offline"

                    if (SettingsClass.statusOfflineMenuPlay.equals("1")) {
                        // add the score to the coin balance
                        SettingsClass.koin = SettingsClass.koin + score;

                        SharedPreferences.Editor editor = getSharedPreferences("Mykoin", MODE_PRIVATE).edit();
                        editor.putInt("koin", SettingsClass.koin);
                        editor.commit();

                        // Same delayed label refresh as in the online branch.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                binder.txtkoin.setText(String.valueOf(SettingsClass.koin));
                            }
                        }, 100);

                        Toast.makeText(GameActivity.this, getString(R.string.reward_coins_get) + " " + Integer.toString(score) + " " + getString(R.string.reward_coins), Toast.LENGTH_LONG).show();
                    }
                }


                // Thresholds are strict. Above 5 percent earns one star, above 55 two, and above
                // 85 three, but only if the game was not killed. For example, 90 percent with
                // killed set gives 2 stars, and exactly 55 gives 1.
                int stars = 0;
                if (percent > 5) {
                    binder.star1.setImageResource(R.drawable.ic_star_fill);
                    stars = 1;
                }
                if (percent > 55) {
                    binder.star2.setImageResource(R.drawable.ic_star_fill);
                    stars = 2;
                }
                if (percent > 85 && !killed) {
                    binder.star3.setImageResource(R.drawable.ic_star_fill);
                    stars = 3;
                }

                // Stored stars and best only ever grow, since each is the larger of the old and
                // new values.
                App.put("stars" + music.id, Math.max(music.stars, stars));
                App.put("best" + music.id, Math.max(music.best, score));

                // Connectivity is checked again at click time, so it may differ from when the
                // dialog opened.
                binder.replay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        if (isConnected()) {
                            if (SettingsClass.rewarded_status.equals("1")) {
                                // "online"

                                // replaying costs coins; without enough coins go back to the main screen
                                if (SettingsClass.koin < SettingsClass.koinCek) {
                                    // When coins are in play and the balance is under koinCek, the
                                    // player goes back to the main screen with a toast instead of
                                    // replaying.
                                    Intent intent = new Intent(GameActivity.this, MainActivity.class);
                                    startActivity(intent);
                                    finish();

                                    Toast.makeText(GameActivity.this, R.string.reward_coins_exhausted, Toast.LENGTH_LONG).show();
                                } else {
                                    // A replay costs koinMin. With the defaults of 100 each, a
                                    // balance of 100 replays down to 0, while 99 is sent back.
                                    SettingsClass.koin = SettingsClass.koin - SettingsClass.koinMin;

                                    SharedPreferences.Editor editor = getSharedPreferences("Mykoin", MODE_PRIVATE).edit();
                                    editor.putInt("koin", SettingsClass.koin);
                                    editor.commit();

                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            binder.txtkoin.setText(String.valueOf(SettingsClass.koin));
                                        }
                                    }, 100);

                                    // Shows the ad strip again for the start panel, resets the
                                    // tile view, and closes the dialog after 500 ms through the
                                    // clicked view's queue.
                                    adLayout.setVisibility(View.VISIBLE);

                                    binding.tileView.reset();
                                    v.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            dialog.dismiss();
                                        }
                                    }, 500);
                                }

                            } else {
                                // "online"

                                adLayout.setVisibility(View.VISIBLE);

                                binding.tileView.reset();
                                v.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                    }
                                }, 500);

                            }

                        } else {
                            // "offline"

                            if (SettingsClass.statusOfflineMenuPlay.equals("1")) {
                                // replaying costs coins; without enough coins go back to the main screen
                                if (SettingsClass.koin < SettingsClass.koinCek) {
                                    // Same coin check and cost as the online branch, gated by
                                    // statusOfflineMenuPlay instead.
                                    Intent intent = new Intent(GameActivity.this, MainActivity.class);
                                    startActivity(intent);
                                    finish();

                                    Toast.makeText(GameActivity.this, R.string.reward_coins_exhausted, Toast.LENGTH_LONG).show();
                                } else {
                                    SettingsClass.koin = SettingsClass.koin - SettingsClass.koinMin;

                                    SharedPreferences.Editor editor = getSharedPreferences("Mykoin", MODE_PRIVATE).edit();
                                    editor.putInt("koin", SettingsClass.koin);
                                    editor.commit();

                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            binder.txtkoin.setText(String.valueOf(SettingsClass.koin));
                                        }
                                    }, 100);

                                    adLayout.setVisibility(View.VISIBLE);

                                    binding.tileView.reset();
                                    v.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            dialog.dismiss();
                                        }
                                    }, 500);
                                }

                            } else {
                                // Offline with coins off, replay is free.
                                adLayout.setVisibility(View.VISIBLE);

                                binding.tileView.reset();
                                v.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                    }
                                }, 500);

                            }

                        }


                    }
                });
                binder.quit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancelling runs onCancel below, which leaves for the main screen and
                        // counts towards an interstitial, as back does.
                        dialog.cancel();
                    }
                });
                binder.share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // shareApp is inherited from BaseActivity.
                        shareApp();

                    }
                });
                // Each show builds a banner in the dialog's ad layout and immediately runs the
                // interstitial chain.
                showBannerAd(binder.adLayout);
                showInterstitialAd();
            }

            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancel, from back or the quit button, takes the same path as a back press.
                onBackPressed();
            }
        });

        // Not killed shows "GOOD JOB!". Killed above 70 percent shows "SO CLOSE!", and otherwise
        // "GAME OVER!". For example, killed at 80 percent gives "SO CLOSE!".
        binding.endView.setText(!killed ? "GOOD JOB!" : (percent > 70) ? "SO CLOSE!" : "GAME OVER!");
        binding.endView.animate().setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                binding.endView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The label grows by 2 in each axis, from 1 to 3, while fading out over 2.5 s. The
                // finish dialog appears only when that animation ends.
                dlgFinish.show();
            }
        }).scaleXBy(2).scaleYBy(2).alpha(0).setDuration(2500).start();
    }

    @Override
    protected void onPause() {
        // Pausing the tile view before super stops play whenever the activity leaves the
        // foreground.
        binding.tileView.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate, not only after a pause.
        binding.tileView.resume();
    }

    @Override
    protected void onDestroy() {
        // Tile view resources are released before the activity is torn down; a garbage collection
        // is requested afterwards.
        binding.tileView.release();
        super.onDestroy();
        Runtime.getRuntime().gc();
    }

    @Override
    public void onBackPressed() {
        // The main screen is started and this activity finished before the counted interstitial
        // check. Every back press and every dialog cancel therefore advances the ad counter.
        Intent mainAct = new Intent(GameActivity.this, MainActivity.class);
        startActivity(mainAct);

        finish();

        showInterstitialAdCounter();

        super.onBackPressed();
    }

    public boolean isConnected() {
        final ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the info is null and the result is false; a network that is still
        // connecting counts as online.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnectedOrConnecting();
    }

}
