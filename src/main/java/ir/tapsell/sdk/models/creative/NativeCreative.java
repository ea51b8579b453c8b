/*
 * Gson fills lists of doing, done and click URLs plus an untyped extraAssets. Each getter returns
 * the parsed value as it is, so a key missing from the JSON gives null, not an empty list.
 */
package ir.tapsell.sdk.models.creative;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NativeCreative extends AdCreative {
    @SerializedName("doingUrls")
    private List<String> doingUrls;
    @SerializedName("doneUrls")
    private List<String> doneUrls;
    @SerializedName("clickUrls")
    private List<String> clickUrls;
    @SerializedName("extraAssets")
    private Object extraAssets;

    public List<String> getDoingUrls() {
        return doingUrls;
    }

    public List<String> getDoneUrls() {
        return doneUrls;
    }

    public List<String> getClickUrls() {
        return clickUrls;
    }

    public Object getExtraAssets() {
        return extraAssets;
    }
}
