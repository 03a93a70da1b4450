/*
 * Holds one MediaStore image row plus its thumbnail hash, filled in by DuplicateFinder's
 * queryImages and computeHashes.
 */
package image.dedupe;

public class MediaImage
{
    private long id;
    private String path;
    /**
     * displayName, mimeType and size are set but have no getters, so only id, path and hash can be
     * read back.
     */
    private String displayName;
    private String mimeType;
    private long size;
    /**
     * The 64-bit thumbnail hash; it stays 0 until computeHashes sets it.
     */
    private long hash;

    public long getHash()
    {
        return hash;
    }

    /**
     * The MediaStore row id, which DuplicateFinder uses to fetch this image's micro thumbnail.
     */
    public long getId()
    {
        return id;
    }

    public String getPath()
    {
        return path;
    }

    public void setHash(long hash)
    {
        this.hash = hash;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public void setMimeType(String mimeType)
    {
        this.mimeType = mimeType;
    }

    public void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }

    public void setPath(String path)
    {
        this.path = path;
    }

    public void setSize(long size)
    {
        this.size = size;
    }
}
