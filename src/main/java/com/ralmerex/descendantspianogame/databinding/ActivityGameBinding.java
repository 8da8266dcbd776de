/*
 * Binds the game screen's views by id, once, from the root view. GameTest reads tileView,
 * progress, endView and scoreView through the screen to check taps, the score, the song's progress
 * and the end text.
 */
package com.ralmerex.descendantspianogame.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ralmerex.descendantspianogame.R;
import com.ralmerex.descendantspianogame.support.TileView;

/**
 * What data binding would generate for layout activity_game.
 */
public class ActivityGameBinding extends ViewDataBinding {

    public final TileView tileView;
    public final LinearLayout resumeView;
    public final Button resume;
    public final TextView title;
    public final TextView best;
    public final ProgressBar progress;
    public final TextView endView;
    public final LinearLayout startView;
    public final TextView scoreView;

    /**
     * findViewById gives null for an id that the layout lacks, so each field depends on the layout
     * keeping these ids.
     */
    public ActivityGameBinding(View root) {
        super(root);
        tileView = root.findViewById(R.id.tileView);
        resumeView = root.findViewById(R.id.resumeView);
        resume = root.findViewById(R.id.resume);
        title = root.findViewById(R.id.title);
        best = root.findViewById(R.id.best);
        progress = root.findViewById(R.id.progress);
        // endView holds the end text, such as "GAME OVER!". It is INVISIBLE again after a replay.
        endView = root.findViewById(R.id.endView);
        startView = root.findViewById(R.id.startView);
        scoreView = root.findViewById(R.id.scoreView);
    }
}
