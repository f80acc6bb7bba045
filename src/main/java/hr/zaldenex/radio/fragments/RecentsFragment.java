/*
 * Lists up to 50 recently played stations from the play-history DAO and starts playback when one
 * is tapped. onCreateView fills the stations list and builds the RecyclerView with a
 * RecentsAdapter over it. It also applies a theme-dependent background and installs the tap
 * handler. Each onResume then rebuilds the same list in place through loadRecents and notifies the
 * adapter. A tap saves the whole list as the shared Constants.favoriteStations, starts
 * DubRadioService with the chosen station and opens Glovni.
 */
package hr.zaldenex.radio.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.RecentsAdapter;
import app.station.dao.PlayHistoryDao;
import mapper.StationMapper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import hr.zaldenex.radio.R;
import hr.zaldenex.radio.activities.Glovni;
import hr.zaldenex.radio.localdb.DatabaseProvider;
import hr.zaldenex.radio.models.PlayHistory_DbModel;
import hr.zaldenex.radio.models.Station;
import hr.zaldenex.radio.services.DubRadioService;
import hr.zaldenex.radio.utils.Constants;
import hr.zaldenex.radio.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import listeners.ClickListener;
import listeners.RecyclerItemClickListener;

public class RecentsFragment extends Fragment
{
    private PlayHistoryDao historyDao;
    private RecentsAdapter adapter;
    private String label = "";
    private List<PlayHistory_DbModel> history = new ArrayList<>();
    /**
     * This is the list given to RecentsAdapter and read by the tap handler. It is filled by
     * onCreateView and refilled in place by loadRecents.
     */
    private ArrayList<Station> stations = new ArrayList<>();

    private void loadRecents()
    {
        history = historyDao.getRecent(50);
        // The list is cleared in place rather than reassigned, because the adapter was built with
        // this list and the tap handler in onCreateView reads this same field. A null or empty
        // history leaves it empty.
        stations.clear();
        if(history != null && history.size() > 0) {
            for(int i = 0; i < history.size(); i++) {
                Station s = StationMapper.fromPlayHistory(history.get(i));
                stations.add(s);
            }
            // This is called only when at least one history row was mapped.
            AppUtils.markSelectedStation(stations);
        }
        // Also when history is empty, so the cleared list leaves no stale rows.
        if(adapter != null) adapter.notifyDataSetChanged();
    }

    /**
     * Replaces the contents of the shared Constants.favoriteStations with the given stations and
     * stores them as JSON under stationsObjToSaveKey. apply() writes in the background, so the
     * in-memory copy is current before the stored one.
     */
    private void saveStations(ArrayList<Station> stations) {
        if(Constants.favoriteStations == null) Constants.favoriteStations = new ArrayList<>();
        else Constants.favoriteStations.clear();

        Constants.favoriteStations.addAll(stations);

        SharedPreferences.Editor editor = getContext().getSharedPreferences(
                Constants.prefsName, Context.MODE_PRIVATE).edit();
        Gson gson = new Gson();
        String json = gson.toJson(Constants.favoriteStations,
                new TypeToken<ArrayList<Station>>() {}.getType());
        editor.putString(Constants.stationsObjToSaveKey, json);
        editor.apply();
    }

    private void playStation(Station station, ArrayList<Station> stations) {
        Constants.isCarMode = false;
        // The tapped station's whole list is saved first, so Constants.favoriteStations already
        // holds it when the start intent is sent.
        saveStations(stations);
        Intent playServiceIntent = new Intent(getContext(), DubRadioService.class);
        playServiceIntent.setAction("hr.zaldenex.radio.action.START");
        playServiceIntent.putExtra(Constants.stationKey, station);
        // From Android 8.0 (API 26), a service started while the app may be in the background must
        // be started with startForegroundService. Earlier versions use startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getContext().startForegroundService(playServiceIntent);
        } else getContext().startService(playServiceIntent);
        Intent nowPlayingIntent = new Intent(getContext(), Glovni.class);
        // startActivity only queues the launch. Both static fields are therefore assigned on the
        // main thread before any of Glovni's lifecycle methods run.
        Constants.pickedStationName = station.getName();
        startActivity(nowPlayingIntent);
        Constants.returnActivityName = "hr.zaldenex.radio.activities.MainActivity";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.recents_layout, container, false);
        DatabaseProvider.getInstance().getStationDao();
        historyDao = DatabaseProvider.getInstance().getPlayHistoryDao();
        RecyclerView recyclerView = (RecyclerView)rootView.findViewById(R.id.recyclerView);
        // The adapter, divider, theme background and click listener are set up even when history
        // is empty, so a later loadRecents can refresh the list.
        history = historyDao.getRecent(50);
        if(history != null && history.size() > 0) {
            for(int i = 0; i < history.size(); i++) {
                Station s = StationMapper.fromPlayHistory(history.get(i));
                // Stations that the mapper returns as null are skipped, so the list holds only
                // non-null entries.
                if(s != null) stations.add(s);
            }
        }

            adapter = new RecentsAdapter(getContext(), stations);

            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());

            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setAdapter(adapter);
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
            dividerItemDecoration.setDrawable(getContext().getResources().getDrawable(R.drawable.divider));
            recyclerView.addItemDecoration(dividerItemDecoration);

            LinearLayout podloga = (LinearLayout)rootView.findViewById(R.id.podloga);
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
            // The theme choice is stored as a string, and the default "9" selects the flat
            // background. Any value other than -1, 1 or 9 leaves the background unchanged. A
            // non-numeric string makes parseInt throw NumberFormatException.
            int iTema = Integer.parseInt(preferences.getString("teme_preference", "9"));
            switch (iTema)
            {
                case -1:
                    podloga.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                    break;
                case 1:
                    podloga.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.skuro_plava_studio));
                    break;
                case 9:
                    podloga.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.flat_podloga_donja));
                    break;
            }
            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), recyclerView, new ClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Position 0 is ignored, and position n maps to stations[n - 1]. For example,
                    // a tap at position 3 plays stations[2], the third station in the list.
                    if(position == 0) {
                        return;
                    } else {
                        Station st = stations.get(position - 1);
                        if(st != null) playStation(st, stations);
                    }
                }

                @Override
                public void onLongItemClick(View view, int position) {

                }
            }));
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs after onCreateView, so on the first resume the list built there is reloaded
        // from the DAO once more before it is shown.
        loadRecents();
    }
}
