/*
 * Renders a list of countries as plain text rows in general_list_item, one row per list entry.
 * Each bind sets the country name and then applies the text font, text color and a striped
 * background taken from the current "font_preference" and "teme_preference" values. Because the
 * preferences are read per bind, the styling shown always matches their values at the time each
 * row was last bound.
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
import hr.zaldenex.radio.models.Country;

import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.util.List;

import androidx.core.content.ContextCompat;

public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.CountryHolder> {
    private LayoutInflater inflater;
    private List<Country> countries;
    private Context context;
    /**
     * Holds the last theme value parsed in onBindViewHolder; nothing else sets it.
     */
    private int themeMode;

    public CountryAdapter(Context context, List<Country> countries) {
        this.inflater = LayoutInflater.from(context);
        this.countries = countries;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(CountryHolder holder, int position) {
        Country country = countries.get(position);
        holder.name.setText(country.getName());
        // Falls back to "-1" when the preference is missing, which selects the default branch of
        // the switch.
        themeMode = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context)
                .getString("teme_preference", "-1"));
        boolean default_font = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("font_preference", false);
        // The asset font is applied while the preference is false, its default; setting it to true
        // leaves the layout's font.
        if (!default_font) {
            Typeface font = TypefaceUtils.load(context.getResources().getAssets(), "fonts/ABEAKRG.ttf");
            holder.name.setTypeface(font);
        }


        switch (themeMode) {
            case -1:
                holder.name.setTextColor(ContextCompat.getColor(context, R.color.artist_title_item));
                // Even positions use back_list4 and odd positions back_list3, so neighbouring rows
                // alternate, for example rows 0, 1, 2 get back_list4, back_list3, back_list4.
                if (position % 2 == 0) {
                    holder.itemView.setBackgroundResource(R.drawable.back_list4);
                } else {
                    holder.itemView.setBackgroundResource(R.drawable.back_list3);
                }

                break;
            // The studio theme colors the text white and alternates the two studio backgrounds; a
            // value that is neither -1 nor 1 skips both cases and styles nothing.
            case 1:
                holder.name.setTextColor(ContextCompat.getColor(context, R.color.bijela));
                if (position % 2 == 0) {
                    holder.itemView.setBackgroundResource(R.drawable.back1_studio);
                } else {
                    holder.itemView.setBackgroundResource(R.drawable.back2_studio);
                }
                break;

        }


    }

    @Override
    public CountryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.general_list_item, parent, false);
        return new CountryHolder(view);
    }

    @Override
    public int getItemCount() {
        return countries.size();
    }


    /**
     * Caches the single text view of a row so each rebind only changes its content.
     */
    public class CountryHolder extends RecyclerView.ViewHolder {
        TextView name;

        CountryHolder(View view) {
            super(view);
            name = view.findViewById(R.id.item);
        }
    }
}
