package com.android.comeback.config;

public class AppConfig {

    public static String baseUrl = "https://app-backend.example";

}
