/*
 * Shows a remotely configured image banner only when the shared app config allows it. The
 * constructor first calls shouldShowCustomBanner, which reads custom_banner_show_status from the
 * custom_banner_details object in AppConfigs.APP_DATA. It then loads the image URL from that same
 * object into the given view and records a show event. Any failure, such as a missing key, is
 * swallowed and leaves the banner unshown.
 */
package dev.dev7.dvpn.ads.custom;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import dev.dev7.dvpn.api.ApiJobHandler;
import dev.dev7.dvpn.network.HttpRequestWrapper;
import dev.dev7.dvpn.utils.AppConfigs;

import java.util.Random;

public class CustomBanner {

    public CustomBanner(Activity activity, ImageView customBannerIMG) {
        try {
            if (shouldShowCustomBanner()) {

                // The event below is logged only if this load call returns without throwing, so a
                // missing image URL key skips both.
                HttpRequestWrapper
                        .LoadImageFromURL(activity, AppConfigs.APP_DATA.getJSONObject("custom_banner_details").getString("custom_banner_image_url"), customBannerIMG);

                ApiJobHandler.setEvent(activity, "CUSTOM_BANNER_SHOW", "user sow custom banner");

                customBannerIMG.setOnClickListener(v -> {
                });
            }
        } catch (Exception ignored) {
        }
    }

    private boolean shouldShowCustomBanner() {
        try {
            if (AppConfigs.APP_DATA.getJSONObject("custom_banner_details").getString("custom_banner_show_status").equals("enable")) {
                return true;
            } else if (AppConfigs.APP_DATA.getJSONObject("custom_banner_details").getString("custom_banner_show_status").equals("random")) {
                // "random": show the banner on roughly half of the calls
                return new Random().nextInt(10) % 2 == 0;
            }
        } catch (Exception ignored) {
        }
        // A status other than "enable" or "random", or an unreadable config object, falls through
        // to here.
        return false;
    }

}
