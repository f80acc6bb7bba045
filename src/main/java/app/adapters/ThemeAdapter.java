package app.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import hr.zaldenex.radio.R;
import hr.zaldenex.radio.models.Teme;
import hr.zaldenex.radio.utils.Constants;

import java.util.List;

/**
 * Each ListView item is represented
 * by each position in a List of themes
 */
public class ThemeAdapter extends ArrayAdapter<Teme> {

    /**
     * Inner reference to the Activity
     */
    private final Activity activity;

    /**
     * Inner reference to the List of themes
     */
    private final List<Teme> themes;

    /**
     * Constructor
     *
     * @param activity the Activity
     * @param objects  the List of themes
     */
    public ThemeAdapter(Activity activity, List<Teme> objects) {
        // Rows use teme_select_row, which must contain R.id.name and R.id.img.
        super(activity, R.layout.teme_select_row, objects);
        this.activity = activity;
        this.themes = objects;

    }

    /**
     * Returns a View using each theme item
     *
     * @param position    the position of the item
     * @param viewItem    the View or null
     * @param parentGroup the parent ViewGroup
     * @return the View
     */
    @Override
    public View getView(int position, View viewItem, ViewGroup parentGroup) {

        // Inflates and caches views only for a fresh row. A recycled row reuses the holder stored
        // in its tag.
        if (viewItem == null) {

            // Retrieve a LayoutInflater from the passed Activity
            LayoutInflater inflater = activity.getLayoutInflater();

            // Inflate the layout file
            viewItem = inflater.inflate(R.layout.teme_select_row, null);

            // Cache the views in an inner ViewHolder
            ThemeViewHolder viewHolder = new ThemeViewHolder();
            viewHolder.title = (TextView) viewItem.findViewById(R.id.name);
            viewHolder.icon = (ImageView) viewItem.findViewById(R.id.img);
            viewItem.setTag(viewHolder);
        }

        // Retrieve its ViewHolder
        ThemeViewHolder holder = (ThemeViewHolder) viewItem.getTag();

        // Sets the name of the theme
        String x = themes.get(position).getName();

        holder.title.setText(x);


        // Clears the previous icon first, so a recycled row does not show another theme's image
        // while loading.
        holder.icon.setImageBitmap(null);
        // The icon comes from Constants.playPauseIcons at the same position. That array must have
        // at least as many entries as themes, or indexing throws.
        Glide.with(activity).load(Constants.playPauseIcons[position]).error(R.drawable.ic_dub).centerCrop().into(holder.icon);

        return viewItem;
    }

    /**
     * Holder for each View within the layout file
     */
    private static class ThemeViewHolder {
        protected TextView title;
        ImageView icon;
    }
}
