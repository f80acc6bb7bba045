/*
 * Gives stations that lack an image one of the 42 bundled artwork drawables, in shuffled order,
 * and records the choice in a local StationTemp table keyed by station name. On later calls, a
 * station that already has a stored record gets the image saved there rather than a new random
 * one.
 */
package hr.zaldenex.radio.utils;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import app.station.dao.StationTempDao;
import hr.zaldenex.radio.localdb.DatabaseProvider;
import hr.zaldenex.radio.models.Station;
import hr.zaldenex.radio.models.StationTemp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DefaultImageAssigner {

    /**
     * Needs a non-null stations list and a DatabaseProvider instance that can return its DAO;
     * context may be null, in which case no drawable URI is built for that station.
     */
    public static void assignDefaultImages(ArrayList<Station> stations, Context context) {
        List<Integer> indices = new ArrayList<>(42);
        StationTempDao stationTempDao = DatabaseProvider.getInstance().getStationTempDao();

        for (int i = 0; i < 42; i++) {
            indices.add(i); // dodajemo brojeve u listu
        }
        Collections.shuffle(indices); // miješamo listu da bude nasumično

        int i = 0; // pozicija u promiješanoj listi drawable-ova

        Uri uri = null;

        for (Station station : stations) {

            // ako je originalna imageUrl prazna ili null
            if (station.getImageUrl() == null || station.getImageUrl().isEmpty()) {

                if(context != null) {

                    try {

                        if (indices.get(i) < Constants.artworkResIds.length) {
                            uri = Uri.parse("android.resource://" + context.getPackageName() + "/drawable/" +
                                    context.getResources().getResourceEntryName(Constants.artworkResIds[indices.get(i)]));
                        }

                    }  catch(Resources.NotFoundException e) {
                        // On a missing resource, uri is left unchanged and the loop carries on.
                        e.printStackTrace();
                    }
                }

                // dohvati podatke sl stanice iz baze
                StationTemp stationTemp = stationTempDao.findStationTemp(station.getName());

                if(stationTemp == null) { // nema nikakvih podataka za ovu postaju

                    stationTemp = new StationTemp();
                    stationTemp.setPlayableUrl(station.getPlayableUrl());
                    stationTemp.setName(station.getName());
                    if(uri != null) {
                        stationTemp.setImageUrl(uri.toString());
                        station.setImageUrl(uri.toString());
                    }
                    stationTemp.setType(station.getType());
                    stationTempDao.insertStationTemp(stationTemp);
                    // i advances only when a new record is inserted, so stations already in the
                    // table do not use up a shuffled image; for example, 45 new stations use all
                    // 42 positions, then wrap to positions 0 to 2 and repeat the first three
                    // images.
                    i++;

                    if (i > 41) i = 0; // nakon zadnjeg drawable-a kreni ispočetka
                } else {
                    // The stored image URL can be null if no URI was set when that record was
                    // created.
                    station.setImageUrl(stationTemp.getImageUrl());
                }

            }
        }
    }
}
