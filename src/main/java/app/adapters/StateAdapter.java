/*
 * Lists states as text rows that combine the name with its abbreviation in parentheses.
 * onCreateViewHolder inflates general_list_item into a StateHolder, and onBindViewHolder composes
 * the label text. It then applies the font and theme preferences, which are read again on every
 * bind, to set the typeface, the text color and an alternating row background.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hr.zaldenex.radio.R;
import hr.zaldenex.radio.models.State;

import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.util.List;

import androidx.core.content.ContextCompat;

public class StateAdapter extends RecyclerView.Adapter<StateAdapter.StateHolder> {
    private LayoutInflater inflater;
    private List<State> states;
    private Context context;
    /**
     * Updated from the stored theme on each bind; only -1 and 1 are recognised.
     */
    private int themeMode;

    public StateAdapter(Context context, List<State> states) {
        this.inflater = LayoutInflater.from(context);
        this.states = states;
        this.context = context;

    }

    @Override
    public void onBindViewHolder(StateHolder holder, int position) {
        State state = states.get(position);
        // Builds the label by concatenation, so a state with name "Ohio" and abbreviation "OH"
        // shows "Ohio (OH)".
        holder.label.setText(state.getName() + " (" + state.getAbbreviation() + ")");
        themeMode = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context)
                .getString("teme_preference", "-1"));
        boolean default_font = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("font_preference", false);
        // While the font preference is false, its default, the asset font is applied to the label.
        if (!default_font) {
            Typeface font = TypefaceUtils.load(context.getResources().getAssets(), "fonts/ABEAKRG.ttf");
            holder.label.setTypeface(font);
        }


        switch (themeMode) {
            case -1:
                holder.label.setTextColor(ContextCompat.getColor(context, R.color.artist_title_item));
                // Even rows get back_list4 and odd rows get back_list3, alternating down the list.
                if (position % 2 == 0) {
                    holder.itemView.setBackgroundResource(R.drawable.back_list4);
                } else {
                    holder.itemView.setBackgroundResource(R.drawable.back_list3);
                }

                break;
            // The studio theme sets white text and the two studio backgrounds. Other theme values
            // match no case and change nothing on the row.
            case 1:
                holder.label.setTextColor(ContextCompat.getColor(context, R.color.bijela));
                if (position % 2 == 0) {
                    holder.itemView.setBackgroundResource(R.drawable.back1_studio);
                } else {
                    holder.itemView.setBackgroundResource(R.drawable.back2_studio);
                }
                break;

        }


    }

    @Override
    public StateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.general_list_item, parent, false);
        return new StateHolder(view);
    }

    @Override
    public int getItemCount() {
        return states.size();
    }


    /**
     * Keeps the label view of a row so that it is looked up only once.
     */
    public class StateHolder extends RecyclerView.ViewHolder {
        TextView label;

        StateHolder(View view) {
            super(view);
            label = view.findViewById(R.id.item);
        }
    }


}
