/*
 * Maps a response root whose tunein and station elements sit two levels down, under data and then
 * stationlist. The result has the same TuneIn and Station list shape as StationList, which reads
 * an un-nested stationlist root.
 */
package hr.zaldenex.radio.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "response")
public class StationListPlayNow implements Parcelable {

    /**
     * The path makes Simple XML descend through data and stationlist before looking for tunein.
     * Without it, tunein would be expected directly under response.
     */
    @Element(name = "tunein", required = false)
    @Path(value = "data/stationlist")
    private TuneIn tuneIn;

    /**
     * Station entries use the same path, so both fields come from one stationlist element. Because
     * entries are inline and optional, no stations leaves this null.
     */
    @ElementList(inline = true, entry = "station", required = false)
    @Path(value = "data/stationlist")
    private ArrayList<Station> stations;


    public StationListPlayNow() {
    }

    protected StationListPlayNow(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Android looks up this CREATOR field by name to recreate StationListPlayNow instances.
     */
    public static final Parcelable.Creator<StationListPlayNow> CREATOR = new Parcelable.Creator<StationListPlayNow>() {
        @Override
        public StationListPlayNow createFromParcel(Parcel in) {
            return new StationListPlayNow(in);
        }

        @Override
        public StationListPlayNow[] newArray(int size) {
            return new StationListPlayNow[size];
        }
    };

    /**********  GETTERS & SETTERS **********/

    public ArrayList<Station> getStations() {
        return stations;
    }

    public TuneIn getTuneIn() {
        return tuneIn;
    }

    public void setStations(ArrayList<Station> stations) {
        this.stations = stations;
    }

    public void setTuneIn(TuneIn tuneIn) {
        this.tuneIn = tuneIn;
    }
}
