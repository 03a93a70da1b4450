package app.duplicates;

/**
 * {extension, MIME type} rows for the image types the scanners find. Extensions are lower case.
 */
public abstract class MimeTypes {
    public static final String[][] table = {
            {"jpg", "image/jpeg"},
            {"jpeg", "image/jpeg"},
            {"png", "image/png"},
            {"bmp", "image/bmp"},
            {"gif", "image/gif"},
    };
}
