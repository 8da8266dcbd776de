/*
 * Launcher screen that shows the app name while it may load remote settings. It then starts the
 * song list and finishes itself. GetStatus runs in the background and writes into SettingsClass's
 * public static String fields. openMain waits for that write, so later screens see the loaded
 * values or, on failure, the defaults.
 */
package com.ralmerex.descendantspianogame;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Iterator;

/**
 * Launcher: fetches the status settings when status_json is "1", then opens the song list.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView name = new TextView(this);
        name.setText(R.string.app_name);
        name.setGravity(Gravity.CENTER);
        setContentView(name);

        // Only the exact text "1" triggers the fetch; any other value opens the list at once.
        if (SettingsClass.status_json.equals("1")) {
            new GetStatus() {
                @Override
                protected void onPostExecute(Void result) {
                    // onPostExecute runs on the main thread after doInBackground returns. Failures
                    // are caught there, so the list opens whether or not the fetch worked.
                    openMain();
                }
            }.execute();
        } else {
            openMain();
        }
    }

    private void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing takes the splash off the task, so back from the list does not return to it.
        finish();
    }

    /**
     * Reads the status JSON from SettingsClass.statusURL and sets each String field of
     * SettingsClass that it names. A failed fetch or bad JSON leaves the settings as they are.
     */
    public static class GetStatus extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            try (InputStream in = new URL(SettingsClass.statusURL).openStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Reads until read gives -1 at the end of the stream, appending each chunk to
                // body.
                for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
                JSONObject status = new JSONObject(body.toString("UTF-8"));
                for (Iterator<String> keys = status.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    try {
                        // getField finds only public fields. A key with no matching field is
                        // skipped, and the other keys still apply.
                        Field field = SettingsClass.class.getField(key);
                        // Fields of other types, such as ints, keep their values even when the
                        // JSON names them.
                        if (field.getType() == String.class) field.set(null, status.getString(key));
                    } catch (NoSuchFieldException ignored) {
                    }
                }
            } catch (Exception e) {
                Log.e("GetStatus", "status not loaded: " + e);
            }
            return null;
        }
    }
}
