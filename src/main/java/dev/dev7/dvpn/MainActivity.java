/*
 * Fetches app_data from the API on a background thread, stores it in AppConfigs.APP_DATA and
 * passes its blocked_apps array to BlockedAppsUtils. It then builds the banner around the
 * ImageView that fills the screen. Any failure is swallowed, leaving the view empty.
 */
package dev.dev7.dvpn;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import dev.dev7.dvpn.ads.custom.CustomBanner;
import dev.dev7.dvpn.utils.AppConfigs;
import dev.dev7.dvpn.utils.BlockedAppsUtils;

import java.net.URL;

import org.json.JSONObject;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView customBannerIMG = new ImageView(this);
        setContentView(customBannerIMG);
        new Thread(() -> {
            try {
                AppConfigs.APP_DATA = new JSONObject(new String(new URL(AppConfigs.API_URL + "app_data").openStream().readAllBytes()));
                new BlockedAppsUtils(this, AppConfigs.APP_DATA.optJSONArray("blocked_apps"));
                // Banner setup touches the view, so it is posted to the main thread, and it runs
                // only after APP_DATA has been set.
                runOnUiThread(() -> new CustomBanner(this, customBannerIMG));
            } catch (Exception ignored) {
            }
        }).start();
    }

}
