/*
 * Mutable global settings: the API base URL, which ends with a slash, and the fetched app data.
 */
package dev.dev7.dvpn.utils;

import org.json.JSONObject;

public class AppConfigs {

    public static String API_URL = "http://localhost:8080/";

    public static JSONObject APP_DATA = new JSONObject();

}
