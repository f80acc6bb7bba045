/*
 * Shows a list of cities as single text rows styled from shared preferences. onCreateViewHolder
 * inflates general_list_item into a CityHolder, and onBindViewHolder sets the city name, then
 * reads the font and theme preferences again for every row. The font and theme therefore take
 * effect on rows bound after a change, without rebuilding the adapter.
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
import hr.zaldenex.radio.models.City;

import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.util.List;

import androidx.core.content.ContextCompat;

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.CityHolder> {
    private LayoutInflater inflater;
    private List<City> cities;
    private Context context;
    private int themeMode;


    public CityAdapter(Context context, List<City> cities) {
        this.inflater = LayoutInflater.from(context);
        this.cities = cities;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(CityHolder holder, int position) {
        City city = cities.get(position);
        holder.name.setText(city.getCity());
        // The stored theme string is parsed on each bind, falling back to "-1" when unset; only -1
        // and 1 are handled below.
        themeMode = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context)
                .getString("teme_preference", "-1"));
        boolean default_font = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("font_preference", false);
        // With the default value false the bundled asset font is loaded and applied; true keeps
        // the layout's typeface.
        if (!default_font) {
            Typeface font = TypefaceUtils.load(context.getResources().getAssets(), "fonts/ABEAKRG.ttf");
            holder.name.setTypeface(font);
        }

        switch (themeMode) {
            case -1:
                holder.name.setTextColor(ContextCompat.getColor(context, R.color.artist_title_item));
                // For this list even positions get back_list4 and odd positions back_list3, so row
                // 0 uses back_list4 and row 1 uses back_list3.
                if (position % 2 == 0) {
                    holder.itemView.setBackgroundResource(R.drawable.back_list4);
                } else {
                    holder.itemView.setBackgroundResource(R.drawable.back_list3);
                }

                break;
            // The studio theme gives white text and alternates back1_studio on even rows with
            // back2_studio on odd ones. Any other theme value leaves the row's color and
            // background as they were on the inflated or reused view.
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
    public CityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.general_list_item, parent, false);
        return new CityHolder(view);
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }


    /**
     * Holds the one text view of general_list_item, looked up once when the row is created.
     */
    public class CityHolder extends RecyclerView.ViewHolder {
        TextView name;

        CityHolder(View view) {
            super(view);
            name = view.findViewById(R.id.item);
        }
    }

}
