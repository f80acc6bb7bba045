/*
 * Maps a stationlist XML root onto a TuneIn and a list of Station objects. The root holds an
 * optional tunein element and station elements placed directly under it. Both children are
 * optional, so either getter can return null after parsing.
 */
package hr.zaldenex.radio.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * List of stations object
 */

@Root(name = "stationlist")
public class StationList implements Parcelable {

    /**
     * A response without a tunein element leaves this field null.
     */
    @Element(name = "tunein", required = false)
    private TuneIn tuneIn;

    /**
     * Inline means the station entries are direct children of stationlist with no wrapping list
     * element. When none are present, the field stays null rather than empty.
     */
    @ElementList(inline = true, entry = "station", required = false)
    private ArrayList<Station> stations;


    public StationList() {
    }

    protected StationList(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Android needs this public static final CREATOR field to rebuild StationList objects from a
     * parcel.
     */
    public static final Parcelable.Creator<StationList> CREATOR = new Parcelable.Creator<StationList>() {
        @Override
        public StationList createFromParcel(Parcel in) {
            return new StationList(in);
        }

        @Override
        public StationList[] newArray(int size) {
            return new StationList[size];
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
