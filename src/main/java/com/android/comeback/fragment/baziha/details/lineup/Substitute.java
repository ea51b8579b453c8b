package com.android.comeback.fragment.baziha.details.lineup;

/**
 * One player of a lineup: name, id, image URL and the substitution flag ("0" when not a substitute).
 */
public class Substitute {
    private final String name, imageUrl, substituteFlag;

    /**
     * The id argument is accepted but not stored, so no getter returns it.
     */
    public Substitute(String name, String id, String imageUrl, String substituteFlag) {
        this.name = name;
        this.imageUrl = imageUrl;
        this.substituteFlag = substituteFlag;
    }

    public String getName() { return name; }
    public String getImageUrl() { return imageUrl; }
    public String getSubstituteFlag() { return substituteFlag; }
}
