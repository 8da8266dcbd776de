// A small stand-in for androidx.databinding's runtime, which the registry does not serve.
package androidx.databinding;

import android.view.View;

/**
 * Base class of the generated binding classes; it only keeps the layout's root view.
 */
public abstract class ViewDataBinding {

    private final View root;

    protected ViewDataBinding(View root) {
        this.root = root;
    }

    /**
     * The outermost view of the bound layout.
     */
    public View getRoot() {
        return root;
    }
}
