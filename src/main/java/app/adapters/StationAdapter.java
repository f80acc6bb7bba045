/*
 * Lists radio stations with an image, a name and a second text line, and reports row clicks to a
 * registered listener. onBindViewHolder fills a StationHolder, loads the station image with Glide
 * and colors the title by the station's selected flag through refreshSelectionColor. The adapter
 * keeps the most recently bound holder and station in fields, so refreshSelectionColor acts on
 * that last-bound row only. setStations swaps the backing list, and clicks look up the station by
 * position in whichever list is current at the moment of the click.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import hr.zaldenex.radio.R;
import hr.zaldenex.radio.models.Station;

import java.util.List;

import androidx.core.content.ContextCompat;

public class StationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Station> stations;
    /**
     * Points at the holder handled by the latest onBindViewHolder call, not at a row the user
     * picked.
     */
    private StationHolder selectedHolder;
    /**
     * The station bound most recently, paired with selectedHolder.
     */
    private Station selectedStation;
    private OnItemClickListener listener;
    private Context context;

    public StationAdapter(Context context, List<Station> stations) {
        this.stations = stations;
        this.context = context;

    }

    /**
     * Holds the row's image, title, subtitle and the container view that receives clicks.
     */
    public static class StationHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView subtitle;
        public View container;
        public ImageView image;


        public StationHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.image);
            title = (TextView) view.findViewById(R.id.song);
            subtitle = (TextView) view.findViewById(R.id.artist);
            container = view.findViewById(R.id.lyt_parent);

        }
    }


    /**
     * Stores a single listener; a later call replaces it, and with null set clicks are ignored.
     */
    public void setOnItemClickListener(final OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Recolors only the last-bound row: red (crvena) when its station reports isSelected(),
     * otherwise siva_artist. Nothing happens before the first bind, while either field is still
     * null.
     */
    public void refreshSelectionColor() {
        if (selectedStation != null & selectedHolder != null) {
            if (selectedStation.isSelected()) {
                selectedHolder.title.setTextColor(ContextCompat.getColor(context, R.color.crvena));
            } else {
                selectedHolder.title.setTextColor(ContextCompat.getColor(context, R.color.siva_artist));
            }
        }

    }

    /**
     * Only replaces the list reference; it does not notify the RecyclerView.
     */
    public void setStations(List<Station> stations) {
        this.stations = stations;
    }


    @Override
    public int getItemCount() {
        return this.stations.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        if (holder instanceof StationHolder) {
            // Every bind overwrites both tracking fields, so after a full scroll they refer to the
            // last row that was drawn.
            selectedHolder = (StationHolder) holder;
            this.selectedStation = stations.get(i);
            selectedHolder.title.setText(selectedStation.getName());
            selectedHolder.subtitle.setText(selectedStation.getCt());
            // Loads the station's image URL and shows ic_dub if the load fails.
            Glide.with(this.context).load(selectedStation.getImageUrl())
                    .error(R.drawable.ic_dub).into(selectedHolder.image);
            refreshSelectionColor();


            // The click handler captures the bind position i and reads stations.get(i) when
            // clicked, so it reports the entry at that index in the current list.
            selectedHolder.container.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (StationAdapter.this.listener != null) {
                        StationAdapter.this.listener.onItemClick(view, stations.get(i), i);
                    }
                }
            });
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates item_car_list for every row, whatever the view type.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_list, parent, false);
        return new StationHolder(view);
    }

    /**
     * Receives the clicked view, the station at that position and the position itself.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, Station obj, int i);
    }
}
