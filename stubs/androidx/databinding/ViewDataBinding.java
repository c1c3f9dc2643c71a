// Stand-in for androidx.databinding's runtime (not served by the registry): only the members the app calls.
package androidx.databinding;

import android.view.View;

public abstract class ViewDataBinding {
    private final View mRoot;

    protected ViewDataBinding(View root) {
        mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }

    public abstract boolean setVariable(int variableId, Object value);

    /**
     * Does nothing here, while the library runs pending bindings at once.
     */
    public void executePendingBindings() {
    }
}
