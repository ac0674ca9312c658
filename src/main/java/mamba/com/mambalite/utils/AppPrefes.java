package mamba.com.mambalite.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * The app's stored settings: one SharedPreferences file of the given name. Images are kept as
 * Base64 PNG text.
 */
public class AppPrefes {
    private final SharedPreferences preferences;

    public AppPrefes(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The stored text, or "" when nothing is stored under key. */
    public String getData(String key) {
        return preferences.getString(key, "");
    }

    public void SaveData(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void SaveImage(String key, Bitmap image) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        SaveData(key, Base64.encodeToString(png.toByteArray(), Base64.DEFAULT));
    }

    /** The image stored under key, or null when there is none. */
    public Bitmap GetImage(String key) {
        byte[] png = Base64.decode(getData(key), Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(png, 0, png.length);
    }
}
