/*
 * Exercises the song list screen end to end under Robolectric: the rows and their saved best
 * scores and stars, the coin cost of playing, the coin dialog, the reward, the update dialog,
 * store links, the ad settings and the sticky header. Most tests set static SettingsClass flags
 * before launching, so the activity reads them as it starts. Results are then read back from the
 * views, from the "Mykoin" preferences and from SettingsClass. Dialog listeners and posted work
 * only run once the main looper is idled, so checks come after that idling.
 */
package com.ralmerex.descendantspianogame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.MobileAds;
import com.ralmerex.descendantspianogame.model.Music;
import com.ralmerex.descendantspianogame.support.StickyItemDecoration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The song list, the coins and the play button.
 */
public class ListTest extends Host {

    /**
     * Index counts laid-out children of the RecyclerView, not adapter positions, so only rows on
     * screen can be reached.
     */
    private static View row(Activity list, int index) {
        return ((RecyclerView) list.findViewById(R.id.list)).getChildAt(index);
    }

    /**
     * getCreatedFromResId gives the drawable resource the image was made from, so a star can be
     * compared with R.drawable ids.
     */
    private static int star(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * The -1 default tells a missing "koin" entry apart from any stored count.
     */
    private static int savedCoins() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Mykoin", 0).getInt("koin", -1);
    }

    /**
     * Clicks a dialog button; its listener runs from the main looper.
     */
    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rowsShowEachSongWithItsSavedBestAndStars() throws Exception {
        // Keys are "best" or "stars" followed by the song's raw resource id; with 2 stars the
        // first two images are filled and the third is a border.
        App.put("best" + R.raw.river_waltz, 42);
        App.put("stars" + R.raw.river_waltz, 2);
        Activity list = launch();

        View row = row(list, 1);
        assertEquals("River Waltz", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("Best Score: 42", ((TextView) row.findViewById(R.id.best)).getText().toString());
        assertEquals(R.drawable.ic_star_fill, star(row, R.id.star1));
        assertEquals(R.drawable.ic_star_fill, star(row, R.id.star2));
        assertEquals(R.drawable.ic_star_border, star(row, R.id.star3));
        // Order is Morning Bells, River Waltz, then Starlight Melody at index 2 as used in the
        // play test.
        assertEquals("Morning Bells", ((TextView) row(list, 0).findViewById(R.id.title)).getText().toString());
        assertEquals(3, ((RecyclerView) list.findViewById(R.id.list)).getAdapter().getItemCount());
    }

    @Test
    public void playWithEnoughCoinsTakesKoinMinAndOpensTheGame() throws Exception {
        SettingsClass.rewarded_status = "1";
        Activity list = launch();
        row(list, 2).findViewById(R.id.play).performClick();

        // With this test's 400 and the reward test's 750 after adding 250, both start from 500, so
        // a paid play takes 100.
        assertEquals(400, savedCoins());
        Activity game = run();
        assertTrue(game instanceof GameActivity);
        // The game receives the chosen song as a Parcelable "music" extra, and the list finishes
        // behind it.
        Music music = game.getIntent().getParcelableExtra("music");
        assertEquals(R.raw.starlight_melody, music.id);
        assertEquals("Starlight Melody", music.title);
        assertTrue(list.isFinishing());
    }

    @Test
    public void playWithTooFewCoinsOpensTheCoinDialog() throws Exception {
        SettingsClass.rewarded_status = "1";
        // 99 is one coin short of the 100 a play costs, so the coin dialog opens instead of the
        // game.
        RuntimeEnvironment.getApplication().getSharedPreferences("Mykoin", 0).edit().putInt("koin", 99).commit();
        Activity list = launch();
        row(list, 0).findViewById(R.id.play).performClick();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Your coins: 99. Watch a video to get 250 coins", shadowOf(dialog).getMessage().toString());
        // SettingsClass.koin holds the same count as the stored preference, and no activity is
        // started.
        assertEquals(99, SettingsClass.koin);
        assertNull(nextStarted());
    }

    @Test
    public void coinDialogWatchesOnlyOnlineAndLongPressHints() throws Exception {
        Activity list = launch();
        list.findViewById(R.id.tblkoin).performLongClick();
        // Long-pressing the coin bar only shows a hint; a tap on either txtkoin or tblkoin opens
        // the dialog.
        assertEquals("Your coins: tap to get more", ShadowToast.getTextOfLatestToast());

        list.findViewById(R.id.txtkoin).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Get more coins", shadowOf(dialog).getTitle().toString());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        // The count stays at 1, the long-press hint, so watching while online shows no toast.
        assertEquals(1, ShadowToast.shownToastCount());

        offline();
        list.findViewById(R.id.tblkoin).performClick();
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        // Offline, the same button answers with a toast instead of a video.
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rewardAddsKoinAddAndSavesIt() throws Exception {
        MainActivity list = (MainActivity) launch();
        // The reward item is not read, so null is enough here.
        list.onRewarded(null);
        // Advances the main looper 100 ms so work posted by the reward runs before the checks: 500
        // plus 250 gives 750, shown in txtkoin too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertEquals(750, savedCoins());
        assertEquals("750", ((TextView) list.findViewById(R.id.txtkoin)).getText().toString());
        assertEquals("You got 250 coins", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateDialogOpensTheAppOrMoreAppsOrCloses() throws Exception {
        // Redirect status "3" shows the Attention dialog, whose positive button opens link_app,
        // neutral opens more_app and negative only closes it.
        SettingsClass.redirect_status = "3";
        SettingsClass.link_app = "https://example.org/app";
        SettingsClass.more_app = "https://example.org/more";
        launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Attention", shadowOf(dialog).getTitle().toString());

        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("https://example.org/app", nextStarted().getDataString());
        click(dialog, DialogInterface.BUTTON_NEUTRAL);
        assertEquals("https://example.org/more", nextStarted().getDataString());
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void openStoreSearchesAPublisherOrShowsAnApp() throws Exception {
        MainActivity list = (MainActivity) launch();
        // A "pub:" prefix turns into a market search; any other text is used as an app id for the
        // details page.
        list.openStore("pub:Ralmerex");
        assertEquals("market://search?q=pub:Ralmerex", nextStarted().getDataString());
        list.openStore("com.example.game");
        assertEquals("market://details?id=com.example.game", nextStarted().getDataString());
    }

    /**
     * Coins count online with rewarded_status "1" and offline with statusOfflineMenuPlay "1";
     * otherwise the coin menu hides and play is free.
     */
    @Test
    public void coinGateFollowsTheFlagOfTheNetworkState() throws Exception {
        // Columns are network state, rewarded_status, statusOfflineMenuPlay and the expected
        // outcome; only the flag matching the current network decides.
        String[][] cases = {{"online", "0", "1", "free"}, {"offline", "0", "1", "paid"}, {"offline", "1", "0", "free"}};
        for (String[] c : cases) {
            // The network stays off after the first offline case, so later cases are offline too.
            if (c[0].equals("offline")) offline();
            SettingsClass.rewarded_status = c[1];
            SettingsClass.statusOfflineMenuPlay = c[2];
            // A fresh activity per case makes it read the flags set just above.
            Activity list = Robolectric.buildActivity(MainActivity.class).setup().get();
            boolean paid = c[3].equals("paid");
            assertEquals(c[0], paid, list.findViewById(R.id.menuKoin).getVisibility() == View.VISIBLE);

            int coins = SettingsClass.koin;
            row(list, 0).findViewById(R.id.play).performClick();
            // A paid play takes 100 coins, a free one leaves the count unchanged, and both open
            // the game.
            assertEquals(c[0], paid ? coins - 100 : coins, SettingsClass.koin);
            assertTrue(nextStarted().getComponent().getClassName().endsWith("GameActivity"));
        }
    }

    /**
     * Each play counts; an interstitial is tried from interstitial_frequency on, and the counter
     * restarts only when a network is asked to show one.
     */
    @Test
    public void interstitialCounterFollowsFrequencyAndFlags() throws Exception {
        SettingsClass.interstitial_frequency = "3";
        Activity list = launch();
        row(list, 0).findViewById(R.id.play).performClick();
        // At frequency 3 the counter reaches 3 but is kept, since no network flag asks for a show.
        assertEquals(3, SettingsClass.counter);

        SettingsClass.startapp_status = "1";
        SettingsClass.interstitial_frequency = "5";
        row(list, 0).findViewById(R.id.play).performClick();
        assertEquals(4, SettingsClass.counter);
        row(list, 0).findViewById(R.id.play).performClick();
        // With startapp on and frequency 5, the count goes 4 then 5, and asking startapp to show
        // resets it to 0.
        assertEquals(0, SettingsClass.counter);
    }

    @Test
    public void listAsksForChildDirectedAds() throws Exception {
        launch();
        // 1 is the child-directed tag value, read back from the configuration MobileAds keeps.
        assertEquals(1, MobileAds.getRequestConfiguration().getTagForChildDirectedTreatment());
    }

    @Test
    @Config(qualifiers = "h200dp")
    public void stickyHeaderOffsetsTheFirstRowAndFadesWithScrolling() throws Exception {
        Activity list = launch();
        RecyclerView recycler = list.findViewById(R.id.list);
        View header = list.findViewById(R.id.header);
        // The first row starts below the header, while the second row gets no extra top offset.
        assertEquals(header.getHeight(), row(list, 0).getTop());
        Rect offsets = new Rect();
        recycler.getLayoutManager().calculateItemDecorationsForChild(row(list, 1), offsets);
        assertEquals(0, offsets.top);

        recycler.scrollBy(0, 10);
        int alpha = ((ColorDrawable) header.getBackground()).getAlpha();
        // After 10 pixels of scrolling the header alpha is close to 10, and 20 more pixels raise
        // it by exactly 20.
        assertTrue(alpha >= 8 && alpha <= 12);
        recycler.scrollBy(0, 20);
        assertEquals(alpha + 20, ((ColorDrawable) header.getBackground()).getAlpha());

        // In a grid, every row of the first line is offset, not only the first.
        recycler.setLayoutManager(new GridLayoutManager(list, 2));
        // Lets the RecyclerView lay out again with the grid before offsets are measured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        new StickyItemDecoration(header, false) {
        }.getItemOffsets(offsets, row(list, 1), recycler, null);
        // Index 1 sits on the first line of the two-column grid, so it now gets the header height
        // as its top offset, where the linear list gave 0.
        assertEquals(header.getHeight(), offsets.top);
    }
}
