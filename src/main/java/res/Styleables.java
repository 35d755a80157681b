package res;

import com.brarenor.lspeedv2.jupryao.R;

// Attribute sets the app's own views read
public final class Styleables {
    // MaxHeightScrollView: index 0 is maxHeight
    public static final int[] MAX_HEIGHT_SCROLL_VIEW = R.styleable.MaxHeightScrollView;
}
