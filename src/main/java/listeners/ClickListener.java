package listeners;

import android.view.View;

/**
 * Taps and long presses on a list item. A tap calls onClick and onItemClick, a long press calls
 * onLongClick, onLongItemClick and onItemLongClick, so a caller overrides the pair it uses.
 */
public interface ClickListener {

    default void onClick(View view, int position) {}

    default void onLongClick(View view, int position) {}

    default void onItemClick(View view, int position) {}

    default void onLongItemClick(View view, int position) {}

    default void onItemLongClick(View view, int position) {}
}
