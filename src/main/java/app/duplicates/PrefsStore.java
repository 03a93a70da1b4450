/*
 * Lazily created singleton over the app's default SharedPreferences, storing values under keys
 * built as id + "_" + key. The short methods use the fixed id "duplicate_remover", so getInt("x",
 * 0) reads "duplicate_remover_x". Every accessor calls ensurePrefs first.
 */
package app.duplicates;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.privelio.remover.AppPhoto;

public class PrefsStore {
    private SharedPreferences prefs;

    private abstract static class PrefsHolder {
        /**
         * Created once, when getInstance first touches this holder class.
         */
        private static PrefsStore instance = new PrefsStore();
    }

    private PrefsStore() {

    } //PrefsStore

    /**
     * Fetches the preferences from the application instance on first use rather than at
     * construction.
     */
    private void ensurePrefs() {
        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(AppPhoto.getInstance());
        }
    } //ensurePrefs

    public static PrefsStore getInstance() {
        return PrefsHolder.instance;
    } //getInstance

    public int getInt(String key, int def) {
        ensurePrefs();
        return getIntByKey("duplicate_remover", key, def);
    } //getInt

    public int getIntByKey(String id, String key, int def) {
        ensurePrefs();
        return prefs.getInt(id + "_" + key, def);
    } //getIntByKey

    public String getString(String key, String def) {
        ensurePrefs();
        return getStringByKey("duplicate_remover", key, def);
    } //getString

    public String getStringByKey(String id, String key, String def) {
        ensurePrefs();
        return prefs.getString(id + "_" + key, def);
    } //getStringByKey

    public void putInt(String key, int value) {
        ensurePrefs();
        putIntByKey("duplicate_remover", key, value);
    } //putInt

    public void putIntByKey(String id, String key, int value) {
        ensurePrefs();
        putIntInternal(id, key, value, false);
    } //putIntByKey

    /**
     * A null id or key writes nothing. commit() persists synchronously on the calling thread.
     */
    public void putIntInternal(String id, String key, int value, boolean force) {
        if (id == null || key == null) {
            //missing key
        } else {
            ensurePrefs();
            prefs.edit().putInt(id + "_" + key, value).commit();
        }
    } //putIntInternal
}
