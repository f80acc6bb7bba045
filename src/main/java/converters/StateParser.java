package converters;

import hr.zaldenex.radio.models.State;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads json/states.json entries. Each keeps its fixed id, so inserting the list again replaces
 * the stored rows instead of adding copies.
 */
public class StateParser {

    public static ArrayList<State> parse(JSONArray array) throws JSONException {
        ArrayList<State> states = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            State state = new State();
            state.setId(o.getInt("id"));
            state.setName(o.getString("name"));
            state.setAbbreviation(o.getString("abbreviation"));
            states.add(state);
        }
        return states;
    }
}
