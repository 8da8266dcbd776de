/*
 * Binds one song row of the list: its title, best score, three stars and play button.
 */
package com.ralmerex.descendantspianogame.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ralmerex.descendantspianogame.R;

/**
 * What data binding would generate for layout holder_item.
 */
public class HolderItemBinding extends ViewDataBinding {

    public final TextView title;
    public final TextView best;
    public final ImageView star1;
    public final ImageView star2;
    public final ImageView star3;
    public final Button play;

    public HolderItemBinding(View root) {
        super(root);
        title = root.findViewById(R.id.title);
        best = root.findViewById(R.id.best);
        star1 = root.findViewById(R.id.star1);
        star2 = root.findViewById(R.id.star2);
        star3 = root.findViewById(R.id.star3);
        // Clicking play on a row starts the game screen; GameTest clicks the first row's play
        // button.
        play = root.findViewById(R.id.play);
    }
}
