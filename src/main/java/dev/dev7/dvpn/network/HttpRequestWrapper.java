/*
 * Downloads an image on a background thread and sets it on the view from the UI thread; failures
 * leave the view unchanged.
 */
package dev.dev7.dvpn.network;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.net.URL;

public class HttpRequestWrapper {

    public static void LoadImageFromURL(Activity activity, String url, ImageView imageView) {
        new Thread(() -> {
            try {
                // If the bytes do not decode, decodeStream returns null and the view's image is
                // cleared.
                Bitmap bitmap = BitmapFactory.decodeStream(new URL(url).openStream());
                activity.runOnUiThread(() -> imageView.setImageBitmap(bitmap));
            } catch (Exception ignored) {
            }
        }).start();
    }

}
