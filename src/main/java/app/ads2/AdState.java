/*
 * Holds per-ad request, load and show state, exposing only the shown flag.
 */
package app.ads2;

public class AdState {

	private Object request = null;
	private boolean loaded = false;
	private boolean shown = false;
	private long loadedAt = 0;
	
	public boolean isShown(){
		return shown;
	}
}
