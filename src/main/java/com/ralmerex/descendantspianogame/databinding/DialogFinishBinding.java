/*
 * Binds the finish dialog's views by id from its root. These are the score, best, three stars, the
 * coin row, the replay, quit and share buttons, and the ad slot.
 */
package com.ralmerex.descendantspianogame.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ralmerex.descendantspianogame.R;

/**
 * What data binding would generate for layout dialog_finish.
 */
public class DialogFinishBinding extends ViewDataBinding {

    public final TextView title;
    public final TextView score;
    public final TextView best;
    public final ImageView star1;
    public final ImageView star2;
    public final ImageView star3;
    public final LinearLayout menuKoin;
    public final ImageView tblkoin;
    public final TextView txtkoin;
    public final Button replay;
    public final Button quit;
    public final Button share;
    public final LinearLayout adLayout;

    public DialogFinishBinding(View root) {
        super(root);
        title = root.findViewById(R.id.title);
        score = root.findViewById(R.id.score);
        best = root.findViewById(R.id.best);
        // Each star counts as earned when its drawable comes from ic_star_fill. GameTest counts 0
        // to 3 that way.
        star1 = root.findViewById(R.id.star1);
        star2 = root.findViewById(R.id.star2);
        star3 = root.findViewById(R.id.star3);
        // menuKoin is shown only when the game's score was added to SettingsClass.koin.
        menuKoin = root.findViewById(R.id.menuKoin);
        tblkoin = root.findViewById(R.id.tblkoin);
        txtkoin = root.findViewById(R.id.txtkoin);
        replay = root.findViewById(R.id.replay);
        quit = root.findViewById(R.id.quit);
        share = root.findViewById(R.id.share);
        // adLayout gets the ad view as its first child when the dialog shows.
        adLayout = root.findViewById(R.id.adLayout);
    }
}
