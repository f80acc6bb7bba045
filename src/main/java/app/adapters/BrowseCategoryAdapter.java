/*
 * Binds a list of browse categories into rows that each show a title and an icon, styled from two
 * shared-preference values that are read again on every bind. The RecyclerView calls
 * onCreateViewHolder to inflate browse_list_item into a CategoryHolder, then onBindViewHolder to
 * fill that holder for one position. The font preference chooses between a bundled asset font and
 * the layout's own typeface. The theme preference chooses the text color, the icon set and a pair
 * of alternating row backgrounds. The caller's list is kept by reference, so its size at the
 * moment of the call is the item count.
 */
package app.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import hr.zaldenex.radio.R;
import hr.zaldenex.radio.models.BrowseCategory;
import hr.zaldenex.radio.utils.Constants;

import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.util.List;

import androidx.core.content.ContextCompat;

public class BrowseCategoryAdapter extends RecyclerView.Adapter<BrowseCategoryAdapter.CategoryHolder> {
    private LayoutInflater inflater;
    private List<BrowseCategory> categories;
    private Context context;
    private int layoutType;
    /**
     * Overwritten on every bind from the "teme_preference" string; only the values -1 and 1 change
     * the styling.
     */
    private int themeMode;


    public BrowseCategoryAdapter(Context context, List<BrowseCategory> categories, int layoutType) {
        this.inflater = LayoutInflater.from(context);
        this.categories = categories;
        this.context = context;
        this.layoutType = layoutType;

    }

    @Override
    public void onBindViewHolder(CategoryHolder holder, int position) {
        final BrowseCategory category = categories.get(position);
        holder.title.setText(category.getDisplayName());
        SharedPreferences sharedPref= PreferenceManager.getDefaultSharedPreferences(context);
        boolean default_font = sharedPref.getBoolean("font_preference", false);
        // The theme is stored as a string, so it is parsed here; when nothing is stored it falls
        // back to "-1", the default theme.
        themeMode = Integer.parseInt(sharedPref.getString("teme_preference", "-1"));

        // The preference defaults to false, so the asset font is applied unless the user turned it
        // on; when it is true the layout's typeface stays.
        if (!default_font) {
            Typeface font = TypefaceUtils.load(context.getResources().getAssets(), "fonts/ABEAKRG.ttf");
            holder.title.setTypeface(font);
        }

        switch (themeMode) {
            case -1:
                holder.title.setTextColor(ContextCompat.getColor(context, R.color.artist_title_item));
                // The position indexes the icon array directly, so row 3 shows
                // Constants.categoryIcons[3], and the list may hold no more entries than that
                // array. ic_music appears if the load fails, and Glide's memory cache is bypassed.
                Glide.with(context)
                        .load(Constants.categoryIcons[position])
                        .error(R.drawable.ic_music)
                        .centerCrop()
                        .skipMemoryCache(true)
                        .into(holder.image);
                // Even rows (0, 2, 4…) get back_list3 and odd rows get back_list4, which gives
                // alternating stripes.
                if (position % 2 == 0) {
                    holder.itemView.setBackgroundResource(R.drawable.back_list3);
                } else {
                    holder.itemView.setBackgroundResource(R.drawable.back_list4);
                }

                break;
            // The studio theme uses white text, the matching categoryIconsStudio array with its
            // own fallback icon, and the studio backgrounds. A theme value other than -1 or 1
            // matches no case and leaves the color, icon and background as the inflated or
            // recycled view had them.
            case 1:
                holder.title.setTextColor(ContextCompat.getColor(context, R.color.bijela));
                Glide.with(context)
                        .load(Constants.categoryIconsStudio[position])
                        .error(R.drawable.ic_music_studio)
                        .centerCrop()
                        .skipMemoryCache(true)
                        .into(holder.image);
                if (position % 2 == 0) {
                    holder.itemView.setBackgroundResource(R.drawable.back1_studio);
                } else {
                    holder.itemView.setBackgroundResource(R.drawable.back2_studio);
                }
                break;

        }

    }

    @Override
    public BrowseCategoryAdapter.CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.browse_list_item, parent, false);
        return new CategoryHolder(view);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }


    /**
     * Looks up the title and icon views once per inflated row, so each rebind only sets their
     * content.
     */
    public class CategoryHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView image;

        CategoryHolder(View view) {
            super(view);
            title = view.findViewById(R.id.item);
            image = view.findViewById(R.id.img);
        }
    }
}
