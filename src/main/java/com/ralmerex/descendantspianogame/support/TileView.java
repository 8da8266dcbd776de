/*
 * Runs a falling-tile piano game on a custom View: it draws rows of tiles, handles taps and ties
 * progress to a MediaPlayer track. An init overload creates the player, sets speed, tall rows and
 * the listener, then reset lays out an idle board whose lowest black tile reads START. Tapping
 * that tile calls start, which plays the song and begins a frame loop: onDraw moves rows down by
 * speed and re-posts itself while running is set. Black taps add score and song percent through
 * GameListener. A white tap, an untapped black tile leaving the screen, or the song ending calls
 * stop, which reports game over.
 */
package com.ralmerex.descendantspianogame.support;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ralmerex.descendantspianogame.R;

import java.util.Random;

/**
 * The main view that contains all screen-stuff
 * works as renderer and game-manager as well
 */
public final class TileView extends View implements MediaPlayer.OnCompletionListener {
    /**
     * Six rows, each one quarter of the canvas high, so they reach above the top edge; rows that
     * fall off the bottom are moved back on top.
     */
    private final Block[] blocks = new Block[6];
    private final Paint line = new Paint();
    private GameListener listener;
    private MediaPlayer player;
    private int cols = 4;
    private Random random = new Random();
    /**
     * Shared by onDraw, touch handling and the delayed completion runnable; missed switches onDraw
     * to the move-back animation after a loss.
     */
    private volatile boolean missed;
    private volatile boolean running;
    /**
     * Index of the row whose black tile fell off untapped; onDraw uses it to end the move-back
     * animation.
     */
    private int miss;
    private volatile boolean mixed;
    private int score;
    /**
     * Fall speed in dp per frame; reset copies initSpeed into speed, and gainSpeedByPercent raises
     * speed.
     */
    private float initSpeed = 5;
    private float speed;
    /**
     * Song progress 0 to 100, taken from the player position on each scoring tap; progress holds
     * the last percent at which speed was raised.
     */
    private int percent;
    private int progress;
    private int duration;
    /**
     * Drawable resource id shown on tapped tiles; 0 means no image.
     */
    int imgTile;

    public TileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        line.setStrokeWidth(1);
        line.setColor(Color.parseColor("#eeeeee"));
        for (int i = 0; i < blocks.length; i++) {
            blocks[i] = new Block();
        }
    }

    public TileView(Context context) {
        this(context, null);
    }

    public TileView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Multiplies by screen density and adds 0.5; the result stays a float, so with density 2,
     * toPx(5) is 10.5.
     */
    private float toPx(float dp) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return (dp * metrics.density) + 0.5f;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // Row height in px, one quarter of the canvas; a tall row is twice this.
        int height = canvas.getHeight() / 4;
        for (int i = 1; i < cols; i++) {
            canvas.drawLine(canvas.getWidth() / cols * i, 0, canvas.getWidth() / cols * i, canvas.getHeight(), line);
        }
        // After a miss, every row moves up 2dp per frame until the missed row's bottom is one row
        // height above the bottom edge. running is then cleared, which ends the re-posting.
        if (missed) {
            for (Block it : blocks) {
                it.top -= toPx(2);
                if (blocks[miss].top + blocks[miss].height <= canvas.getHeight() - height) {
                    running = false;
                }
                it.draw(canvas, false);
            }
        } else {
            // Chosen once per frame; in mixed mode the row at this index becomes tall if it is
            // re-laid out this frame.
            int next = random.nextInt(blocks.length);
            synchronized (blocks) {
                for (int i = 0; i < blocks.length; i++) {
                    if (running) {
                        blocks[i].top += toPx(speed);
                        // A row counts as gone once its top passes the bottom edge; if its black
                        // tile was never tapped, the game is lost.
                        if (blocks[i].top > canvas.getHeight()) {
                            if (blocks[i].lost) {
                                blocks[i].tiles[blocks[i].black].update(true);
                                miss = i;
                                missed = true;
                                stop(true);
                            } else if (percent < 97) {
                                blocks[i].reset();
                                blocks[i].tall = i == next && mixed;
                                blocks[i].height = blocks[i].tall ? 2 * height : height;
                                // Row i-1 has already moved this frame, so the row goes straight
                                // above it. Row 0 is placed above the last row, which moves later
                                // in this loop, so speed is added to keep the rows touching.
                                blocks[i].top = i - 1 >= 0 ? blocks[i - 1].top - blocks[i].height :
                                        blocks[blocks.length - 1].top - blocks[i].height + toPx(speed);
                            }
                        }
                        blocks[i].draw(canvas, false);
                    } else {
                        // Idle layout: row 0 sits one row height above the bottom edge and each
                        // later row is stacked above it. Only row 0 is drawn as touchable, which
                        // marks its black tile as the START tile.
                        blocks[i].reset();
                        blocks[i].tall = i == next && mixed;
                        blocks[i].height = blocks[i].tall ? 2 * height : height;
                        blocks[i].top = i == 0 ? canvas.getHeight() - height - blocks[i].height : blocks[i - 1].top - blocks[i].height;
                        blocks[i].draw(canvas, i == 0);
                    }
                }
            }
        }
        // Re-posts the next frame only while running, so the loop stops on a white tap or once the
        // move-back animation ends.
        if (running) postInvalidate();
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        int action = event.getActionMasked();
        int pointer = event.getActionIndex();
        // Handles every new finger, including extra fingers in multi-touch, at its own pointer
        // index; all touches are ignored after a miss.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
            if (!missed) {
                float x = event.getX(pointer);
                float y = event.getY(pointer);
                for (final Block block : blocks) {
                    for (final Tile tile : block.tiles) {
                        // Hit test uses the rects stored by the last Tile.draw, with strict
                        // bounds, so a tap on the 1px gap between tiles hits nothing.
                        if (x > tile.rect.left && x < tile.rect.right && y > tile.rect.top && y < tile.rect.bottom) {
                            if (tile.black && tile.starter) start();
                            if (running) {
                                // Black tiles fade (update false) and white tiles turn red (update
                                // true).
                                tile.update(!tile.black);
                                if (tile.black) {
                                    if (block.lost) {
                                        block.lost = false;
                                        // Percent is the player position over the duration, for
                                        // example 30000 of 120000 ms gives 25; without a player it
                                        // stays 0.
                                        percent = player != null ? player.getCurrentPosition() * 100 / duration : 0;
                                        // The lost check makes only the first tap on a row score:
                                        // 2 points for a tall row, 1 otherwise.
                                        score += block.tall ? 2 : 1;
                                        if (listener != null) {
                                            listener.onGameUpdate(score, percent);
                                        }
                                    }
                                } else {
                                    missed = true;
                                    running = false;
                                    stop(true);
                                }
                            }
                        }
                    }
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Two seconds after the song ends, the first still-pending black tile is marked red. The
        // game is then stopped as after a miss and reported over, with the miss flag set only if
        // such a tile existed.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean updated = false;
                for (Block block : blocks) {
                    if (block.lost) {
                        block.tiles[block.black].update(true);
                        updated = true;
                        break;
                    }
                }
                // Skipped when the game has already ended by a miss, so onGameOver is not reported
                // twice.
                if (!missed) {
                    missed = true;
                    running = false;
                    stop(updated);
                }
            }
        }, 2000);
    }

    /**
     * The player must already be set for the completion callback and duration to be registered;
     * the other overloads create it first.
     */
    public void init(float speed, boolean mixed, GameListener callback) {
        this.initSpeed = speed;
        this.mixed = mixed;
        this.listener = callback;
        if (player != null) {
            player.setOnCompletionListener(this);
            duration = player.getDuration();
        }
        reset();
    }

    public void init(int resId, float speed, boolean mixed, GameListener callback) {
        player = MediaPlayer.create(getContext(), resId);
        init(speed, mixed, callback);
    }

    public void init(Uri uri, float speed, boolean mixed, GameListener callback) {
        player = MediaPlayer.create(getContext(), uri);
        init(speed, mixed, callback);
    }

    public void init(int resId, float speed, int resImg, GameListener callback) {
        player = MediaPlayer.create(getContext(), resId);
        init(speed, false, callback);
        // Tile.reset reads imgTile, so the image applies from the first tile reset after this
        // assignment.
        imgTile = resImg;
    }

    /**
     * Returns to the idle board: clears flags, score and speed, reports score 0 and 0%, rewinds
     * the song and redraws.
     */
    public void reset() {
        missed = false;
        running = false;
        score = 0;
        percent = 0;
        progress = 0;
        speed = initSpeed;
        if (listener != null) {
            listener.onGameReset();
            listener.onGameUpdate(score, percent);
        }
        if (player != null) player.seekTo(0);
        postInvalidate();
    }

    /**
     * postInvalidate starts the frame loop that onDraw keeps alive while running is true.
     */
    private void start() {
        running = true;
        if (listener != null) {
            listener.onGameStart();
        }
        if (player != null) player.start();
        postInvalidate();
    }

    /**
     * The parameter shadows the field and only decides whether the device vibrates; it is also
     * passed to the listener as the fail flag.
     */
    private void stop(boolean missed) {
        if (listener != null) {
            listener.onGameOver(score, percent, missed);
        }
        if (player != null && player.isPlaying()) player.pause();
        // Vibrating needs the VIBRATE permission; without it a SecurityException is thrown, which
        // is caught and logged here.
        if (missed) try {
            Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    //deprecated in API 26
                    vibrator.vibrate(500);
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    public void pause() {
        if (player != null && running) player.pause();
    }

    /**
     * When stopped, this clears missed and redraws so the idle layout with a START tile returns;
     * score and speed are left as they are.
     */
    public void resume() {
        if (!running) {
            if (listener != null) {
                listener.onGameReset();
            }
            missed = false;
            postInvalidate();
        }
        if (player != null && running) player.start();
    }

    /**
     * Stops and releases the player; no other method here can use that player after this call.
     */
    public void release() {
        if (player != null) {
            if (player.isPlaying()) player.stop();
            player.release();
        }
    }

    /**
     * Adds gain once each time song percent reaches a new multiple of the step. With step 10,
     * reaching 20 sets progress to 20 and adds gain; later calls at 20 add nothing. The step must
     * not be zero, since it is used as a modulus.
     */
    public void gainSpeedByPercent(float gain, int percent) {
        if (this.percent != progress && this.percent >= percent && this.percent % percent == 0) {
            progress = this.percent;
            this.speed += gain;
        }
        Log.e("SPEED", String.format("percent %s => speed %s", this.percent, this.speed));
    }

    /**
     * One row of cols tiles with exactly one black tile; top and height are in px.
     */
    private final class Block {
        private final Tile[] tiles = new Tile[cols];
        private float top, height;
        private int black;
        private boolean tall;
        /**
         * True while the row's black tile is still untapped, which is the state a freshly reset
         * row starts in.
         */
        private boolean lost;

        Block() {
            reset();
        }

        void reset() {
            // A row that is still untapped keeps its black column, so repeated idle layouts do not
            // move it; a tapped row gets a new random column.
            if (!lost) {
                black = random.nextInt(tiles.length);
            }
            for (int i = 0; i < tiles.length; i++) {
                if (tiles[i] == null) {
                    tiles[i] = new Tile();
                }
                tiles[i].reset(i == black);
            }
            lost = true;
        }

        void draw(final Canvas canvas, boolean isTouchable) {
            final int width = canvas.getWidth() / cols;
            for (int i = 0; i < tiles.length; i++) {
                Tile tile = tiles[i];
                // Each tile is inset by 1px on both sides and at the bottom, leaving gaps for the
                // divider lines; for a width of 1080, tile 1 spans 271 to 539.
                tile.draw(canvas, width * i + 1, top, width * i + width - 1, top + height - 1, tiles[i].black && isTouchable);
            }
        }
    }

    private final class Tile {
        private final RectF rect = new RectF();
        private final Paint paint = new Paint();
        private Drawable image;
        private boolean starter;
        private boolean black;

        Tile() {
            paint.setColor(Color.TRANSPARENT);
        }

        void reset(boolean isBlack) {
            this.black = isBlack;
            paint.setColor(isBlack ? Color.parseColor("#" +
                    Integer.toHexString(ContextCompat.getColor(getContext(), R.color.colorTile))) : Color.TRANSPARENT);
            // The image is reloaded and hidden on each reset, and only appears once the tile is
            // tapped correctly.
            if (imgTile != 0) {
                image = getResources().getDrawable(imgTile).mutate();
            }
            if (image != null) {
                image.setAlpha(0);
            }
        }

        /**
         * true marks a wrong or missed tile: red, image hidden. false marks a correct tap: paint
         * faded to alpha 30, image shown at alpha 135.
         */
        void update(boolean isTouched) {
            if (isTouched) {
                paint.setColor(Color.parseColor("#b71c1c"));
            } else paint.setAlpha(30);
            if (image != null) {
                image.setAlpha(isTouched ? 0 : 135);
            }
        }

        void draw(final Canvas canvas, float l, float t, float r, float b, boolean startTitle) {
            // The starter flag and rect are refreshed on every draw, so touch handling always sees
            // the latest frame's layout.
            this.starter = startTitle;
            rect.set(l, t, r, b);
            canvas.drawRect(rect, paint);

            if (starter) {
                TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
                textPaint.setColor(Color.WHITE);
                textPaint.setTextSize(toPx(26));
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText("START", rect.centerX(), b - toPx(10), textPaint);
            }
            if (image != null) {
                int width = image.getIntrinsicWidth();
                int height = image.getIntrinsicHeight();

                // The image is offset from the tile's top-left by its own size over 1.5; a
                // 90px-wide image starts 60px in.
                int cLeft = (int) (l + (width / 1.5));
                int cTop = (int) (t + (height / 1.5));
                image.setBounds(cLeft, cTop, width + cLeft, height + cTop);
                image.draw(canvas);
            }
        }
    }

    /**
     * completed is the song percent; fail is true when the game ended on a miss.
     */
    public interface GameListener {
        void onGameReset();

        void onGameStart();

        void onGameUpdate(int score, int completed);

        void onGameOver(int score, int completed, boolean fail);
    }

}
