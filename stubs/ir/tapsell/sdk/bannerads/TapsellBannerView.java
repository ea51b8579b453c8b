package ir.tapsell.sdk.bannerads;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import ir.tapsell.sdk.models.SdkPlatformEnum;

/**
 * Stand-in for the Tapsell ad SDK's banner view: a coloured box naming its size, filled as soon as
 * a listener is set.
 */
public class TapsellBannerView extends TextView {

    public final TapsellBannerType bannerType;
    public final String zoneId;

    public TapsellBannerView(Context context, TapsellBannerType bannerType, String zoneId, SdkPlatformEnum platform) {
        super(context);
        this.bannerType = bannerType;
        this.zoneId = zoneId;
        setText("Tapsell " + bannerType.name());
        setBackgroundColor(Color.rgb(255, 224, 130));
        setTextColor(Color.BLACK);
    }

    public void setEventListener(TapsellBannerViewEventListener listener) {
        // Filled at once; the SDK loads an ad first.
        listener.onRequestFilled();
    }
}
