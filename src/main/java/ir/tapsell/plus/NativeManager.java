/*
 * Replaces the holder container's views with the holder's layout. It then fills the title,
 * description and call-to-action texts, and loads the icon and landscape image with Glide. The
 * layout must contain all five tapsell_nativead views.
 */
package ir.tapsell.plus;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.comeback.R;
import com.bumptech.glide.Glide;

import ir.tapsell.sdk.nativeads.TapsellNativeBanner;

/**
 * Draws a native banner into its AdHolder: the holder's layout replaces the container's content
 * and its views get the banner's texts and images.
 */
public class NativeManager {

    public static void showNativeBanner(Activity activity, AdShowRequest request, String zoneId, TapsellNativeBanner banner) {
        AdLogger.log(false, "NativeManager", "show " + zoneId);
        AdHolder holder = request.adHolder;
        // Clearing first means a second show into the same container replaces the earlier banner
        // instead of adding another.
        holder.container.removeAllViews();
        // With attachToRoot true, inflate returns the container itself, so the lookups below find
        // the views of the layout just added to it.
        View view = activity.getLayoutInflater().inflate(holder.layoutResId, holder.container, true);
        ((TextView) view.findViewById(R.id.tapsell_nativead_title)).setText(banner.title);
        ((TextView) view.findViewById(R.id.tapsell_nativead_description)).setText(banner.description);
        ((TextView) view.findViewById(R.id.tapsell_nativead_cta)).setText(banner.callToActionText);
        Glide.with(activity).load(banner.iconUrl).into((ImageView) view.findViewById(R.id.tapsell_nativead_logo));
        Glide.with(activity).load(banner.landscapeImageUrl).into((ImageView) view.findViewById(R.id.tapsell_nativead_banner));
    }
}
