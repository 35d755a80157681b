/*
 * Inflates the cleaner layout and finds its four cleaner entries once, keeping them as fields.
 * inflate is the only way to build one, as the constructor is private.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.brarenor.lspeedv2.jupryao.R;

// The cleaner screen's views (fragment_cleaner)
public final class CleanerBinding {
    public final LinearLayout root;
    public final View appCacheCleaner;
    public final View cacheCleaner;
    public final View dalvikCacheCleaner;
    public final View junkFilesCleaner;

    private CleanerBinding(LinearLayout root) {
        this.root = root;
        // findViewById searches root and its descendants and gives null for an id that is not
        // present. The fields stay typed View.
        appCacheCleaner = root.findViewById(R.id.app_cache_cleaner);
        cacheCleaner = root.findViewById(R.id.cache_cleaner);
        dalvikCacheCleaner = root.findViewById(R.id.dalvik_cache_cleaner);
        junkFilesCleaner = root.findViewById(R.id.junk_files_cleaner);
    }

    public static CleanerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The cast needs a LinearLayout. LayoutInflater returns parent itself when parent is
        // non-null and attachToParent is true, and otherwise the layout's own root.
        return new CleanerBinding((LinearLayout) inflater.inflate(R.layout.fragment_cleaner, parent, attachToParent));
    }

    public LinearLayout getRoot() {
        return root;
    }
}
