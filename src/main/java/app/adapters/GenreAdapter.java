/*
 * Displays music genres as a striped list of text rows. onCreateViewHolder inflates
 * general_list_item into a GenreHolder, and onBindViewHolder fills it with the genre name. On each
 * bind the current font and theme preferences are read again, so the typeface, text color and
 * alternating background follow whatever the settings hold when that row is bound.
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
import hr.zaldenex.radio.models.Genre;

import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.util.List;

import androidx.core.content.ContextCompat;

public class GenreAdapter extends RecyclerView.Adapter<GenreAdapter.GenreHolder> {
    private LayoutInflater inflater;
    private List<Genre> genres;
    private Context context;
    /**
     * Rewritten at every bind from the stored theme string; it carries no state between rows.
     */
    private int themeMode;

    public GenreAdapter(Context context, List<Genre> genres) {
        this.inflater = LayoutInflater.from(context);
        this.genres = genres;
        this.context = context;

    }

    @Override
    public void onBindViewHolder(GenreHolder holder, int position) {
        Genre genre = genres.get(position);
        holder.title.setText(genre.getName());
        themeMode = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context)
                .getString("teme_preference", "-1"));
        // The preference defaults to false; in that case the asset font is loaded and set on the
        // title.
        Boolean default_font = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("font_preference", false);
        if (!default_font) {
            Typeface font = TypefaceUtils.load(context.getResources().getAssets(), "fonts/ABEAKRG.ttf");
            holder.title.setTypeface(font);
        }


        switch (themeMode) {
            case -1:
                holder.title.setTextColor(ContextCompat.getColor(context, R.color.artist_title_item));
                // Row 0 and every other even row get back_list4, and odd rows get back_list3.
                if (position % 2 == 0) {
                    holder.itemView.setBackgroundResource(R.drawable.back_list4);
                } else {
                    holder.itemView.setBackgroundResource(R.drawable.back_list3);
                }

                break;
            // The studio theme sets white text and alternates back1_studio and back2_studio. Theme
            // values other than -1 and 1 match no case, so the row keeps the color and background
            // it already had.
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
    public GenreHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.general_list_item, parent, false);
        return new GenreHolder(view);
    }

    @Override
    public int getItemCount() {
        return genres.size();
    }


    /**
     * Looks up the title view once when a row is inflated, so binding a reused row does no view
     * search.
     */
    public class GenreHolder extends RecyclerView.ViewHolder {
        TextView title;

        GenreHolder(View view) {
            super(view);
            title = view.findViewById(R.id.item);
        }
    }
}
