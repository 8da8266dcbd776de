/*
 * Shows the quit dialog layout and wires its two buttons. Yes finishes the song list screen and
 * this one, while no finishes only this one.
 */
package com.ralmerex.descendantspianogame;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.ralmerex.descendantspianogame.databinding.DialogQuitBinding;

/**
 * Asks before leaving: yes closes the song list and this screen, no closes only this screen.
 */
public class ExitActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogQuitBinding binding = DataBindingUtil.setContentView(this, R.layout.dialog_quit);
        binding.yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MainActivity.fa must hold a live screen when yes is clicked, since it is used
                // here without a check; it is finished first so that neither screen is left
                // behind.
                MainActivity.fa.finish();
                finish();
            }
        });
        binding.no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
