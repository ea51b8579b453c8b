/*
 * Wraps a list of breadcrumb entries under a single "values" key for Gson.
 */
package ir.tapsell.sdk.event.breadcrumb;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Breadcrumbs {
    @SerializedName("values")
    private List<Object> values;
}
