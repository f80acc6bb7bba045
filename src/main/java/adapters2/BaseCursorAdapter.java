/*
 * Supplies the row-creation half of a CursorAdapter: each new list row and each drop-down row is
 * inflated from the layout resource passed to the constructor. Subclasses still have to implement
 * bindView, which fills those views from the cursor.
 */
package adapters2;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cursoradapter.widget.CursorAdapter;

public abstract class BaseCursorAdapter extends CursorAdapter {
    private LayoutInflater inflater;
    private int layoutId;
    private int dropDownLayoutId;
    
    public BaseCursorAdapter(Context mcontext, int layoutd,
                             Cursor c, boolean autoRequery) {
        super(mcontext, c, autoRequery);
        layoutId = layoutd;
        dropDownLayoutId = layoutd;
        inflater = (LayoutInflater)mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup vg) {
        // Passing false for attachToRoot lets the AdapterView add the row itself, while vg still
        // supplies layout parameters.
        return inflater.inflate(layoutId, vg, false);
    }

    @Override
    public View newDropDownView(Context context, Cursor cursor, ViewGroup vg) {
        return inflater.inflate(dropDownLayoutId, vg, false);
    }
}
