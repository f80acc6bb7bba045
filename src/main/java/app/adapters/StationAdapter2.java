/*
 * Feeds a RecyclerView with one row per station, inflating station_list_item at every position and
 * binding the image, name and description into the holder. Each bind rereads the theme and font
 * preferences. It then picks text colours and ellipsis by whether the station is selected, and,
 * for themes -1 and 1, an alternating background by position parity. Adapter positions map
 * one-to-one onto the station list.
 */
package app.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import hr.zaldenex.radio.R;
import hr.zaldenex.radio.models.Station;

import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.util.ArrayList;

import androidx.core.content.ContextCompat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class StationAdapter2 extends RecyclerView.Adapter<StationAdapter2.StationViewHolder> {
    /**
     * Held by reference to the caller's list, so changes the caller makes appear once the
     * RecyclerView is notified.
     */
    private ArrayList<Station> stations;
    private LayoutInflater inflater;
    /**
     * Set from teme_preference at the start of each bind and read by the switches later in that
     * same bind.
     */
    private int theme;
    private Context context;

    public StationAdapter2(Context c, ArrayList<Station> objects){
        inflater = LayoutInflater.from(c);
        this.stations = objects;
        context = c;
    }

    @Override
    public StationAdapter2.StationViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // viewType is not consulted; every row uses the same layout.
        View view = inflater.inflate(R.layout.station_list_item,parent,false);
        StationViewHolder holder = new StationViewHolder(view);
        return holder;

    }

    @Override
    public void onBindViewHolder(StationAdapter2.StationViewHolder holder, int position) {
        // position indexes the list directly and stays below stations.size(), the count that
        // getItemCount reports.
        Station station = stations.get(position);

        // Shows ic_dub both while the image loads and when loading fails; both source and
        // transformed images are cached on disk.
        Glide.with(context).load(station.getImageUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.ic_dub).error(R.drawable.ic_dub).into(holder.imageView);
        holder.nameView.setText(station.getName());
        holder.descriptionView.setText(station.getCt());
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // Parsed on every bind, so a changed theme applies to rows as soon as they are rebound. An
        // absent key yields theme -1, and a non-numeric stored value throws NumberFormatException.
        String tema = sp.getString("teme_preference", "-1");
        theme = Integer.parseInt(tema);
        // Unless font_preference is true, both texts get the custom asset font; an absent key
        // counts as false.
        final boolean fontPreference = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("font_preference", false);
        if (!fontPreference) {
            holder.nameView.setTypeface(TypefaceUtils.load(context.getResources().getAssets(), "fonts/ABEAKRG.ttf"));
            holder.descriptionView.setTypeface(TypefaceUtils.load(context.getResources().getAssets(), "fonts/ABEAKRG.ttf"));
        }

        holder.menu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

        // Selected stations get a theme-specific highlight colour and a marquee on the name. A
        // theme value outside -1..8 changes nothing, leaving whatever colours a recycled holder
        // last showed.
        if (station.isSelected()) {
            switch (theme) {
                case -1:
                    holder.nameView.setTextColor(ContextCompat.getColor(context,R.color.crvena));
                    holder.descriptionView.setTextColor(ContextCompat.getColor(context,R.color.crvena));
                    holder.nameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    break;
                case 0:
                    holder.descriptionView.setTextColor(ContextCompat.getColor(context,R.color.material_crvena));
                    holder.nameView.setTextColor(ContextCompat.getColor(context,R.color.material_crvena));
                    holder.nameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    break;
                case 1:
                    holder.descriptionView.setTextColor(ContextCompat.getColor(context,R.color.narancasta));
                    holder.nameView.setTextColor(ContextCompat.getColor(context,R.color.narancasta));
                    holder.nameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    break;
                case 2:
                    holder.descriptionView.setTextColor(ContextCompat.getColor(context,R.color.material_crvena));
                    holder.nameView.setTextColor(ContextCompat.getColor(context,R.color.material_crvena));
                    holder.nameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    break;
                case 3:
                    holder.descriptionView.setTextColor(ContextCompat.getColor(context,R.color.material_crvena));
                    holder.nameView.setTextColor(ContextCompat.getColor(context,R.color.material_crvena));
                    holder.nameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    break;
                case 4:
                    holder.descriptionView.setTextColor(ContextCompat.getColor(context,R.color.narancasta));
                    holder.nameView.setTextColor(ContextCompat.getColor(context,R.color.narancasta));
                    holder.nameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    break;
                case 5:
                    holder.descriptionView.setTextColor(ContextCompat.getColor(context,R.color.studio_green));
                    holder.nameView.setTextColor(ContextCompat.getColor(context,R.color.studio_green));
                    holder.nameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    break;
                case 6:
                    holder.descriptionView.setTextColor(ContextCompat.getColor(context,R.color.studio_red));
                    holder.nameView.setTextColor(ContextCompat.getColor(context,R.color.studio_red));
                    holder.nameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    break;
                case 7:
                    holder.descriptionView.setTextColor(ContextCompat.getColor(context,R.color.material_crvena));
                    holder.nameView.setTextColor(ContextCompat.getColor(context,R.color.material_crvena));
                    holder.nameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    break;
                case 8:
                    holder.descriptionView.setTextColor(ContextCompat.getColor(context,R.color.material_crvena));
                    holder.nameView.setTextColor(ContextCompat.getColor(context,R.color.material_crvena));
                    holder.nameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    break;
                default:
                    break;
            }
        }
        else {
            // Unselected stations get the theme's normal colours and an end ellipsis, replacing
            // any highlight a recycled holder carried.
            switch (theme) {
                case -1:
                    holder.descriptionView.setTextColor(ContextCompat.getColor(context,R.color.siva_artist));
                    holder.nameView.setTextColor(ContextCompat.getColor(context,R.color.artist_title_item));
                    holder.nameView.setEllipsize(TextUtils.TruncateAt.END);
                    break;
                case 0:
                    holder.descriptionView.setTextColor(ContextCompat.getColor(context,R.color.siva_artist));
                    holder.nameView.setTextColor(ContextCompat.getColor(context,R.color.siva_svitla));
                    holder.nameView.setEllipsize(TextUtils.TruncateAt.END);
                    break;
                case 1:
                    holder.descriptionView.setTextColor(ContextCompat.getColor(context,R.color.siva_artist));
                    holder.nameView.setTextColor(ContextCompat.getColor(context,R.color.bijela));
                    holder.nameView.setEllipsize(TextUtils.TruncateAt.END);
                    break;
                case 2:
                    holder.descriptionView.setTextColor(ContextCompat.getColor(context,R.color.siva_artist));
                    holder.nameView.setTextColor(ContextCompat.getColor(context,R.color.skura_genesis_color));
                    holder.nameView.setEllipsize(TextUtils.TruncateAt.END);
                    break;
                case 3:
                    holder.descriptionView.setTextColor(ContextCompat.getColor(context,R.color.siva_artist));
                    holder.nameView.setTextColor(ContextCompat.getColor(context,R.color.skura_genesis_color));
                    holder.nameView.setEllipsize(TextUtils.TruncateAt.END);
                    break;
                case 4:
                    holder.descriptionView.setTextColor(ContextCompat.getColor(context,R.color.siva_artist));
                    holder.nameView.setTextColor(ContextCompat.getColor(context,R.color.bijela));
                    holder.nameView.setEllipsize(TextUtils.TruncateAt.END);
                    break;
                case 5:
                    holder.descriptionView.setTextColor(ContextCompat.getColor(context,R.color.siva_artist));
                    holder.nameView.setTextColor(ContextCompat.getColor(context,R.color.bijela));
                    holder.nameView.setEllipsize(TextUtils.TruncateAt.END);
                    break;
                case 6:
                    holder.descriptionView.setTextColor(ContextCompat.getColor(context,R.color.siva_artist));
                    holder.nameView.setTextColor(ContextCompat.getColor(context,R.color.bijela));
                    holder.nameView.setEllipsize(TextUtils.TruncateAt.END);
                    break;
                case 7:
                    holder.descriptionView.setTextColor(ContextCompat.getColor(context,R.color.siva_artist));
                    holder.nameView.setTextColor(ContextCompat.getColor(context,R.color.skura_genesis_color));
                    holder.nameView.setEllipsize(TextUtils.TruncateAt.END);
                    break;
                case 8:
                    holder.descriptionView.setTextColor(ContextCompat.getColor(context,R.color.siva_artist));
                    holder.nameView.setTextColor(ContextCompat.getColor(context,R.color.skura_genesis_color));
                    holder.nameView.setEllipsize(TextUtils.TruncateAt.END);
                    break;
                default:
                    break;
            }
        }
        // Backgrounds alternate by parity only for themes -1 and 1, both on the pod frame. Under
        // theme -1, position 0 gets back_list4 and position 1 gets back_list3. Other themes keep
        // the layout's own background.
        switch (theme){
            case -1:
                if (position % 2 == 0) {
                    holder.pod.setBackgroundResource(R.drawable.back_list4);
                } else {
                    holder.pod.setBackgroundResource(R.drawable.back_list3);
                }
                break;
            case 0:
                break;
            case 1:
                if (position % 2 == 0) {
                    holder.pod.setBackgroundResource(R.drawable.back1_studio);
                } else {
                    holder.pod.setBackgroundResource(R.drawable.back2_studio);
                }
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                break;
            case 5:
                break;
            case 6:
                break;
            case 7:
                break;
            case 8:
                break;
            default:
                break;
        }
        // The selector drawable is layered over the pod on every row, whatever the theme.
        holder.pod.setForeground(context.getResources().getDrawable(R.drawable.list_selector));

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return stations == null ? 0 : stations.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions and are not tied to a particular station.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView reuses a holder only for the same
        // position; onCreateViewHolder still inflates one layout for all of them.
        return position;
    }

    public class StationViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        TextView descriptionView;
        ImageView imageView;
        FrameLayout pod;
        LinearLayout menu;

        /**
         * Caches the row's views once, so each bind skips the lookups.
         */
        StationViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.stationName);
            descriptionView = (TextView) itemView.findViewById(R.id.stationDescription);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            pod = (FrameLayout) itemView.findViewById(R.id.pod);
            menu = (LinearLayout) itemView.findViewById(R.id.menu_spinner);
        }
    }

}
