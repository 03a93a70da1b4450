package app.duplicates;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Holds one duplicate map per image extension. Each map has a group number as key and a list of
 * Files of one content as value. Setters keep the given map as is.
 */
public class MediaCache implements Serializable {
    private HashMap bmpMap;
    private HashMap gifMap;
    private HashMap jpegMap;
    private HashMap jpgMap;
    private HashMap pngMap;

    public HashMap getBmpMap() {
        return this.bmpMap;
    }

    public HashMap getGifMap() {
        return this.gifMap;
    }

    public HashMap getJpegMap() {
        return this.jpegMap;
    }

    public HashMap getJpgMap() {
        return this.jpgMap;
    }

    public HashMap getPngMap() {
        return this.pngMap;
    }

    public void setBmpMap(HashMap hashMap) {
        this.bmpMap = hashMap;
    }

    public void setGifMap(HashMap hashMap) {
        this.gifMap = hashMap;
    }

    public void setJpegMap(HashMap hashMap) {
        this.jpegMap = hashMap;
    }

    public void setJpgMap(HashMap hashMap) {
        this.jpgMap = hashMap;
    }

    public void setPngMap(HashMap hashMap) {
        this.pngMap = hashMap;
    }

    /**
     * Counts the duplicate groups in the five maps. A null map counts none.
     */
    public int size() {
        int size = 0;
        for (HashMap map : new HashMap[]{jpgMap, jpegMap, pngMap, bmpMap, gifMap}) {
            if (map != null) {
                size += map.size();
            }
        }
        return size;
    }
}
