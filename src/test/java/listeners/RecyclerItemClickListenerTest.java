package listeners;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RecyclerItemClickListenerTest {

    private final StringBuilder calls = new StringBuilder();

    private RecyclerView list() {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                TextView row = new TextView(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) {};
            }
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {}
            public int getItemCount() { return 3; }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 300);
        return list;
    }

    private static void touch(RecyclerView list, RecyclerView.OnItemTouchListener listener, long downTime, int action) {
        listener.onInterceptTouchEvent(list, MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 50, 150, 0));
    }

    private final ClickListener clickListener = new ClickListener() {
        public void onClick(View view, int position) { calls.append("click").append(position).append(' '); }
        public void onItemClick(View view, int position) { calls.append("itemClick").append(position).append(' '); }
        public void onLongClick(View view, int position) { calls.append("long").append(position).append(' '); }
        public void onLongItemClick(View view, int position) { calls.append("longItem").append(position).append(' '); }
        public void onItemLongClick(View view, int position) { calls.append("itemLong").append(position).append(' '); }
    };

    @Test
    public void tapAndLongPressReachEveryOverrideWithThePosition() {
        RecyclerView list = list();
        RecyclerView.OnItemTouchListener listener = new RecyclerTouchListener(RuntimeEnvironment.getApplication(), list, clickListener);
        long down = SystemClock.uptimeMillis();
        touch(list, listener, down, MotionEvent.ACTION_DOWN);
        touch(list, listener, down, MotionEvent.ACTION_UP);
        assertEquals("click1 itemClick1 ", calls.toString());

        calls.setLength(0);
        down = SystemClock.uptimeMillis();
        touch(list, listener, down, MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(list, listener, down, MotionEvent.ACTION_UP);
        assertEquals("long1 longItem1 itemLong1 ", calls.toString());
    }

    @Test
    public void itemCallbackHearsTheTouchThenTheTap() {
        RecyclerView list = list();
        RecyclerView.OnItemTouchListener listener = new RecyclerItemClickListener(RuntimeEnvironment.getApplication(), list, new RecyclerItemCallback() {
            public void onItemClick(View view, int position) { calls.append("click").append(position).append(' '); }
            public void onItemTouch(View view, int position) { calls.append("touch").append(position).append(' '); }
        });
        long down = SystemClock.uptimeMillis();
        touch(list, listener, down, MotionEvent.ACTION_DOWN);
        touch(list, listener, down, MotionEvent.ACTION_UP);
        assertEquals("touch1 click1 ", calls.toString());
    }
}
