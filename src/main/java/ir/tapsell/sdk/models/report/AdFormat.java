/*
 * Enumerates ad format labels. Each constant carries one string, used both as its Gson JSON name
 * and as its toString() result.
 */
package ir.tapsell.sdk.models.report;

import com.google.gson.annotations.SerializedName;

public enum AdFormat
{
    @SerializedName("tapsell_standard") TAPSELL_STANDARD("tapsell_standard"),
    @SerializedName("tapsell_video") TAPSELL_VIDEO("tapsell_video"),
    @SerializedName("tapsell_banner") TAPSELL_BANNER("tapsell_banner"),
    @SerializedName("tapsell_vast") TAPSELL_VAST("tapsell_vast"),
    @SerializedName("tapsell_e_error") TAPSELL_E_ERROR("tapsell_e_error");

    private final String name;

    AdFormat(String name)
    {
        this.name = name;
    }

    /**
     * Returns the stored label, so TAPSELL_VAST prints as tapsell_vast rather than as the constant
     * name.
     */
    @Override
    public String toString()
    {
        return this.name;
    }

}
