package tasks;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.dalritro.emulator.GamesTypes;
import com.dalritro.emulator.R;
import com.dalritro.emulator.SplashScreenActivity;
import com.dalritro.emulator.Update;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.HttpsURLConnection;

/**
 * Reads the launch settings (a JSON object at config_url) on a worker thread, then opens the first
 * screen with them and closes the splash. Settings that can't be read open GamesTypes with no
 * extras, so no ads load.
 */
public final class StartupTask extends AsyncTask<Void, Void, JSONObject> {
    public final SplashScreenActivity splash;
    public final int kind;

    public StartupTask(SplashScreenActivity splash, int kind) {
        this.splash = splash;
        this.kind = kind;
    }

    @Override
    public final JSONObject doInBackground(Void... unused) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(this.splash.getString(R.string.config_url)).openConnection();
            if (connection instanceof HttpsURLConnection) {
                ((HttpsURLConnection) connection).setSSLSocketFactory(this.splash.trustSetup.context.getSocketFactory());
            }
            try (InputStream in = connection.getInputStream()) {
                return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            Log.w("PS2 Emulator", "launch settings not read: " + e);
            return null;
        }
    }

    @Override
    public final void onPostExecute(JSONObject settings) {
        Intent intent;
        if (settings == null) {
            intent = new Intent(this.splash, GamesTypes.class);
        } else if ("yes".equals(settings.optString("update"))) {
            intent = new Intent(this.splash, Update.class);
            put(intent, settings, "banner1", "showAdmob", "showApplovin", "applovinBanner", "appLink");
        } else {
            intent = new Intent(this.splash, GamesTypes.class);
            put(intent, settings, "banner1", "interstitial1", "showAdmob", "showApplovin", "applovinInterstitial", "applovinBanner");
        }
        this.splash.startActivity(intent);
        this.splash.finish();
    }

    /** Hands on each key that the settings hold as an extra of the same name. */
    private static void put(Intent intent, JSONObject settings, String... keys) {
        for (String key : keys) {
            if (settings.has(key)) intent.putExtra(key, settings.optString(key));
        }
    }
}
