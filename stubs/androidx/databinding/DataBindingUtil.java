// A small stand-in for androidx.databinding's runtime, which the registry does not serve.
package androidx.databinding;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates layouts and binds them to the class data binding would generate for them, found by
 * name: layout activity_main of package a.b gives a.b.databinding.ActivityMainBinding.
 */
public class DataBindingUtil {

    private DataBindingUtil() {
    }

    /**
     * Sets the activity's content view to the layout and binds its root, the first child of the
     * content frame.
     */
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.findViewById(android.R.id.content);
        return bind(activity, content.getChildAt(0), layoutId);
    }

    /**
     * Inflates the layout and binds its root. When attached, inflate returns the parent, so the
     * root is the parent's last child.
     */
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
                                                        ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (attachToParent && parent != null) {
            view = parent.getChildAt(parent.getChildCount() - 1);
        }
        return bind(inflater.getContext(), view, layoutId);
    }

    /**
     * Builds the binding class named after the layout through its (View root) constructor.
     */
    @SuppressWarnings("unchecked")
    private static <T extends ViewDataBinding> T bind(Context context, View root, int layoutId) {
        String name = context.getResources().getResourceEntryName(layoutId);
        StringBuilder className = new StringBuilder(context.getPackageName()).append(".databinding.");
        for (String part : name.split("_")) {
            if (part.isEmpty()) continue;
            className.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        className.append("Binding");
        try {
            Class<?> type = Class.forName(className.toString(), true, context.getClassLoader());
            return (T) type.getConstructor(View.class).newInstance(root);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot bind layout " + name + " with " + className, e);
        }
    }
}
