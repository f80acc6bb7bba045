/*
 * Shows the favorites held in Constants.favoriteStations as a vertical list and scrolls the row at
 * Constants.selectedStationIndex toward the middle. On each attach and each size change,
 * loadStations refills the view's own list and then refreshLayout rebuilds the layout manager and
 * StationAdapter2 around it, so loadStations must run first.
 */
package app.ui;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.StationAdapter2;
import hr.zaldenex.radio.models.Station;
import hr.zaldenex.radio.utils.Constants;
import hr.zaldenex.radio.utils.AppUtils;

import java.util.ArrayList;

public class StationListView extends RecyclerView {

    private StationAdapter2 adapter;
    private ArrayList<Station> stations = new ArrayList<>();
    private Context context;

    public StationListView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Refills the same list object. When Constants.favoriteStations is null the list stays empty,
     * and refreshLayout still installs an adapter over the empty list without scrolling.
     */
    private void loadStations() {
        if (stations == null)
            stations = new ArrayList<>();
        else
            stations.clear();
        if(Constants.favoriteStations!=null) {
            stations.addAll(Constants.favoriteStations);
        }
    }

    public void refreshLayout() {
        if (stations != null) {
            // Postavljanje LayoutManager-a
            setLayoutManager(new LinearLayoutManager(getContext()));

            // Inicijalizacija i postavljanje adaptera
            adapter = new StationAdapter2(context, stations);
            setAdapter(adapter);
        }

        // Podešavanje scroll pozicije
        if (stations != null && stations.size() > 0) {
            if (Constants.selectedStationIndex < stations.size()) {
                // This manager replaces the one set above, so the row at Constants.selectedStationIndex is
                // placed half the view height minus 25 dp from the top, near the middle.
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                // On attach getHeight() can still be 0, which gives a negative offset and leaves
                // the row partly above the top edge. The call from onSizeChanged repeats this with
                // the real height: for example, height 1000 with dpToPx returning 50 gives an
                // offset of 1000 / 2 - 50 = 450.
                layoutManager.scrollToPositionWithOffset(Constants.selectedStationIndex, getHeight() / 2 - AppUtils.dpToPx(25.0F, context));
                setLayoutManager(layoutManager);
            }
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        loadStations();
        refreshLayout();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        loadStations();
        refreshLayout();
    }
}
