/*
 * Maps a stations XML root whose station children are parsed into StationDar objects and gathered
 * into one list. The list is read and replaced through getStations and setStations.
 */
package hr.zaldenex.radio.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "stations")
public class StationListDar implements Parcelable {

    /**
     * Station elements sit directly under the root. With required set to false, a root with no
     * station children leaves this null, so callers need a null check before iterating.
     */
    @ElementList(inline = true, entry = "station", required = false)
    private ArrayList<StationDar> stations;


    public StationListDar() {
    }

    protected StationListDar(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Android looks up this CREATOR field by name to recreate StationListDar instances.
     */
    public static final Parcelable.Creator<StationListDar> CREATOR = new Parcelable.Creator<StationListDar>() {
        @Override
        public StationListDar createFromParcel(Parcel in) {
            return new StationListDar(in);
        }

        @Override
        public StationListDar[] newArray(int size) {
            return new StationListDar[size];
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
