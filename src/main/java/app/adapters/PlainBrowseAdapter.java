/*
 * Shows browse categories as text-only rows, the same data type as BrowseCategoryAdapter but
 * without icons. onCreateViewHolder inflates general_list_item into a PlainHolder, and
 * onBindViewHolder puts the category's display name into it. Each bind reads the font preference
 * and the theme preference from default shared preferences and uses them to pick the typeface, the
 * text color and one of two alternating row backgrounds. The list is held by reference, so
 * getItemCount reports its current size.
 */
package app.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hr.zaldenex.radio.R;
import hr.zaldenex.radio.models.BrowseCategory;

import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.util.List;

import androidx.core.content.ContextCompat;

public class PlainBrowseAdapter extends RecyclerView.Adapter<PlainBrowseAdapter.PlainHolder> {
    private LayoutInflater inflater;
    private List<BrowseCategory> categories;
    private Context context;
    private int layoutType;
    /**
     * Reassigned on every bind from "teme_preference"; only -1 and 1 lead to any styling.
     */
    private int themeMode;

    public PlainBrowseAdapter(Context context, List<BrowseCategory> categories, int layoutType) {
        this.inflater = LayoutInflater.from(context);
        this.categories = categories;
        this.context = context;
        this.layoutType = layoutType;

    }

    @Override
    public void onBindViewHolder(PlainHolder holder, int position) {
        BrowseCategory category = categories.get(position);
        holder.title.setText(category.getDisplayName());
        SharedPreferences sharedPref= PreferenceManager.getDefaultSharedPreferences(context);
        boolean default_font = sharedPref.getBoolean("font_preference", false);
        // The theme value is kept as a string and parsed here, with "-1" used when nothing has
        // been stored.
        themeMode = Integer.parseInt(sharedPref.getString("teme_preference", "-1"));

        // Unless the font preference has been set to true, the bundled asset font replaces the
        // layout's typeface.
        if (!default_font) {
            Typeface font = TypefaceUtils.load(context.getResources().getAssets(), "fonts/ABEAKRG.ttf");
            holder.title.setTypeface(font);
        }

        switch (themeMode) {
            case -1:
                holder.title.setTextColor(ContextCompat.getColor(context, R.color.artist_title_item));
                // Even positions use back_list3 and odd ones back_list4, the opposite order from
                // the city, country, genre and state lists.
                if (position % 2 == 0) {
                    holder.itemView.setBackgroundResource(R.drawable.back_list3);
                } else {
                    holder.itemView.setBackgroundResource(R.drawable.back_list4);
                }

                break;
            // Studio styling means white text plus alternating studio backgrounds. Any unhandled
            // theme value falls through the switch and leaves the recycled row's previous color
            // and background in place.
            case 1:
                holder.title.setTextColor(ContextCompat.getColor(context, R.color.bijela));
                if (position % 2 == 0) {
                    holder.itemView.setBackgroundResource(R.drawable.back1_studio);
                } else {
                    holder.itemView.setBackgroundResource(R.drawable.back2_studio);
                }
                break;

        }

    }

    @Override
    public PlainHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.general_list_item, parent, false);
        return new PlainHolder(view);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }


    /**
     * Stores the row's title view, found once at inflation so that later binds reuse it.
     */
    public class PlainHolder extends RecyclerView.ViewHolder {
        TextView title;

        PlainHolder(View view) {
            super(view);
            title = view.findViewById(R.id.item);
        }
    }
}
