/*
 * Feeds a RecyclerView with a clear button at position 0 and one styled row per station after it,
 * so adapter position p shows stations.get(p - 1). getItemViewType returns layout resource ids as
 * view types, and onCreateViewHolder inflates the matching layout. onCreateViewHolder also reads
 * the theme preference into a field, which onBindViewHolder then uses to colour rows and the
 * button. The clear button asks for confirmation, then empties the station list, deletes stored
 * play history through the DAO and refreshes the list. Colours, fonts and alternating backgrounds
 * depend on the teme_preference and font_preference settings.
 */
package app.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import hr.zaldenex.radio.localdb.DatabaseProvider;
import app.station.dao.PlayHistoryDao;
import hr.zaldenex.radio.R;
import hr.zaldenex.radio.models.PlayHistory_DbModel;
import hr.zaldenex.radio.models.Station;

import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.util.ArrayList;
import java.util.List;

import androidx.core.content.ContextCompat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Shows a clear button at position 0, followed by one item
 * for each station in an ArrayList of stations
 */
public class RecentsAdapter extends RecyclerView.Adapter<RecentsAdapter.RecentsViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    /**
     * Held by reference to the caller's list; the clear action empties this same list, so the
     * caller's list is emptied too.
     */
    private ArrayList<Station> stations;
    private LinearLayout menu;
    /**
     * Theme number parsed from teme_preference. It is refreshed whenever a holder is created and
     * read by every bind, so each bind uses the value seen at the most recent onCreateViewHolder
     * call.
     */
    private int theme;

    /**
     * Looked up from DatabaseProvider only when the user confirms clearing.
     */
    private PlayHistoryDao historyDao;
    /**
     * Holds the rows fetched for deletion during the last confirmed clear; starts empty.
     */
    private List<PlayHistory_DbModel> history = new ArrayList<>();

    /**
     * Public constructor and instance initialisation
     *
     * @param context a Context
     * @param objects an ArrayList
     */
    public RecentsAdapter(Context context, ArrayList<Station> objects) {
        this.inflater = LayoutInflater.from(context);
        this.stations = objects;
        this.context = context;
    }

    /**
     * @param parent   a ViewGroup
     * @param viewType int
     * @return an instance of RecentsViewHolder
     */
    @Override
    public RecentsViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // Because the theme is read here rather than in onBindViewHolder, a theme change reaches
        // rows only once a new holder is created. An absent key yields -1, and a non-numeric
        // stored value makes Integer.parseInt throw NumberFormatException.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        String tema = sp.getString("teme_preference", "-1");
        theme = Integer.parseInt(tema);

        View view;
        // viewType is the layout id returned by getItemViewType, so it selects the layout
        // directly; any other id falls back to the button layout.
        if (viewType == R.layout.station_list_item) {
            view = this.inflater.inflate(R.layout.station_list_item, parent, false);
        } else {
            view = this.inflater.inflate(R.layout.button_layout, parent, false);
        }
        // The holder looks up the view ids of both layouts; ids missing from the inflated layout
        // leave the matching fields null.
        return new RecentsViewHolder(view);

    }

    /**
     * Instance method that returns a list item view
     * using the station data
     *
     * @param holder   the RecentsViewHolder to update
     * @param position the position of the item
     */
    @Override
    public void onBindViewHolder(final RecentsViewHolder holder, final int position) {
        // Only button-layout holders have a non-null clearButton. It is hidden while the station
        // list is empty, for example after a clear, and shown otherwise.
        if (holder.clearButton != null) {
            if (stations.isEmpty()) {
                holder.clearButton.setVisibility(View.GONE);
            } else {
                holder.clearButton.setVisibility(View.VISIBLE);
            }
        }
        // Position 0 is always the button row, since getItemViewType gives it the button layout.
        if (position == 0) {
            final Button clearButton = holder.clearButton;
            if (clearButton != null) {
                // The listener is reattached on each bind, replacing the previous one.
                clearButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder ad = new AlertDialog.Builder(context);
                        ad.setMessage(context.getString(R.string.delete_recents));

                        ad.setPositiveButton(context.getString(R.string.ok_label), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int arg1) {
                                // The list is emptied before stored history is deleted, so the
                                // refresh that follows shows only the button row (getItemCount
                                // becomes 1).
                                stations.clear();
                                // Each row returned by getRecent(1000) is deleted one at a time; a
                                // null or empty result skips deletion entirely.
                                historyDao = DatabaseProvider.getInstance().getPlayHistoryDao();
                                history = historyDao.getRecent(1000);
                                if( history != null && history.size() > 0) {
                                    for (int x = 0; x < history.size(); x++) {
                                        historyDao.delete(history.get(x));
                                    }
                                }
                                // Hides the button at once. The following notifyDataSetChanged
                                // rebinds it, and the empty-list check at the top of
                                // onBindViewHolder keeps it hidden.
                                holder.clearButton.setVisibility(View.GONE);
                                RecentsAdapter.this.notifyDataSetChanged();
                            }
                        });

                        // Cancel leaves both the station list and the stored history untouched.
                        ad.setNegativeButton(context.getString(R.string.action_cancel), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int arg1) {
                                dialog.dismiss();
                            }
                        });
                        ad.show();
                    }
                });
                // Only themes -1 and 1 restyle the button; every other value keeps the colours
                // from button_layout.
                switch (theme) {
                    case -1:
                        clearButton.setBackgroundColor(ContextCompat.getColor(context,R.color.siva));
                        break;
                    case 0:
                        break;
                    case 1:
                        // theme_studio
                        clearButton.setBackgroundColor(ContextCompat.getColor(context,R.color.colorPrimary));
                        clearButton.setTextColor(ContextCompat.getColor(context,R.color.bijela));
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
            }
        } else {
            // Shifts the index by one to skip the button row: position 1 shows stations.get(0),
            // and position 3 shows stations.get(2).
            Station station = stations.get(position - 1);

            // Glide loads the station image into the row, caching both source and transformed
            // images on disk, and shows ic_dub if loading fails.
            Glide.with(context).load(station.getImageUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.ic_dub).into(holder.imageView);
            holder.nameView.setText(station.getName());
            holder.descriptionView.setText(station.getCt());
            // The custom asset font is applied unless font_preference is true; with the key
            // absent, false is used, so the custom font is the default.
            final boolean fontPreference = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("font_preference", false);
            if (!fontPreference) {
                holder.nameView.setTypeface(TypefaceUtils.load(context.getResources().getAssets(), "fonts/ABEAKRG.ttf"));
                holder.descriptionView.setTypeface(TypefaceUtils.load(context.getResources().getAssets(), "fonts/ABEAKRG.ttf"));
            }

            // A selected station gets a theme-specific highlight colour on both texts and a
            // marquee on the name. A theme outside -1..8 falls to default and leaves the holder's
            // current colours unchanged.
            if (station.isSelected()) {
                switch (theme) {
                    case -1:
                        holder.nameView.setTextColor(ContextCompat.getColor(context,R.color.crvena));
                        holder.descriptionView.setTextColor(ContextCompat.getColor(context,R.color.crvena));
                        holder.nameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        break;
                    case 0:
                        holder.nameView.setTextColor(ContextCompat.getColor(context,R.color.material_crvena));
                        holder.descriptionView.setTextColor(ContextCompat.getColor(context,R.color.material_crvena));
                        holder.nameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        break;
                    case 1:
                        holder.nameView.setTextColor(ContextCompat.getColor(context,R.color.narancasta));
                        holder.descriptionView.setTextColor(ContextCompat.getColor(context,R.color.narancasta));
                        holder.nameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        break;
                    case 2:
                        holder.nameView.setTextColor(ContextCompat.getColor(context,R.color.material_crvena));
                        holder.descriptionView.setTextColor(ContextCompat.getColor(context,R.color.material_crvena));
                        holder.nameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        break;
                    case 3:
                        holder.nameView.setTextColor(ContextCompat.getColor(context,R.color.material_crvena));
                        holder.descriptionView.setTextColor(ContextCompat.getColor(context,R.color.material_crvena));
                        holder.nameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        break;
                    case 4:
                        holder.nameView.setTextColor(ContextCompat.getColor(context,R.color.narancasta));
                        holder.descriptionView.setTextColor(ContextCompat.getColor(context,R.color.narancasta));
                        holder.nameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        break;
                    case 5:
                        holder.nameView.setTextColor(ContextCompat.getColor(context,R.color.studio_green));
                        holder.descriptionView.setTextColor(ContextCompat.getColor(context,R.color.studio_green));
                        holder.nameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        break;
                    case 6:
                        holder.nameView.setTextColor(ContextCompat.getColor(context,R.color.studio_red));
                        holder.descriptionView.setTextColor(ContextCompat.getColor(context,R.color.studio_red));
                        holder.nameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        break;
                    case 7:
                        holder.nameView.setTextColor(ContextCompat.getColor(context,R.color.material_crvena));
                        holder.descriptionView.setTextColor(ContextCompat.getColor(context,R.color.material_crvena));
                        holder.nameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        break;
                    case 8:
                        holder.nameView.setTextColor(ContextCompat.getColor(context,R.color.material_crvena));
                        holder.descriptionView.setTextColor(ContextCompat.getColor(context,R.color.material_crvena));
                        holder.nameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        break;
                    default:
                        break;
                }
            }
            else {
                // Unselected rows get the theme's normal colours and an end ellipsis, replacing
                // any highlight a recycled holder carries from an earlier bind.
                switch (theme) {
                    case -1:
                        holder.nameView.setTextColor(ContextCompat.getColor(context,R.color.artist_title_item));
                        holder.descriptionView.setTextColor(ContextCompat.getColor(context,R.color.siva_artist));
                        holder.nameView.setEllipsize(TextUtils.TruncateAt.END);
                        break;
                    case 0:
                        holder.nameView.setTextColor(ContextCompat.getColor(context,R.color.siva_svitla));
                        holder.descriptionView.setTextColor(ContextCompat.getColor(context,R.color.siva_artist));
                        holder.nameView.setEllipsize(TextUtils.TruncateAt.END);
                        break;
                    case 1:
                        holder.nameView.setTextColor(ContextCompat.getColor(context,R.color.bijela));
                        holder.descriptionView.setTextColor(ContextCompat.getColor(context,R.color.siva_artist));
                        holder.nameView.setEllipsize(TextUtils.TruncateAt.END);
                        break;
                    case 2:
                        holder.nameView.setTextColor(ContextCompat.getColor(context,R.color.skura_genesis_color));
                        holder.descriptionView.setTextColor(ContextCompat.getColor(context,R.color.siva_artist));
                        holder.nameView.setEllipsize(TextUtils.TruncateAt.END);
                        break;
                    case 3:
                        holder.nameView.setTextColor(ContextCompat.getColor(context,R.color.skura_genesis_color));
                        holder.descriptionView.setTextColor(ContextCompat.getColor(context,R.color.siva_artist));
                        holder.nameView.setEllipsize(TextUtils.TruncateAt.END);
                        break;
                    case 4:
                        holder.nameView.setTextColor(ContextCompat.getColor(context,R.color.bijela));
                        holder.descriptionView.setTextColor(ContextCompat.getColor(context,R.color.siva_artist));
                        holder.nameView.setEllipsize(TextUtils.TruncateAt.END);
                        break;
                    case 5:
                        holder.nameView.setTextColor(ContextCompat.getColor(context,R.color.bijela));
                        holder.descriptionView.setTextColor(ContextCompat.getColor(context,R.color.siva_artist));
                        holder.nameView.setEllipsize(TextUtils.TruncateAt.END);
                        break;
                    case 6:
                        holder.nameView.setTextColor(ContextCompat.getColor(context,R.color.bijela));
                        holder.descriptionView.setTextColor(ContextCompat.getColor(context,R.color.siva_artist));
                        holder.nameView.setEllipsize(TextUtils.TruncateAt.END);
                        break;
                    case 7:
                        holder.nameView.setTextColor(ContextCompat.getColor(context,R.color.skura_genesis_color));
                        holder.descriptionView.setTextColor(ContextCompat.getColor(context,R.color.siva_artist));
                        holder.nameView.setEllipsize(TextUtils.TruncateAt.END);
                        break;
                    case 8:
                        holder.nameView.setTextColor(ContextCompat.getColor(context,R.color.skura_genesis_color));
                        holder.descriptionView.setTextColor(ContextCompat.getColor(context,R.color.siva_artist));
                        holder.nameView.setEllipsize(TextUtils.TruncateAt.END);
                        break;
                    default:
                        break;
                }
            }

            // Alternating backgrounds use the adapter position, which counts the button row. Under
            // theme -1, the first station (position 1) gets back_list3 and the second gets
            // back_list4. Theme -1 paints the pod frame, while theme 1 paints the whole item view.
            switch (theme) {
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
                        holder.itemView.setBackgroundResource(R.drawable.back1_studio);
                    } else {
                        holder.itemView.setBackgroundResource(R.drawable.back2_studio);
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
            // The selector drawable is laid over the pod as its foreground on every station row,
            // whatever the theme.
            holder.pod.setForeground(context.getResources().getDrawable(R.drawable.list_selector));
        }
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the button row. A null list yields 0, so not even the button shows,
        // while an empty list yields 1.
        return stations == null ? 0 : stations.size()+1;
    }

    @Override
    public long getItemId(int position) {
        // Item ids are plain positions and are not tied to a particular station.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns layout resource ids rather than small indices, so onCreateViewHolder can compare
        // viewType against R.layout values.
        return position ==0 ? R.layout.button_layout : R.layout.station_list_item;
    }

    /**
     * Inner class holding the views of station_list_item.xml or button_layout.xml
     */
    public class RecentsViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        TextView descriptionView;
        ImageView imageView;
        FrameLayout pod;
        public Button clearButton;


        /**
         * Looks up the views of both layouts in one pass; any lookup that finds no view leaves its
         * field null, which is how onBindViewHolder tells the button row from station rows. It
         * also writes the menu_spinner lookup into the adapter's menu field, so that field holds
         * the view from the most recently created holder.
         */
        RecentsViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.stationName);
            descriptionView = (TextView) itemView.findViewById(R.id.stationDescription);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            pod = (FrameLayout) itemView.findViewById(R.id.pod);
            menu = (LinearLayout) itemView.findViewById(R.id.menu_spinner);
            clearButton = (Button) itemView.findViewById(R.id.clear);

        }
    }

}
