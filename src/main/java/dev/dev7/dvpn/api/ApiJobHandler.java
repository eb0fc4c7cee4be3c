/*
 * Posts an event name and its details as a JSON object to the API's event endpoint. The request
 * runs on a background thread that nothing waits on, and every error is ignored.
 */
package dev.dev7.dvpn.api;

import android.content.Context;

import dev.dev7.dvpn.utils.AppConfigs;

import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class ApiJobHandler {

    public static void setEvent(Context context, String event, String details) {
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(AppConfigs.API_URL + "event").openConnection();
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                connection.getOutputStream().write(new JSONObject().put("event", event).put("details", details).toString().getBytes());
                // Reading the response code is what makes HttpURLConnection actually send the
                // request and wait for the reply.
                connection.getResponseCode();
            } catch (Exception ignored) {
            }
        }).start();
    }

}
