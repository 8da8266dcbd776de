/*
 * Runs the song-list screen of a piano game, where playing a song can cost coins and ads from
 * AdMob, Facebook Audience Network (FAN) and StartApp are mixed in. onCreate copies the stored
 * coin balance into the static SettingsClass.koin, starts consent, ad and rewarded-video loading,
 * and builds a RecyclerView of songs found by reflection over R.raw. Tapping play may spend coins
 * in minCoins, starts GameActivity, counts toward an interstitial in showInterstitialAdCounter and
 * finishes this screen. Rewarded videos add coins and write the balance back under the same
 * "Mykoin"/"koin" preference. SettingsClass flags compared with "1" decide which networks, menus
 * and coin rules are active.
 */
package com.ralmerex.descendantspianogame;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralmerex.descendantspianogame.databinding.ActivityMainBinding;
import com.ralmerex.descendantspianogame.databinding.DialogQuitBinding;
import com.ralmerex.descendantspianogame.databinding.HolderItemBinding;
import com.ralmerex.descendantspianogame.model.Music;
import com.ralmerex.descendantspianogame.support.CustomDialog;
import com.ralmerex.descendantspianogame.support.SectionAdapter;
import com.ralmerex.descendantspianogame.support.StickyItemDecoration;
import com.ralmerex.descendantspianogame.support.Utils;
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
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.VideoListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements RewardedVideoAdListener so this activity receives the AdMob rewarded-video callbacks
 * registered in onCreate.
 */
public class MainActivity extends BaseActivity implements RewardedVideoAdListener {

    /**
     * Static handle to the latest instance, assigned in onCreate.
     */
    public  static Activity fa;
    private ActivityMainBinding binding;
    private SectionAdapter adapter;
    /**
     * The only section in the adapter; its onClick uses the bound position id to index getItems().
     */
    private SectionAdapter.SectionList<Music, HolderItemBinding> listMusic;
    private CustomDialog<DialogQuitBinding> dlgQuit;

    /**
     * FAN interstitial, used as the second choice after the AdMob interstitial in both show
     * methods.
     */
    private InterstitialAd interstitialAdFan;
    /**
     * Callbacks for the FAN interstitial; the dismissal callback starts loading the next ad.
     */
    private InterstitialAdListener interstitialAdListener;
    private AdView adView;
    /**
     * bannerLayout receives the AdView built in showBannerAd; bannerLayoutStartApp is the
     * container shown instead when that banner fails and StartApp is enabled.
     */
    private LinearLayout bannerLayout, bannerLayoutStartApp;
    /**
     * Container of the native template ad; nativeBottom() shows it on success and hides it on
     * failure.
     */
    private LinearLayout nativeBottom;
    /**
     * AdMob rewarded video; showReward prefers it and falls back to StartApp when it is not
     * loaded.
     */
    private RewardedVideoAd mRewardedVideoAd;

    /**
     * Shows SettingsClass.koin; every method that changes the balance refreshes it.
     */
    private TextView txtkoin;
    private ImageView tblkoin;
    /**
     * Coin menu, shown or hidden in onCreate by the same flags that decide whether playing costs
     * coins.
     */
    private LinearLayout menukoin;

    /**
     * Written with its full name because the imported InterstitialAd is the FAN class.
     */
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;

    /**
     * Order matters: the balance is loaded before txtkoin shows it and before the play handler
     * compares it, and the ad objects exist before any click can call the show methods.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);

        // The current static value is the default, so on a first run with nothing stored the
        // balance stays whatever SettingsClass.koin already holds.
        SharedPreferences myscore = getSharedPreferences("Mykoin", MODE_PRIVATE);
        SettingsClass.koin = myscore.getInt("koin", SettingsClass.koin);

        // The status refresh runs only when status_json is "1" and a network is available.
        if (SettingsClass.status_json.equals("1")){
            if (isConnected()) {
            SplashActivity.GetStatus getStatus = new SplashActivity.GetStatus();
                getStatus.execute();
        }
        }

        // Set before the consent and ad setup below.
        fa = this;

        //GDPR
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) { }
        });

        // The debug settings go into params, which are passed with this activity to
        // requestConsentInfoUpdate.
        ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(MainActivity.this)
                .setDebugGeography(2)
                .addTestDeviceHashedId("TEST-DEVICE-HASHED-ID")
                .build();
        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .setConsentDebugSettings(debugSettings)
                .build();
        // Kept in a field so loadForm can read the consent status once the form has loaded.
        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        consentInformation.requestConsentInfoUpdate(
            this,
            params,
            new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                @Override
                public void onConsentInfoUpdateSuccess() {
                    // The consent information state was updated.
                    // You are now ready to check if a form is available.
                    if (consentInformation.isConsentFormAvailable()) {
                        // A form is loaded only when one is available; loadForm then shows it only
                        // if consent is still required.
                        loadForm();
                    }
                }
            },
            new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                // Failure is ignored, and none of the ad setup below waits for either consent
                // callback.
                @Override
                public void onConsentInfoUpdateFailure(FormError formError) {
                }
            });

        //Set CHildirected, agar iklan yang di tampilkan di sesuaikan dengan umur
        RequestConfiguration requestConfiguration = MobileAds
                .getRequestConfiguration()
                .toBuilder()
                .setTagForChildDirectedTreatment(1)
                .build();
        // Applied before any ad request in this method is built, so those requests carry this
        // configuration.
        MobileAds.setRequestConfiguration(requestConfiguration);

        //Goolge admob rewarded video
        // Use an activity context to get the rewarded video instance.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        // The listener is set before the first load so every rewarded callback reaches this
        // activity; onRewardedVideoAdClosed and onRewardedVideoAdFailedToLoad both reload, which
        // keeps an ad pending.
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();

        //Google admob interstitials
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        // The ad unit id must be set before loadAd is called.
        mInterstitialAd.setAdUnitId(SettingsClass.admob_interstitial);
        AdRequest adRequest = new AdRequest.Builder()
                    .addKeyword("asuransi")
                    .addKeyword("forex")
                .build();
        mInterstitialAd.loadAd(adRequest);
        // Reloading on close means a later show call can find a fresh ad ready.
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

        //FAN
        interstitialAdFan = new InterstitialAd(this, SettingsClass.fan_interstitial);
        // Starts loading early so isAdLoaded can be true by the time an interstitial is wanted.
        interstitialAdFan.loadAd(
                interstitialAdFan.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());

        //fan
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
                // Requests the next FAN ad with the same listener, so the reload repeats after
                // each dismissal.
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

        // Both banner containers come from the layout; the native-ad callbacks and showBannerAd
        // switch which one is visible.
        bannerLayout = findViewById(R.id.adView);
        bannerLayoutStartApp = findViewById(R.id.adView2);

        nativeBottom = findViewById(R.id.nativebottom);
        // The native ad is tried first; a banner is only built if the native ad fails to load.
        nativeBottom();

        // Shows the blocking update dialog only when redirect_status is "1" or "3".
        dialogRedirectApp();

        tblkoin = findViewById(R.id.tblkoin);
        // Tapping either the coin icon or the count opens the earn-coins dialog.
        tblkoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCoins();
            }
        });
        tblkoin.setLongClickable(true);
        tblkoin.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Toast message = Toast.makeText(getApplicationContext(), R.string.menu_coins, Toast.LENGTH_SHORT);
                // Places the hint at the top centre, 100 pixels down, instead of the default
                // bottom position.
                message.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 100);
                message.show();
                // Returning true consumes the long press, so the click handler does not also fire.
                return true;
            }
        });

        txtkoin = findViewById(R.id.txtkoin);
        // Shows the balance loaded above from preferences.
        txtkoin.setText(String.valueOf(SettingsClass.koin));
        txtkoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCoins();
            }
        });
        txtkoin.setLongClickable(true);
        txtkoin.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Toast message = Toast.makeText(getApplicationContext(), R.string.menu_coins, Toast.LENGTH_SHORT);
                message.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 100);
                message.show();
                return true;
            }
        });

        menukoin = findViewById(R.id.menuKoin);
        // Online, rewarded_status controls the coin menu; offline, statusOfflineMenuPlay does. The
        // play handler below branches on the same pair.
        if (isConnected()) {
            if (SettingsClass.rewarded_status.equals("1")) {
                menukoin.setVisibility(View.VISIBLE);
            }else{menukoin.setVisibility(View.GONE);}
        }else{
            if (SettingsClass.statusOfflineMenuPlay.equals("1")){
                menukoin.setVisibility(View.VISIBLE);
            }else
                menukoin.setVisibility(View.GONE);
            }

        // BIND LIST MUSIC
        listMusic = new SectionAdapter.SectionList<Music, HolderItemBinding>(R.layout.holder_item, getMusics()) {
            // Reads best score and stars from App storage on every bind, keyed as "best"+id and
            // "stars"+id, so a rebind after onResume shows results saved by a game.
            @Override
            protected void onBindItem(HolderItemBinding binding, Music music, int id) {
                music.best = App.getInt("best" + music.id, 0);
                music.stars = App.getInt("stars" + music.id, 0);

                binding.title.setText(music.title);
                binding.best.setText(String.format("Best Score: %s", music.best));

                // All three stars are reset to empty first because row views are reused; without
                // it a row could keep filled stars from a previous song.
                binding.star1.setImageResource(R.drawable.ic_star_border);
                binding.star2.setImageResource(R.drawable.ic_star_border);
                binding.star3.setImageResource(R.drawable.ic_star_border);

                // Fills stars up to the stored count; for example stars = 2 fills star1 and star2
                // and leaves star3 empty.
                if (music.stars >= 1) binding.star1.setImageResource(R.drawable.ic_star_fill);
                if (music.stars >= 2) binding.star2.setImageResource(R.drawable.ic_star_fill);
                if (music.stars >= 3) binding.star3.setImageResource(R.drawable.ic_star_fill);
            }

            // Only the play view triggers anything. Coins are checked only when the active flag is
            // "1" (rewarded_status online, statusOfflineMenuPlay offline); otherwise the song
            // starts free. Example: koin 10, koinCek 5, koinMin 5 plays and leaves 5, the next tap
            // (5 is not below 5) plays and leaves 0, and the one after opens addCoins.
            protected void onClick(View view, HolderItemBinding binding, Music music, int id) {
                if (view.getId() == R.id.play) {
                    if (isConnected()) {
                        if (SettingsClass.rewarded_status.equals("1")) {
                    // A balance below koinCek opens the earn-coins dialog and the song does not
                    // start.
                    if (SettingsClass.koin < SettingsClass.koinCek) {
                        // jika SettingsClass.koin kurang dari, maka menampilkan dialog menambah SettingsClass.koin
                        addCoins();
                    } else{
                        // Deducts and saves coins before the game starts, so the charge sticks
                        // even if the game is left early.
                        minCoins();
                        // memanggil activity player
                        Intent intent = new Intent(MainActivity.this, GameActivity.class);
                        // id is used as the position into the section's item list, and the chosen
                        // Music is passed to GameActivity as the "music" extra.
                        intent.putExtra("music", listMusic.getItems().get(id));
                        MainActivity.this.startActivity(intent);
                        // menampilkan interstitial ads.
                        showInterstitialAdCounter();
                        // Finishing removes this screen, so leaving the game does not return to
                        // this instance.
                        finish();
                            }
                        } else{
                            // memanggil activity player
                            Intent intent = new Intent(MainActivity.this, GameActivity.class);
                            intent.putExtra("music", listMusic.getItems().get(id));
                            MainActivity.this.startActivity(intent);
                            // menampilkan interstitial ads.
                            showInterstitialAdCounter();
                            finish();
                        }
                    }else{
                        // Offline rules mirror the online ones but use statusOfflineMenuPlay as
                        // the gate.
                        if (SettingsClass.statusOfflineMenuPlay.equals("1")) {
                        if (SettingsClass.koin < SettingsClass.koinCek) {
                            // jika SettingsClass.koin kurang dari, maka menampilkan dialog menambah SettingsClass.koin
                            addCoins();
                            } else{
                                minCoins();
                                // memanggil activity player
                                Intent intent = new Intent(MainActivity.this, GameActivity.class);
                                intent.putExtra("music", listMusic.getItems().get(id));
                                MainActivity.this.startActivity(intent);
                                // menampilkan interstitial ads.
                                showInterstitialAdCounter();
                                finish();
                            }
                        } else{
                            // memanggil activity player
                            Intent intent = new Intent(MainActivity.this, GameActivity.class);
                            intent.putExtra("music", listMusic.getItems().get(id));
                            MainActivity.this.startActivity(intent);
                            // menampilkan interstitial ads.
                            showInterstitialAdCounter();
                            finish();
                        }
                    }
                }
            }
        }.setClickableViews(R.id.play);

        // ADD SECTION TO ADAPTER
        adapter = new SectionAdapter();
        // The adapter holds a single section, the song list.
        adapter.addSection(listMusic);

        // SET ADAPTER TO RECYCLERVIEW
        binding.list.setLayoutManager(new LinearLayoutManager(this));
        // Tells the RecyclerView its size does not depend on the adapter contents, which skips
        // some layout work on item changes.
        binding.list.setHasFixedSize(true);
        binding.list.setAdapter(adapter);

        // Keeps binding.header stuck while the list scrolls; the override also fades the header
        // background with the scroll.
        binding.list.addItemDecoration(new StickyItemDecoration(binding.header, false) {
            @Override
            public void onScroll(float offset) {
                super.onScroll(offset);
                // The alpha is the scroll offset capped at 225: an offset of 80 gives 80 and an
                // offset of 400 gives 225. The null check skips a header with no background.
                if (binding.header.getBackground() != null)
                    binding.header.getBackground().setAlpha((int) Math.min(offset, 225));
            }
        });
    }

    /**
     * Holds the most recently loaded consent form.
     */
    private ConsentForm consentForm;
    /**
     * Set in onCreate before loadForm can run.
     */
    private ConsentInformation consentInformation;
    //Tampilkan form,GDPR
    public void loadForm() {
        // Loads the consent form and shows it only while the status is REQUIRED. Each dismissal
        // calls loadForm again, so the form keeps coming back until the status is no longer
        // REQUIRED; a load failure is ignored.
        UserMessagingPlatform.loadConsentForm(
        this,
        new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
            @Override
            public void onConsentFormLoadSuccess(ConsentForm consentForm) {
                MainActivity.this.consentForm = consentForm;
                if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                    consentForm.show(
                        MainActivity.this,
                        new ConsentForm.OnConsentFormDismissedListener() {
                            @Override
                            public void onConsentFormDismissed(FormError formError) {
                               // Handle dismissal by reloading form.
                                loadForm();
                            }
                        });
                }
            }
        },
        new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
            @Override
            public void onConsentFormLoadFailure(FormError formError) {
            }
        }
    );
    }

    /**
     * Shows an interstitial with no frequency check. It tries AdMob if admob_status is "1", then
     * FAN if fan_status is "1", then StartApp if startapp_status is "1". Every network it checks
     * gets a new load request, so a later call may find an ad ready.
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
                // AdMob had nothing ready, so a new request is started before the next network is
                // tried.
                mInterstitialAd.loadAd(adRequest);

                if (SettingsClass.fan_status.equals("1")) {
                    if (interstitialAdFan.isAdLoaded()) {
                    interstitialAdFan.loadAd(
                        interstitialAdFan.buildLoadAdConfig()
                                .withAdListener(interstitialAdListener)
                                .build());
                    interstitialAdFan.show();
                } else {
                    interstitialAdFan.loadAd(
                        interstitialAdFan.buildLoadAdConfig()
                                .withAdListener(interstitialAdListener)
                                .build());
                    if (SettingsClass.startapp_status.equals("1")) {
                        // StartApp shows its own ad directly, with no loaded-state check here.
                        com.startapp.sdk.adsbase.StartAppAd.showAd(this);
                        }
                    }
                } else {
                    if (SettingsClass.startapp_status.equals("1")) {
                            com.startapp.sdk.adsbase.StartAppAd.showAd(this);
                    }
                }
            }
        }else{
        //jika status google admob 0 atau mati
            if (SettingsClass.fan_status.equals("1")) {
            if (interstitialAdFan.isAdLoaded()) {
                interstitialAdFan.loadAd(
                interstitialAdFan.buildLoadAdConfig()
                    .withAdListener(interstitialAdListener)
                    .build());
                interstitialAdFan.show();
            } else {
                interstitialAdFan.loadAd(
                interstitialAdFan.buildLoadAdConfig()
                    .withAdListener(interstitialAdListener)
                    .build());
                if (SettingsClass.startapp_status.equals("1")) {
                    com.startapp.sdk.adsbase.StartAppAd.showAd(this);
                }
            }
        }else{
            //Google admob dan facebook status tidak aktif
            if (SettingsClass.startapp_status.equals("1")) {
                com.startapp.sdk.adsbase.StartAppAd.showAd(this);
                }
            }
        }
    }

    /**
     * Log tag used by the FAN listener.
     */
    private static final String TAG = MainActivity.class.getSimpleName();
    private AlertDialog.Builder alert;

    /**
     * Counts play taps and shows an interstitial only once the counter reaches
     * interstitial_frequency, trying AdMob, then FAN, then StartApp. The counter goes back to 0
     * only where a show call is made, so if no network shows anything it stays at the threshold
     * and the next tap tries again. Example with frequency "3": taps 1 and 2 do nothing and tap 3
     * attempts an ad. interstitial_frequency must parse as an integer or parseInt throws
     * NumberFormatException.
     */
    private void showInterstitialAdCounter() {
        SettingsClass.counter++;
        if (SettingsClass.counter>=Integer.parseInt(SettingsClass.interstitial_frequency)){

            if (SettingsClass.admob_status.equals("1")) {
            if (mInterstitialAd.isLoaded()) {
                AdRequest adRequest = new AdRequest.Builder()
                    .addKeyword("asuransi")
                    .addKeyword("forex")
                    .build();
                mInterstitialAd.loadAd(adRequest);
                // Resetting before show restarts the count for the next interstitial.
                SettingsClass.counter = 0;
                mInterstitialAd.show();
            } else {
                AdRequest adRequest = new AdRequest.Builder()
                    .addKeyword("asuransi")
                    .addKeyword("forex")
                    .build();
                mInterstitialAd.loadAd(adRequest);
            // AdMob was not ready, so FAN is the next choice if enabled.
            if (SettingsClass.fan_status.equals("1")) {
                if (interstitialAdFan.isAdLoaded()) {
                interstitialAdFan.loadAd(
                    interstitialAdFan.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
                SettingsClass.counter = 0;
                interstitialAdFan.show();
                } else {
                interstitialAdFan.loadAd(
                    interstitialAdFan.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
                if (SettingsClass.counter>=Integer.parseInt(SettingsClass.interstitial_frequency)){
                    if (SettingsClass.startapp_status.equals("1")) {
                        SettingsClass.counter = 0;
                        com.startapp.sdk.adsbase.StartAppAd.showAd(this);
                    }
                }
            }
        } else {
        // FAN is disabled, so StartApp is the last fallback.
        if (SettingsClass.startapp_status.equals("1")) {
            SettingsClass.counter = 0;
            com.startapp.sdk.adsbase.StartAppAd.showAd(this);
            }
        }
      }
    } else{//jika status google admob 0 atau mati
        // With AdMob off, the same FAN-then-StartApp order applies at the threshold.
        if (SettingsClass.fan_status.equals("1")) {
        if (interstitialAdFan.isAdLoaded()) {
                interstitialAdFan.loadAd(
                interstitialAdFan.buildLoadAdConfig()
                    .withAdListener(interstitialAdListener)
                    .build());
                SettingsClass.counter = 0;
                interstitialAdFan.show();
            } else {
                interstitialAdFan.loadAd(
                interstitialAdFan.buildLoadAdConfig()
                    .withAdListener(interstitialAdListener)
                    .build());
            if (SettingsClass.startapp_status.equals("1")) {
                    SettingsClass.counter = 0;
                    com.startapp.sdk.adsbase.StartAppAd.showAd(this);
                }
            }
        } else{
            if (SettingsClass.startapp_status.equals("1")) {
                SettingsClass.counter = 0;
                com.startapp.sdk.adsbase.StartAppAd.showAd(this);
               }
            }
        }
      }
    }

    /**
     * Builds the AdMob banner at runtime inside bannerLayout. On load the StartApp container is
     * hidden; on failure, and only if StartApp is enabled, the StartApp container is shown and the
     * AdMob one hidden. Called only after the native ad fails.
     */
    private void showBannerAd() {
        adView = new AdView(this);
        // SMART_BANNER sizes the ad to the screen width.
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(SettingsClass.admob_banner);

        AdRequest adRequest = new AdRequest.Builder()
                .addKeyword("asuransi")
                .addKeyword("forex")
                .build();
        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                    bannerLayoutStartApp.setVisibility(View.GONE);
            }

            @Override
            public void onAdFailedToLoad(int error) {
                if (SettingsClass.startapp_status.equals("1")) {
                    bannerLayoutStartApp.setVisibility(View.VISIBLE);
                    bannerLayout.setVisibility(View.GONE);
                }
            }
        });
        // The banner fills the bannerLayout container in both directions.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        bannerLayout.addView(adView, params);
    }

    /**
     * Requests an AdMob native ad for the bottom slot. On success it fills template_native_bottom,
     * shows the slot and hides both banner containers; on failure it hides the slot and falls back
     * to showBannerAd.
     */
    private void nativeBottom() {
        AdLoader adLoader = new AdLoader.Builder(this, SettingsClass.admob_native)
            .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    // Default template styles, with no custom colours or fonts.
                    NativeTemplateStyle styles = new
                    NativeTemplateStyle.Builder().build();

                    TemplateView template = findViewById(R.id.template_native_bottom);
                    template.setStyles(styles);
                    template.setNativeAd(unifiedNativeAd);
                }
            })
                .withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Hide the native slot and fall back to a banner.
                        nativeBottom.setVisibility(View.GONE);
                        showBannerAd();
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
            // This request uses no keywords, unlike the other AdMob requests in this class.
            adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * super is never called, so back opens ExitActivity and this activity stays open behind it.
     */
    public void onBackPressed() {
        Intent exitintent = new Intent(getApplicationContext(), ExitActivity.class);
        startActivity(exitintent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinding runs onBindItem again, which re-reads best scores and stars saved while the
        // game was open.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    public void openStore(String App_Id) {
        if (App_Id.contains("pub:")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("market://search?q="+App_Id));
                // NEW_TASK starts the store in its own task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (ActivityNotFoundException anfe) {
                Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/search?q="+App_Id));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } else {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+App_Id));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (ActivityNotFoundException anfe) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+App_Id));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
    }

    /**
     * Turns every public field of R.raw into a song: the field's int value becomes the id and its
     * name, with underscores replaced by spaces and passed to wordFirstCap, becomes the title.
     * Each song gets speed 5. The list order follows Class.getFields, whose order Java does not
     * specify.
     */
    public List<Music> getMusics() {
        List<Music> musics = new ArrayList<>();
        Field[] fields =R.raw.class.getFields();

        for(int i=0;i< fields.length;i++) {
            try {
                // Example: a field named my_song gives "my song" before capitalisation.
                String t = fields[i].getName().replace("_", " ");
                // The anonymous subclass can only capture an effectively final variable, so the
                // loop index is copied.
                int finalI = i;
                // Uses a double-brace initializer, an anonymous Music subclass whose instance
                // block sets the fields.
                musics.add(new Music() {{
                    // R.raw fields are static, so the object passed to getInt is ignored and the
                    // resource id is returned.
                    id = fields[finalI].getInt(fields[finalI]);
                    title = Utils.wordFirstCap(t);
                    speed = 5f;
                }});
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return musics;
    }

    /**
     * Shows a dialog that cannot be dismissed by back or outside touch when redirect_status is "1"
     * or "3". Update opens link_app, exit only closes the dialog, and the neutral button opens
     * more_app.
     */
    private void dialogRedirectApp() {
        if (SettingsClass.redirect_status.equals("1") || SettingsClass.redirect_status.equals("3")) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Icon Of Alert Dialog
        builder.setIcon(R.drawable.ic_alert_dialog);
        // Title For Alert Dialog
        builder.setTitle(R.string.redirect_attention);
        // Message For Alert Dialog
        builder.setMessage(R.string.redirect_message);
        // With cancelable false, only one of the three buttons can close the dialog.
        builder.setCancelable(false);

        // Button On Click Listener
        builder.setPositiveButton("  "+getString(R.string.redirect_update)+"  ", new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
                String url = SettingsClass.link_app;
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
        builder.setNegativeButton(R.string.redirect_exit, new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNeutralButton(R.string.redirect_more, new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
                String url = SettingsClass.more_app;
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });

        AlertDialog alertDialog = builder.create();
        // Show Alert Dialog
        alertDialog.show();

        // The update button is styled after show(), since the dialog's buttons exist only once it
        // is shown.
        final Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setTextColor(Color.parseColor("#FFFFFFFF"));
        positiveButton.setBackgroundColor(Color.parseColor("#FF0B8B42"));
        }
    }

    /**
     * Returns true when the active network is connected or still connecting, and false when there
     * is no active network.
     */
    public boolean isConnected(){
        ConnectivityManager cm =
        (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
        return isConnected;
    }

    @Override
    public void onRewardedVideoAdLoaded() {
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Loads the next rewarded video as soon as one closes, so showReward can find it loaded.
        loadRewardedVideoAd();
    }

    /**
     * Adds koinAdd to the balance and saves it synchronously with commit. Example: koin 3 and
     * koinAdd 10 store 13. The count label is refreshed 100 ms later through a Handler on this
     * thread, and a toast reports the amount.
     */
    @Override
    public void onRewarded(RewardItem reward) {
        SettingsClass.koin=SettingsClass.koin + (SettingsClass.koinAdd);
        SharedPreferences myscore = getSharedPreferences("Mykoin", MODE_PRIVATE);
        SharedPreferences.Editor editor = myscore.edit();
        editor.putInt("koin", SettingsClass.koin);
        editor.commit();
        new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
        txtkoin.setText(String.valueOf(SettingsClass.koin));
        } }, 100);
        Toast.makeText(this,  getString(R.string.reward_coins_get) + " " + Integer.toString(SettingsClass.koinAdd)
            + " " + getString(R.string.reward_coins), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        // Retries loading right away on any failure; showReward meanwhile falls back to StartApp.
        loadRewardedVideoAd();
    }

    @Override
    public void onRewardedVideoCompleted() {
    }

    /**
     * StartApp rewarded video, used when the AdMob one is not loaded and only when startapp_status
     * is "1". Each call makes a new StartAppAd, shows it as soon as it loads, and credits coins
     * only when the video completes. Load failures are just logged.
     */
    public void videoRewardstartapp() {
        if (SettingsClass.startapp_status.equals("1")) {
                final StartAppAd rewardedVideo = new StartAppAd(getApplicationContext());

                rewardedVideo.setVideoListener(new VideoListener() {
                    @Override
                    public void onVideoCompleted() {
                        // Same credit, save and refresh steps as onRewarded, so both networks keep
                        // the stored balance and the label in step.
                        SettingsClass.koin=SettingsClass.koin + (SettingsClass.koinAdd);
                        SharedPreferences myscore = getSharedPreferences("Mykoin", MODE_PRIVATE);
                        SharedPreferences.Editor editor = myscore.edit();
                        editor.putInt("koin", SettingsClass.koin);
                        editor.commit();
                        new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        txtkoin.setText(String.valueOf(SettingsClass.koin));
                        } }, 100);
                        Toast.makeText(MainActivity.this,  getString(R.string.reward_coins_get) + " " + Integer.toString(SettingsClass.koinAdd)
                            + " " + getString(R.string.reward_coins), Toast.LENGTH_LONG).show();
                    }
                });
                rewardedVideo.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, new AdEventListener() {
                @Override
                public void onReceiveAd(com.startapp.sdk.adsbase.Ad ad) {
                // Shows immediately on receipt, so the user sees the video right after tapping
                // watch.
                rewardedVideo.showAd();
                }
                @Override
                public void onFailedToReceiveAd(com.startapp.sdk.adsbase.Ad ad) {
                Log.e("MainActivity", "Failed to load rewarded video with reason: " + ad.getErrorMessage());
                }
            });
        }
    }

    /**
     * Requests an AdMob rewarded video for the admob_rewarded unit; the outcome arrives through
     * this activity's listener methods.
     */
    private void loadRewardedVideoAd() {
                mRewardedVideoAd.loadAd(SettingsClass.admob_rewarded,
                new AdRequest.Builder()
                    .addKeyword("asuransi")
                    .addKeyword("forex")
                .build());
    }

    /**
     * AdMob is used when its video is loaded; otherwise StartApp is tried, which does nothing when
     * StartApp is disabled.
     */
    private void showReward() {
        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        }else videoRewardstartapp();
    }

    /**
     * Shows the earn-coins dialog with the current balance and the koinAdd amount. "Later" just
     * closes it. "Watch" checks the connection first and shows a toast instead of an ad when
     * offline.
     */
    public void addCoins() {
        alert =  new AlertDialog.Builder(this)
            .setIcon(R.drawable.ic_coin)
            .setTitle(R.string.reward_coins_menu)
            .setMessage(getString(R.string.reward_coins_remaining) + " " + Integer.toString(SettingsClass.koin)
                     + getString(R.string.reward_coins_watch) + " " + Integer.toString(SettingsClass.koinAdd)
                     + " " + getString(R.string.reward_coins))
        .setNegativeButton(R.string.reward_later, null)
        .setPositiveButton(R.string.reward_watch, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog ,int whichButton){
                if (isConnected()) {
                    // Code here executes on main thread after user presses button
                    showReward();
                }else{
                Toast.makeText(MainActivity.this,R.string.no_internet_connection, Toast.LENGTH_LONG).show();}
            }
        });
        alert.show();
    }

    /**
     * Takes koinMin off the balance, saves it synchronously, then refreshes the label after 100
     * ms. Example: koin 10 and koinMin 5 store 5. Called by the play handler only after it has
     * checked the balance against koinCek.
     */
    private void minCoins() {
            SettingsClass.koin=SettingsClass.koin - (SettingsClass.koinMin);
            SharedPreferences myscore = getSharedPreferences("Mykoin", MODE_PRIVATE);
            SharedPreferences.Editor editor = myscore.edit();
            editor.putInt("koin", SettingsClass.koin);
            editor.commit();
            new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            txtkoin.setText(String.valueOf(SettingsClass.koin));
            } }, 100);
    }
}
