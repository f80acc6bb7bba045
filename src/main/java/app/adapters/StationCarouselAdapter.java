/*
 * Binds a horizontal carousel of stations, each showing artwork and a name. The constructor turns
 * on stable IDs and passes the list to DefaultImageAssigner before any row is bound. Each bind
 * builds and shuffles a list of indices into Constants.artworkResIds and asks Glide for the
 * station's image URL, with a bundled artwork chosen through that list as the fallback. When the
 * load fails, the callback turns the same bundled artwork into an android.resource URI, stores it
 * on the station if the station has no URL yet, and records the station in the StationTemp table
 * through cacheStation. The text color follows the theme preference, which is read again on every
 * bind.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.station.dao.StationTempDao;

import hr.zaldenex.radio.localdb.DatabaseProvider;

import hr.zaldenex.radio.models.Station;
import hr.zaldenex.radio.models.StationTemp;
import hr.zaldenex.radio.utils.Constants;
import hr.zaldenex.radio.utils.DefaultImageAssigner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class StationCarouselAdapter extends RecyclerView.Adapter<StationCarouselAdapter.CarouselHolder> {
    private Context context;
    private ArrayList<Station> stations;
    private int imageIndex;
    /**
     * Holds artwork indices 0–40 in shuffled order; each bind appends another 41 values and
     * shuffles the whole list.
     */
    private List<Integer> shuffledOrder = new ArrayList<>(41);
    /**
     * Selects which shuffled entry gives the fallback artwork; it advances after each failed image
     * load.
     */
    private int rotationIndex = 0;
    private Activity activity;
    private int selectedIndex;
    /**
     * Parsed again from "teme_preference" on each bind.
     */
    private int themeMode;
    private RequestListener<Drawable> loadListener = new RequestListener<Drawable>() {
        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            stations.get(selectedIndex).setImageUrl(String.valueOf(Constants.notificationIcons[imageIndex]));
            return false;
        }
    };

    /**
     * The caller's ArrayList is used directly, so image assignments and later fallback URLs are
     * written to the caller's Station objects.
     */
    public StationCarouselAdapter(ArrayList<Station> stations, Context context, Activity activity) {
        this.activity = activity;
        this.stations = stations;
        this.context = context;
        // Paired with getItemId, which returns the position, so each row's ID is its position.
        setHasStableIds(true);
        DefaultImageAssigner.assignDefaultImages(this.stations, context);

    }

    /**
     * Inserts a StationTemp holding the station's playable URL, name and type plus the given image
     * URL, but only when no entry with the same name exists; an existing entry is left unchanged,
     * even if its image URL differs.
     */
    private void cacheStation(Station station, String imageURL) {
        StationTempDao stationTempDao = DatabaseProvider.getInstance().getStationTempDao();
        StationTemp existingStationTemp = stationTempDao.findStationTemp(station.getName());
        if (existingStationTemp == null) {
            StationTemp stationTemp = new StationTemp();
            stationTemp.setPlayableUrl(station.getPlayableUrl());
            stationTemp.setName(station.getName());
            stationTemp.setImageUrl(imageURL);
            stationTemp.setType(station.getType());
            stationTempDao.insertStationTemp(stationTemp);
        }

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Giving each position its own view type means RecyclerView reuses a holder only for that
        // same position, since holders are pooled by type.
        return position;
    }

    @Override
    public void onBindViewHolder(final CarouselHolder holder, final int position) {
        // Binding is skipped once the activity is finishing, so Glide is not started against a
        // context that is going away.
        if (!this.activity.isFinishing()) {
            themeMode = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context)
                    .getString("teme_preference", "-1"));
            for (int e = 0; e < 41; e++) {
                shuffledOrder.add(e);
            }
            // The index list is reshuffled on every bind, so the fallback artwork for a row can
            // differ each time it is bound.
            Collections.shuffle(shuffledOrder);
            // Glide shows the error drawable picked by shuffledOrder.get(rotationIndex) when the
            // station's URL fails to load or is missing.
            Glide.with(this.context).load(stations.get(position).getImageUrl())
                    .error(Constants.artworkResIds[shuffledOrder.get(rotationIndex)])
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }

                        // On a failed load, fall back to a bundled artwork and cache it for the station
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // uri stays null if the resource entry name cannot be resolved; in
                            // that case nothing is stored or cached.
                            Uri uri = null;
                            try {
                                if (context.getPackageName() != null) {
                                    uri = Uri.parse("android.resource://" + context.getPackageName() + "/drawable/" + context.getResources()
                                            .getResourceEntryName(Constants.artworkResIds[shuffledOrder.get(rotationIndex)]));
                                }
                            } catch (Resources.NotFoundException ex) {
                                ex.printStackTrace();
                            }
                            if (uri != null) {
                                try {
                                    // The URI replaces the station's URL only when that URL is
                                    // null or empty; a station whose non-empty URL failed keeps
                                    // it, although the cache still receives the URI.
                                    if (stations.get(position).getImageUrl() == null || stations.get(position)
                                            .getImageUrl().isEmpty()) {
                                        stations.get(position).setImageUrl(uri.toString());
                                    }
                                    cacheStation(stations.get(position), uri.toString());
                                } catch (Exception uex) {
                                    uex.printStackTrace();
                                }
                            }
                            // The counter runs up to 42 before going back to 0.
                            rotationIndex++;
                            if (rotationIndex > 41) {
                                rotationIndex = 0;
                            }
                            // Returning false lets Glide continue its normal failure handling and
                            // show the error drawable.
                            return false;

                        }
                    })
                    .into(holder.image);
            holder.name.setText(stations.get(position).getName());


            // The default theme (-1) uses the grey siva_artist text color and the studio theme (1)
            // uses white; any other value leaves the color unchanged.
            switch (themeMode) {
                case -1:
                    holder.name.setTextColor(ContextCompat.getColor(context, hr.zaldenex.radio.R.color.siva_artist));

                    break;
                case 1:
                    holder.name.setTextColor(ContextCompat.getColor(context, hr.zaldenex.radio.R.color.bijela));


                    break;

            }


        }

    }

    @Override
    public CarouselHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates horizontal_rv_item for every view type, so the per-position types affect only
        // recycling.
        View view = LayoutInflater.from(parent.getContext()).inflate(hr.zaldenex.radio.R.layout.horizontal_rv_item, parent, false);
        return new CarouselHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.stations.size();
    }

    /**
     * Keeps the artwork and name views of a carousel item, looked up once at inflation.
     */
    public class CarouselHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;

        public CarouselHolder(View view) {
            super(view);
            this.image = view.findViewById(hr.zaldenex.radio.R.id.station_img);
            this.name = view.findViewById(hr.zaldenex.radio.R.id.station_name);

        }
    }
}
