/*
 * Binds the song list screen: the RecyclerView of songs and the header above it.
 */
package com.ralmerex.descendantspianogame.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralmerex.descendantspianogame.R;

/**
 * What data binding would generate for layout activity_main.
 */
public class ActivityMainBinding extends ViewDataBinding {

    public final RecyclerView list;
    public final LinearLayout header;

    public ActivityMainBinding(View root) {
        super(root);
        // GameTest taps the play button of the list's first child to start a song.
        list = root.findViewById(R.id.list);
        header = root.findViewById(R.id.header);
    }
}
