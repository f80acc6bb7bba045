package converters;

import hr.zaldenex.radio.models.Country;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads json/countries.json entries. Each keeps its fixed id, so inserting the list again replaces
 * the stored rows instead of adding copies.
 */
public class CountryParser {

    public static ArrayList<Country> parse(JSONArray array) throws JSONException {
        ArrayList<Country> countries = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            Country country = new Country();
            country.setId(o.getInt("id"));
            country.setName(o.getString("name"));
            country.setCode(o.getString("code"));
            country.setContinent(o.optString("continent"));
            country.setContinent_int(o.getInt("continent_int"));
            country.setNativeName(o.optString("nativeName"));
            countries.add(country);
        }
        return countries;
    }
}
