/*
 * Each touch on the list is intercepted and the child view under it is found. The event is then
 * fed to a GestureDetector, which decides whether it was a tap or a long press. The public
 * constructors run the private one first and then set exactly one of the two listener fields.
 */
package listeners;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Finds the item under a tap or long press and hands it with its adapter position to the listener.
 * Works with an application context; nothing of the touch is consumed.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    private final GestureDetector gestureDetector;
    /**
     * Only one of these two fields is non-null, depending on which constructor was used.
     */
    private ClickListener clickListener;
    private RecyclerItemCallback itemCallback;

    public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, ClickListener listener) {
        this(context, recyclerView);
        clickListener = listener;
    }

    public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, RecyclerItemCallback callback) {
        this(context, recyclerView);
        itemCallback = callback;
    }

    private RecyclerItemClickListener(Context context, final RecyclerView recyclerView) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true here makes onTouchEvent report the finger-up of a tap. That
                // result is what fires the click below.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // Long presses reach only a ClickListener; a RecyclerItemCallback gets no
                // long-press call.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && clickListener != null) {
                    int position = recyclerView.getChildAdapterPosition(child);
                    clickListener.onLongClick(child, position);
                    clickListener.onLongItemClick(child, position);
                    clickListener.onItemLongClick(child, position);
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        View child = view.findChildViewUnder(e.getX(), e.getY());
        // Touches that land on no item return before the detector sees them.
        if (child == null) return false;
        int position = view.getChildAdapterPosition(child);
        // onItemTouch fires once per gesture, on the initial finger-down.
        if (itemCallback != null && e.getActionMasked() == MotionEvent.ACTION_DOWN)
            itemCallback.onItemTouch(child, position);
        if (gestureDetector.onTouchEvent(e)) {
            if (clickListener != null) {
                clickListener.onClick(child, position);
                clickListener.onItemClick(child, position);
            } else if (itemCallback != null) {
                itemCallback.onItemClick(child, position);
            }
        }
        // Returning false leaves every event with the RecyclerView, so scrolling and the item
        // views' own handling continue.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
