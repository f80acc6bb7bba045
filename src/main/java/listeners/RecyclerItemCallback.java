package listeners;

import android.view.View;

/**
 * onItemTouch on every touch that lands on an item, onItemClick on a tap.
 */
public interface RecyclerItemCallback {

    void onItemClick(View view, int position);

    void onItemTouch(View view, int position);
}
