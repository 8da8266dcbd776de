/*
 * Holds process-wide mutable settings as static fields, with no synchronization. GameActivity
 * treats a status string as on only when it equals "1" and parses interstitial_frequency as an
 * integer. It also reads and writes koin and counter directly.
 */
package com.ralmerex.descendantspianogame;

public class SettingsClass {


    public static boolean testmode_fan;
    public static String statusOfflineMenuPlay = "1";
    public static String status_json = "1";
    // counter ads
    public static int counter = 2;


    public static String admob_status = "0";
    public static String fan_status = "0";
    public static String startapp_status = "0";

    public static String rewarded_status = "0";

    public static String name_app = "0";
    public static String link_app = "0";
    public static String icon_app = "0";
    public static String more_app = "0";

    public static String redirect_status = "0";

    public static String privacyURL = "https://docs.example/privacy-policy";
    /**
     * Where SplashActivity.GetStatus reads the status JSON.
     */
    public static String statusURL = "http://localhost:8080/status.json";


    public static String startapp_appid = "0";

    public static String admob_pubid = "0";
    public static String admob_appid = "0";
    public static String admob_banner = "0";
    public static String admob_interstitial = "0";
    public static String admob_native = "0";
    public static String admob_rewarded = "0";

    public static String fan_interstitial = "0";


    public static String interstitial_frequency = "0";

    /**
     * koinMin is the cost of one replay, and koinCek the lowest balance that still allows one.
     */
    public static int koinMin = 100;
    public static int koin = 500;
    public static int koinAdd = 250;

    // jumlah koin harus lebih banyak
    public static int koinCek = 100;

}
