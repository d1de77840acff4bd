// Stand-in for the data-binding runtime (androidx.databinding), whose served versions need newer
// androidx libraries than this app is built on. The app's binding classes are written by hand over
// plain layouts; this base holds their root view and runs their bindings on request.
package androidx.databinding;

import android.view.View;

public abstract class ViewDataBinding {
    private final View root;

    protected ViewDataBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    /** Applies the binding variables to the views at once. */
    public void executePendingBindings() {
        executeBindings();
    }

    protected abstract void executeBindings();
}
