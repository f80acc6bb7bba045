/*
 * Declares the directory calls as Retrofit methods. Each one returns a Call that does nothing
 * until the caller runs execute() or enqueue(). The SimpleXml converter of the client the Call
 * came from turns the response into the named model. Every parameter is a String sent as a query
 * parameter under the name given, and Retrofit leaves out any parameter whose value is null.
 */
package network;

import hr.zaldenex.radio.models.GenreList;
import hr.zaldenex.radio.models.StationList;
import hr.zaldenex.radio.models.StationListDar;
import hr.zaldenex.radio.models.StationListPlayNow;
import hr.zaldenex.radio.models.StationListSearchDar;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The station directory calls. The first five go to the SHOUTcast-style directory
 * (RetrofitClient.getClient()), the rest to the DAR-style one (RetrofitClient.getDarClient()).
 */
public interface StationApi {

    /**
     * The two-argument getStations asks for the top list. The five-argument overload at the end is
     * a separate DAR call, and Java picks between them by argument count.
     */
    @GET("legacy/Top500")
    Call<StationList> getStations(@Query("k") String key, @Query("limit") String limit);

    @GET("legacy/stationsearch")
    Call<StationList> searchStations(@Query("k") String key, @Query("search") String search, @Query("limit") String limit);

    /**
     * The search argument is sent as ct, and f picks the response format.
     */
    @GET("station/nowplaying")
    Call<StationListPlayNow> searchPlayNow(@Query("k") String key, @Query("ct") String search, @Query("f") String format, @Query("limit") String limit);

    @GET("legacy/genresearch")
    Call<StationList> getStationsByGenre(@Query("k") String key, @Query("genre") String genre, @Query("limit") String limit);

    @GET("genre/all")
    Call<GenreList> getGenres(@Query("k") String key, @Query("f") String format);

    /**
     * This shares its path and model with getDarPlaylist. Here q, page and pagesize drive a
     * search, and the limit argument is sent as pagesize.
     */
    @GET("playlist.php")
    Call<StationListSearchDar> searchDar(@Query("q") String query, @Query("page") String page, @Query("pagesize") String limit, @Query("partner_token") String partnerToken);

    /** What the station plays now (artist, title, slogan). */
    @GET("playlist.php")
    Call<StationListSearchDar> getDarPlaylist(@Query("station_id") String stationId, @Query("partner_token") String partnerToken);

    @GET("darstations.php")
    Call<StationListDar> getDarStation(@Query("station_id") String stationId, @Query("partner_token") String partnerToken);

    /**
     * Any of city, state or country may be null, and Retrofit then drops it from the query.
     */
    @GET("darstations.php")
    Call<StationListDar> getStations(@Query("city") String city, @Query("state") String state, @Query("country") String country, @Query("page") String page, @Query("partner_token") String partnerToken);
}
