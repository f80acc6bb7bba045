/*
 * Maps a playlist XML root whose station children become StationDar objects. The shape matches
 * StationListDar and differs only in the root element name Simple XML expects.
 */
package hr.zaldenex.radio.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "playlist")
public class StationListSearchDar implements Parcelable {

    /**
     * Entries sit directly under playlist. Because they are optional, a playlist with no station
     * elements leaves this null rather than an empty list.
     */
    @ElementList(inline = true, entry = "station", required = false)
    private ArrayList<StationDar> stations;

    public StationListSearchDar() {
    }

    protected StationListSearchDar(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Android requires this public static final CREATOR field to recreate StationListSearchDar
     * instances and arrays from a parcel.
     */
    public static final Parcelable.Creator<StationListSearchDar> CREATOR = new Parcelable.Creator<StationListSearchDar>() {
        @Override
        public StationListSearchDar createFromParcel(Parcel in) {
            return new StationListSearchDar(in);
        }

        @Override
        public StationListSearchDar[] newArray(int size) {
            return new StationListSearchDar[size];
        }
    };

    /**********  GETTERS & SETTERS **********/

    public ArrayList<StationDar> getStations() {
        return stations;
    }

    public void setStations(ArrayList<StationDar> stations) {
        this.stations = stations;
    }
}
