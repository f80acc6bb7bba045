/*
 * Captures the generic type List<Station>, so Gson can deserialize station lists.
 */
package hr.zaldenex.radio.localdb;

import com.google.gson.reflect.TypeToken;

import hr.zaldenex.radio.models.Station;

import java.util.List;

class StationListTypeToken extends TypeToken<List<Station>> {
    StationListTypeToken() {
    }
}
