package com.android.comeback.config;

public class AppConfig {

    /**
     * Each activity builds its URLs from this when it is instantiated, so later changes reach only
     * new instances.
     */
    public static String baseUrl = "https://app-backend.example";

    /** The server that NativeBannerInListActivity reaches over HTTPS with the bundled certificate. */
    public static String secureUrl = "https://server.example/";

}
