package ir.tapsell.sdk.models.rules.validation;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A suggestion's rule on an installed package: it must exist, or must not, at least in versionCode.
 */
public class ValidationRule implements Serializable {

    /**
     * A type string that matches neither constant reads as null.
     */
    public enum Type {
        TYPE_PACKAGE_EXIST,
        TYPE_PACKAGE_NOT_EXIST
    }

    @SerializedName("type")
    private Type type;
    @SerializedName("packageName")
    private String packageName;
    /**
     * Boxed, so a rule without versionCode gives null; check it before unboxing.
     */
    @SerializedName("versionCode")
    private Integer versionCode;

    public Type getType() {
        return type;
    }

    public String getPackageName() {
        return packageName;
    }

    public Integer getVersionCode() {
        return versionCode;
    }
}
