package ir.tapsell.plus;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Where a native banner is drawn: the container and the layout inflated into it.
 */
public class AdHolder {

    public final Activity activity;
    public final ViewGroup container;
    /**
     * NativeManager inflates this layout into the container and needs the tapsell_nativead ids in
     * it.
     */
    public final int layoutResId;

    public AdHolder(Activity activity, ViewGroup container, int layoutResId) {
        this.activity = activity;
        this.container = container;
        this.layoutResId = layoutResId;
    }
}
