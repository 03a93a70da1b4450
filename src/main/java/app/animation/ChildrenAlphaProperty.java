/*
 * Provides a Property that sets one alpha on all of a ViewGroup's direct children. The value is
 * stored as a view tag under ViewIds.view40, so get returns what set last stored instead of
 * reading any child.
 */
package app.animation;

import android.util.Property;
import android.view.ViewGroup;

import app.resourceids.ViewIds;

public class ChildrenAlphaProperty extends Property<ViewGroup, Float> {
  /**
   * One shared instance, created when the class initializes; the constructor is private, so this
   * is the only instance.
   */
  public static final Property<ViewGroup, Float> CHILDREN_ALPHA;
  
  static {
    CHILDREN_ALPHA = new ChildrenAlphaProperty("childrenAlpha");
  }
  
  private ChildrenAlphaProperty(String name) {
    super(Float.class, name);
  }
  
  /**
   * Returns 1.0 when nothing has been set on this group yet, so an animation that starts from get
   * begins fully opaque.
   */
  public Float getChildrenAlpha(ViewGroup viewGroup) {
    Float tag = (Float)viewGroup.getTag(ViewIds.view40);
    if (tag != null)
      return tag; 
    return Float.valueOf(1.0F);
  }
  
  /**
   * A null alpha throws at floatValue before the tag is written; otherwise the tag is stored
   * first, then applied.
   */
  public void setChildrenAlpha(ViewGroup viewGroup, Float alpha) {
    float value = alpha.floatValue();
    viewGroup.setTag(ViewIds.view40, alpha);
    int childCount = viewGroup.getChildCount();
    // Only the children present at this call are changed; a child added later keeps its own alpha
    // until the next set.
    for (int i = 0; i < childCount; i++)
      viewGroup.getChildAt(i).setAlpha(value); 
  }
  
  @Override
  public Float get(ViewGroup viewGroup) {
    return getChildrenAlpha(viewGroup);
  }
  
  @Override
  public void set(ViewGroup viewGroup, Float alpha) {
    setChildrenAlpha(viewGroup, alpha);
  }
}
