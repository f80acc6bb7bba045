package converters;

import hr.zaldenex.radio.models.City;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads json/cities.json entries. state is the US state abbreviation, empty elsewhere. Each keeps
 * its fixed id, so inserting the list again replaces the stored rows instead of adding copies.
 */
public class CityParser {

    public static ArrayList<City> parse(JSONArray array) throws JSONException {
        ArrayList<City> cities = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            City city = new City();
            city.setId(o.getInt("id"));
            city.setCity(o.getString("city"));
            city.setState(o.optString("state"));
            city.setCountry(o.getString("country"));
            cities.add(city);
        }
        return cities;
    }
}
