/*
 * Drives the game screen through the Host helpers. It opens the first song from the list, draws
 * frames onto a bitmap by hand, moves the main looper's clock and taps tiles at their centres.
 * TileView's and its blocks' private state is read and written by reflection, by field name, so
 * those names must keep matching. Most tests call openGame first and then change SettingsClass or
 * stored values where their case needs it. They rely on Host restoring SettingsClass's defaults
 * before each test.
 */
package com.ralmerex.descendantspianogame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.ralmerex.descendantspianogame.support.TileView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * The tile game and its finish dialog.
 */
public class GameTest extends Host {

    private GameActivity game;
    private TileView tiles;

    /**
     * Starts the app, plays the first song from the list and draws the game's first frame.
     */
    private void openGame() throws Exception {
        // launch runs until the splash has handed over, so list is the song list here.
        Activity list = launch();
        ((RecyclerView) list.findViewById(R.id.list)).getChildAt(0).findViewById(R.id.play).performClick();
        // run starts the GameActivity that the play click asked for and returns it as the top
        // screen.
        game = (GameActivity) run();
        tiles = game.findViewById(R.id.tileView);
        frame();
    }

    private void frame() {
        // No window draws the view in these tests, so each call stands for one frame. Tests call
        // it after moving the clock so that the tiles' rects follow.
        tiles.draw(new Canvas(Bitmap.createBitmap(tiles.getWidth(), tiles.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    private static void step(long millis) {
        // idleFor moves the looper's clock by millis and runs every message that falls due in that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private Object block(int index) throws Exception {
        return ((Object[]) field(tiles, "blocks"))[index];
    }

    /**
     * The black tile of a block, or the white one beside it.
     */
    private RectF tile(int index, boolean black) throws Exception {
        Object block = block(index);
        // The white tile is the next column, wrapping at 4. For example, black column 3 gives (3 +
        // 1) % 4 = 0.
        int column = (int) field(block, "black") + (black ? 0 : 1);
        return (RectF) field(((Object[]) field(block, "tiles"))[column % 4], "rect");
    }

    private void tap(RectF tile) {
        // Only ACTION_DOWN is sent, at the tile's centre. No up event follows.
        tiles.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, tile.centerX(), tile.centerY(), 0));
    }

    private String text(int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    /**
     * Lets the end text play out; returns the finish dialog then shown.
     */
    private static Dialog finish() {
        // 2600 ms covers the end text's display before the finish dialog appears.
        step(2600);
        return ShadowDialog.getLatestDialog();
    }

    private static int stars(Dialog dialog) {
        int stars = 0;
        for (int id : new int[]{R.id.star1, R.id.star2, R.id.star3}) {
            ImageView star = dialog.findViewById(id);
            if (shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.ic_star_fill) stars++;
        }
        return stars;
    }

    @Test
    public void startTileBeginsTapsScoreAndAWhiteTileEndsTheGame() throws Exception {
        openGame();
        tap(tile(0, true));
        assertTrue(((MediaPlayer) field(tiles, "player")).isPlaying());
        step(12000);
        tap(tile(1, true));
        assertEquals("2", text(R.id.scoreView));
        // 12 s into a 20 s song: 12000 / 20000 gives 60.
        assertEquals(60, ((ProgressBar) game.findViewById(R.id.progress)).getProgress());

        tap(tile(2, false));
        assertEquals("GAME OVER!", text(R.id.endView));
        Vibrator vibrator = (Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE);
        // A wrong tap vibrates for 500 ms.
        assertEquals(500, shadowOf(vibrator).getMilliseconds());
        Dialog dialog = finish();
        assertTrue(dialog.isShowing());
        assertEquals("2", ((TextView) dialog.findViewById(R.id.score)).getText().toString());
        assertEquals(2, stars(dialog));
        assertTrue(((ViewGroup) dialog.findViewById(R.id.adLayout)).getChildAt(0) instanceof AdView);
        // Best and stars are stored under "best" and "stars" followed by the song's raw id.
        assertEquals(2, App.getInt("best" + R.raw.morning_bells, 0));
        assertEquals(2, App.getInt("stars" + R.raw.morning_bells, 0));
    }

    @Test
    public void theSongsEndEndsAWellPlayedGame() throws Exception {
        openGame();
        tap(tile(0, true));
        // Up to 3000 frames of 16 ms is 48 s of clock, more than the 20 s song.
        for (int frame = 0; frame < 3000 && text(R.id.endView).isEmpty(); frame++) {
            step(16);
            frame();
            for (int i = 0; i < 6; i++) {
                RectF black = tile(i, true);
                // Taps each of the first six blocks' black tiles whose lost flag is set, but only
                // once the tile lies wholly on screen.
                if ((boolean) field(block(i), "lost") && black.top >= 0 && black.bottom <= tiles.getHeight()) tap(black);
            }
        }
        assertEquals("GOOD JOB!", text(R.id.endView));
        assertEquals(3, stars(finish()));
    }

    /**
     * A song that ends with a row still pending ends the game once: the tiles stop and score no
     * more.
     */
    @Test
    public void theSongsEndStopsTheTiles() throws Exception {
        openGame();
        tap(tile(0, true));
        tap(tile(1, true));
        ((MediaPlayer) field(tiles, "player")).seekTo(SONG_MS - 100);
        step(2200);
        assertEquals("GAME OVER!", text(R.id.endView));
        frame();
        // A tap after the end must leave the score at 2.
        tap(tile(2, true));
        assertEquals("2", text(R.id.scoreView));
    }

    @Test
    public void aBlackTileLeavingTheScreenEndsTheGame() throws Exception {
        openGame();
        tap(tile(0, true));
        // 200 frames of 16 ms is 3.2 s, enough for an untapped black tile to pass the bottom.
        for (int frame = 0; frame < 200 && text(R.id.endView).isEmpty(); frame++) {
            step(16);
            frame();
        }
        assertEquals("GAME OVER!", text(R.id.endView));
    }

    private Dialog lose() throws Exception {
        tap(tile(0, true));
        // Taps the white tile beside block 1's black one, which loses the game.
        tap(tile(1, false));
        return finish();
    }

    @Test
    public void finishDialogReplaysSharesAndQuits() throws Exception {
        openGame();
        Dialog dialog = lose();
        dialog.findViewById(R.id.replay).performClick();
        // Gives the replay 500 ms to close the dialog and reset the screen.
        step(500);
        assertFalse(dialog.isShowing());
        assertEquals("0", text(R.id.scoreView));
        assertEquals(View.INVISIBLE, game.findViewById(R.id.endView).getVisibility());

        frame();
        dialog = lose();
        dialog.findViewById(R.id.share).performClick();
        // The share button starts a chooser, which wraps the plain-text intent in EXTRA_INTENT.
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", sent.getType());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.ralmerex.descendantspianogame"));

        dialog.findViewById(R.id.quit).performClick();
        // Quit leaves the game; run then destroys it and resumes the list.
        assertTrue(run() instanceof MainActivity);
        assertTrue(game.isDestroyed());
    }

    /**
     * Back counts towards an interstitial; StartApp is asked only when its flag is "1".
     */
    @Test
    public void backLeavesTheGameForTheList() throws Exception {
        openGame();
        SettingsClass.admob_status = "1";
        SettingsClass.fan_status = "1";
        SettingsClass.counter = 2;
        game.onBackPressed();
        assertTrue(run() instanceof MainActivity);
        assertTrue(game.isDestroyed());
        // Back raises the counter by one, from 2 to 3.
        assertEquals(3, SettingsClass.counter);
    }

    @Test
    public void leavingPausesTheSongAndComingBackResumesIt() throws Exception {
        openGame();
        tap(tile(0, true));
        MediaPlayer player = (MediaPlayer) field(tiles, "player");
        // Pauses and resumes the top controller, as leaving and returning to the screen would.
        task.get(task.size() - 1).pause();
        assertFalse(player.isPlaying());
        task.get(task.size() - 1).resume();
        assertTrue(player.isPlaying());
    }

    @Test
    public void aTallTileScoresTwo() throws Exception {
        openGame();
        tap(tile(0, true));
        Field tall = block(1).getClass().getDeclaredField("tall");
        tall.setAccessible(true);
        // Marks block 1 tall before its tap, so that the tap scores 2. Added to block 0's 1, that
        // gives 3.
        tall.set(block(1), true);
        tap(tile(1, true));
        assertEquals("3", text(R.id.scoreView));
    }

    /**
     * Stars: above 5, above 55, and above 85 when not killed; the end text follows the same.
     */
    @Test
    public void starsAndEndTextFollowProgressAndTheKilledRule() throws Exception {
        openGame();
        // Each case is progress, killed, expected stars and end text. For example, 86 with killed
        // gives 2 stars and "SO CLOSE!", while 86 without killed gives 3.
        Object[][] cases = {{5, false, 0, "GOOD JOB!"}, {6, true, 1, "GAME OVER!"}, {56, true, 2, "GAME OVER!"},
                {86, true, 2, "SO CLOSE!"}, {86, false, 3, "GOOD JOB!"}};
        for (Object[] c : cases) {
            // The arguments are score, progress and killed.
            game.onGameOver(1, (int) c[0], (boolean) c[1]);
            assertEquals(c[3], text(R.id.endView));
            Dialog dialog = finish();
            assertEquals(c[2], stars(dialog));
            dialog.dismiss();
        }
    }

    @Test
    public void bestAndStarsOnlyRise() throws Exception {
        App.put("best" + R.raw.morning_bells, 50);
        App.put("stars" + R.raw.morning_bells, 3);
        openGame();
        // Score 7 and 2 stars, both below the stored 50 and 3, so both stored values stay.
        game.onGameOver(7, 60, true);
        finish();
        assertEquals(50, App.getInt("best" + R.raw.morning_bells, 0));
        assertEquals(3, App.getInt("stars" + R.raw.morning_bells, 0));
    }

    /**
     * The score goes to the coins online with rewarded_status "1", offline with
     * statusOfflineMenuPlay "1", and the dialog's coin row shows exactly then.
     */
    @Test
    public void scoreIsAddedToCoinsWhenCoinsCount() throws Exception {
        openGame();
        // Each case is network, rewarded_status, statusOfflineMenuPlay and the coins expected to
        // be added. The online cases come first because offline is never undone.
        String[][] cases = {{"online", "1", "0", "7"}, {"online", "0", "1", "0"}, {"offline", "0", "1", "7"},
                {"offline", "1", "0", "0"}};
        for (String[] c : cases) {
            if (c[0].equals("offline")) offline();
            SettingsClass.rewarded_status = c[1];
            SettingsClass.statusOfflineMenuPlay = c[2];
            int coins = SettingsClass.koin;
            game.onGameOver(7, 10, true);
            Dialog dialog = finish();
            // The network column labels the failure message.
            assertEquals(c[0], coins + Integer.parseInt(c[3]), SettingsClass.koin);
            assertEquals(c[0], !c[3].equals("0"), dialog.findViewById(R.id.menuKoin).isShown());
            dialog.dismiss();
        }
        // SettingsClass.koin is also saved in the "Mykoin" preferences under "koin".
        assertEquals(SettingsClass.koin, game.getSharedPreferences("Mykoin", 0).getInt("koin", 0));
    }

    @Test
    public void replayCostsKoinMinOrReturnsToTheListUnderKoinCek() throws Exception {
        // Set before openGame so that the game sees it from the start.
        SettingsClass.rewarded_status = "1";
        openGame();
        Dialog dialog = lose();
        int coins = SettingsClass.koin;
        dialog.findViewById(R.id.replay).performClick();
        // Under rewarded_status "1", a replay costs 100 coins.
        assertEquals(coins - 100, SettingsClass.koin);

        step(500);
        frame();
        dialog = lose();
        // 99 is below the 100 a replay costs, so the replay is refused and the game returns to the
        // list.
        SettingsClass.koin = 99;
        dialog.findViewById(R.id.replay).performClick();
        assertEquals(99, SettingsClass.koin);
        assertEquals("Not enough coins to replay", ShadowToast.getTextOfLatestToast());
        assertTrue(run() instanceof MainActivity);
    }

    /**
     * The speed gains 0.5 once at each multiple of 9% of the song, in a replayed game too after
     * one lost past 9%. Running animations advance the clock, so the song is placed once they
     * are done.
     */
    @Test
    public void speedRisesOnceAtEachMultipleOfNinePercent() throws Exception {
        openGame();
        MediaPlayer player = (MediaPlayer) field(tiles, "player");
        // Each tap is seek ms, block index and expected speed times ten. 1800 ms is 9% of 20000,
        // giving 5.5. 2600 ms (13%) keeps 5.5. In the replay, 3600 ms (18%) gives 6.0.
        int[][][] games = {{{1800, 1, 55}, {1800, 2, 55}, {2600, 3, 55}}, {{1800, 1, 55}, {3600, 2, 60}}};
        for (int[][] taps : games) {
            tap(tile(0, true));
            for (int[] t : taps) {
                step(0);
                player.seekTo(t[0]);
                step(0);
                tap(tile(t[1], true));
                // A delta of 0 is fine here, since 5.5 and 6.0 are exact in float.
                assertEquals(t[2] / 10f, (float) field(tiles, "speed"), 0);
            }
            // Taps the white tile beside the next untapped block, losing so that the replay can
            // start.
            tap(tile(taps.length, false));
            finish().findViewById(R.id.replay).performClick();
            step(500);
            frame();
        }
    }
}
