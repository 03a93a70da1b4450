package model;

/**
 * A loaded ad, as handed to AdLoadedListener.
 */
public class AdInfo {
}
