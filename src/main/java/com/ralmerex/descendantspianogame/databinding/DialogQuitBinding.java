/*
 * Binds the quit dialog's yes and no buttons by id from its root.
 */
package com.ralmerex.descendantspianogame.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import com.ralmerex.descendantspianogame.R;

/**
 * What data binding would generate for layout dialog_quit.
 */
public class DialogQuitBinding extends ViewDataBinding {

    public final Button yes;
    public final Button no;

    public DialogQuitBinding(View root) {
        super(root);
        // ExitActivity sets the click listeners on these two buttons.
        yes = root.findViewById(R.id.yes);
        no = root.findViewById(R.id.no);
    }
}
