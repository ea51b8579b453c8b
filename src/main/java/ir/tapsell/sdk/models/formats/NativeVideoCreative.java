/*
 * Native creative for video; adds nothing to NativeCreative's fields.
 */
package ir.tapsell.sdk.models.formats;

import ir.tapsell.sdk.models.creative.NativeCreative;

public class NativeVideoCreative extends NativeCreative {
}
