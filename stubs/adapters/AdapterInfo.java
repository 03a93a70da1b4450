/*
 * Stand-in for the ad mediation SDK's adapter info, which no registry serves here: it holds the
 * three values an adapter reports.
 */
package adapters;

public class AdapterInfo {
    public final int patch;
    public final String metaVersion;
    public final String packageName;

    public AdapterInfo(int patch, String metaVersion, String packageName) {
        this.patch = patch;
        this.metaVersion = metaVersion;
        this.packageName = packageName;
    }
}
