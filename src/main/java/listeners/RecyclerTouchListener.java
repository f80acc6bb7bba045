package listeners;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The same item tap and long-press detection as RecyclerItemClickListener.
 */
public class RecyclerTouchListener extends RecyclerItemClickListener {

    public RecyclerTouchListener(Context context, RecyclerView recyclerView, ClickListener listener) {
        super(context, recyclerView, listener);
    }
}
