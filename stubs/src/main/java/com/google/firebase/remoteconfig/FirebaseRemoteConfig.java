// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig), not served by the
// registry; there is no Firebase project to fetch from. It keeps the defaults it is given, and
// fetchAndActivate activates the values of a local JSON file (one flat object, key -> value)
// named by the Java system property "remoteconfig.file"; with none set nothing is fetched and the
// task still succeeds, with false. Tasks are done at once; their listeners run on the main
// looper. See README, "Stand-ins".
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.function.Function;
import org.json.JSONException;
import org.json.JSONObject;

public final class FirebaseRemoteConfig {
    /** The system property naming the JSON file that fetchAndActivate reads. */
    public static final String FILE_PROPERTY = "remoteconfig.file";

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final Map<String, String> defaults = new HashMap<>();
    private Map<String, String> active = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    /** Replaces the defaults; each value is kept as its string form, as fetched values are. */
    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        this.defaults.clear();
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            this.defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return Tasks.forResult(null);
    }

    /**
     * Reads the file and activates its values; the result is true when that changed the active
     * values. A file that can't be read or parsed fails the task and leaves them as they were.
     */
    public synchronized Task<Boolean> fetchAndActivate() {
        String file = System.getProperty(FILE_PROPERTY);
        if (file == null || file.isEmpty()) {
            return Tasks.forResult(false);
        }
        Map<String, String> fetched = new HashMap<>();
        try {
            JSONObject json = new JSONObject(
                    new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                fetched.put(key, json.get(key).toString());
            }
        } catch (IOException | JSONException e) {
            return Tasks.forException(e);
        }
        boolean changed = !fetched.equals(active);
        active = fetched;
        return Tasks.forResult(changed);
    }

    public String getString(String key) {
        String value = lookUp(key, raw -> raw);
        return value != null ? value : "";
    }

    public long getLong(String key) {
        Long value = lookUp(key, raw -> {
            try {
                return Long.parseLong(raw.trim());
            } catch (NumberFormatException e) {
                return null;
            }
        });
        return value != null ? value : 0L;
    }

    public boolean getBoolean(String key) {
        Boolean value = lookUp(key, raw -> raw.equals("true") || raw.equals("1") ? Boolean.TRUE
                : raw.equals("false") || raw.equals("0") ? Boolean.FALSE : null);
        return value != null && value;
    }

    /** The first value for the key that converts: the active one, else the default; else null. */
    private synchronized <T> T lookUp(String key, Function<String, T> convert) {
        for (Map<String, String> source : Arrays.asList(active, defaults)) {
            String raw = source.get(key);
            T value = raw != null ? convert.apply(raw) : null;
            if (value != null) {
                return value;
            }
        }
        return null;
    }
}
