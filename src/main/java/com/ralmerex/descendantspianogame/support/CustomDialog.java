package com.ralmerex.descendantspianogame.support;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * A Dialog around a bound layout. The listener set last gets the binding at every show.
 */
public class CustomDialog<B extends ViewDataBinding> {

    private final Dialog dialog;
    private final B binding;
    private BindingListener<B> listener;

    private CustomDialog(Context context, int style, int layout) {
        dialog = new Dialog(context, style);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), layout, null, false);
        dialog.setContentView(binding.getRoot());
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                listener.onShow(dialogInterface, binding);
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                listener.onCancel(dialogInterface);
            }
        });
    }

    public static <B extends ViewDataBinding> CustomDialog<B> with(Context context, int style, int layout) {
        return new CustomDialog<>(context, style, layout);
    }

    /**
     * Replaces the listener; the dialog's show and cancel callbacks always call the current one.
     */
    public void setBindingListener(BindingListener<B> listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    /**
     * Callbacks of a CustomDialog, with the binding of its layout on show.
     */
    public interface BindingListener<B> {

        void onShow(DialogInterface dialog, B binding);

        void onCancel(DialogInterface dialog);
    }
}
