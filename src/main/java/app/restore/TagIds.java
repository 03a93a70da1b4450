package app.restore;

import com.privelio.remover.R;

/**
 * View tag keys. View.setTag(int, Object) takes only application resource ids.
 */
public abstract class TagIds {
    public static int stateOwner = R.id.state_owner;
}
