/*
 * Builds a browse screen whose category taps either open GeneralCategoryActivity directly or first
 * run a Retrofit request. Music fetches genres and every other category runs a station search, and
 * the results go to GenreListActivity or StationListActivity while a progress overlay is shown.
 * The station row is filled from a popular-stations request or, when a country code is set, from a
 * search whose hits each get an image URL request before the row is built. Tapping a station saves
 * the whole row as favorites, starts DubRadioService with that station and opens Glovni.
 */
package hr.zaldenex.radio.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import listeners.ClickListener;
import listeners.RecyclerItemClickListener;

import app.adapters.BrowseCategoryAdapter;
import app.adapters.StationCarouselAdapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import network.RetrofitClient;
import network.StationApi;

import hr.zaldenex.radio.R;
import hr.zaldenex.radio.activities.GeneralCategoryActivity;
import hr.zaldenex.radio.activities.GenreListActivity;
import hr.zaldenex.radio.activities.Glovni;
import hr.zaldenex.radio.activities.StationListActivity;
import hr.zaldenex.radio.models.BrowseCategory;
import hr.zaldenex.radio.models.GenreList;
import hr.zaldenex.radio.models.Station;
import hr.zaldenex.radio.models.StationDar;
import hr.zaldenex.radio.models.StationList;
import hr.zaldenex.radio.models.StationListDar;
import hr.zaldenex.radio.models.StationListSearchDar;
import hr.zaldenex.radio.services.DubRadioService;
import hr.zaldenex.radio.utils.Constants;
import hr.zaldenex.radio.utils.NetworkUtils;
import hr.zaldenex.radio.utils.ToastHelper;

import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.util.ArrayList;

import mapper.StationMapper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Browse screen with a fixed category list and a horizontal station row. The row reads the static
 * Constants.playlistItems, which outlives this fragment, so stations are only fetched while
 * that list is empty.
 */
public class BrowseFragment extends Fragment {

    /**
     * Built in onCreateView over categories, so its positions match the indexes used by the
     * category click listener.
     */
    BrowseCategoryAdapter categoryAdapter;

    private RecyclerView browseRecycler;
    /**
     * Filled by createCategories; the category click listener looks up the tapped item here by
     * adapter position.
     */
    ArrayList categories = new ArrayList();
    /**
     * Last station tapped in the carousel, kept only as the argument handed to playStation.
     */
    Station selectedStation;
    /**
     * Rebuilt each time the carousel is filled, always over the current Constants.playlistItems
     * reference.
     */
    StationCarouselAdapter stationAdapter;

    ArrayList pendingList = new ArrayList();
    RecyclerView popularRecycler;
    private TextView popularLabel;
    ProgressBar progressBar;
    /**
     * Overlay toggled by showProgress and hideProgress around the category and genre requests; the
     * carousel requests never show it.
     */
    RelativeLayout progressHolder;
    private String searchQuery="";
    /**
     * Replies received in the current loadStationImages round, reset to zero at its start and
     * compared with the list size by stationImageAnswered.
     */
    private int imageReplies = 0;

    /**
     * Replaces Constants.favoriteStations with the given stations and persists them as JSON under
     * stationsObjToSaveKey. The argument must not be favoriteStations itself, since clear() runs before
     * addAll and would leave it empty.
     */
    private void saveStations(ArrayList stations){
        if(Constants.favoriteStations == null)
            Constants.favoriteStations = new ArrayList<Station>();
        else
            Constants.favoriteStations.clear();
        Constants.favoriteStations.addAll(stations);
        // Stored in the app's private preferences file named by Constants.prefsName, not in the
        // default preferences read in onCreateView.
        SharedPreferences prefs = getContext().getSharedPreferences(Constants.prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        // The explicit TypeToken makes Gson serialise the list as Station elements rather than as
        // a raw collection.
        String json = gson.toJson(Constants.favoriteStations, new TypeToken<ArrayList<Station>>() {}.getType());
        editor.putString(Constants.stationsObjToSaveKey, json);
        editor.apply();
    }

    /**
     * Fetches genres and opens GenreListActivity with them. A null body, an empty list or an
     * unsuccessful response each show no_genres, through the app's context, since the fragment
     * may be detached by then. Exceptions thrown while building the call are only printed, and
     * the spinner is not shown.
     */
    private void loadGenres(){

        try {
            Retrofit retrofit = RetrofitClient.getClient();

            if(retrofit != null){
                showProgress();
                StationApi stationApi = retrofit.create(StationApi.class);
                Call<GenreList> call = stationApi.getGenres("YOUR_PARTNER_ID", "xml");

                call.enqueue(new Callback<GenreList>() {
                    @Override
                    public void onResponse(Call<GenreList> call, Response<GenreList> response) {
                        hideProgress();
                        if(response.isSuccessful()){
                            GenreList gl = response.body();
                            if(gl != null){
                                // Reaches the genre list through getData and getGenreList, then
                                // treats a null or empty list the same as a missing body.
                                if(gl.getData().getGenreList().getGenre() == null || gl.getData().getGenreList().getGenre().size() <= 0){
                                    ToastHelper.showToast(R.string.no_genres);
                                } else{
                                    // The request may finish after the fragment is detached, so
                                    // the activity is only started while it is still added.
                                    if(isAdded() && getActivity() != null){
                                        Intent intent = new Intent(getActivity(), GenreListActivity.class);
                                        intent.putParcelableArrayListExtra(Constants.genresKey, gl.getData().getGenreList().getGenre());
                                        startActivity(intent);
                                    }
                                }
                            }else{
                                ToastHelper.showToast(R.string.no_genres);
                            }
                        }else{
                            ToastHelper.showToast(R.string.no_genres);
                        }

                    }

                    @Override
                    public void onFailure(Call<GenreList> call, Throwable t) {
                        hideProgress();
                        // Only a failure whose cause message contains EAI_NODATA produces a toast;
                        // any other failure just hides the spinner.
                        if(t.getCause() != null){
                            String cause = t.getCause().getMessage();
                            if(cause != null && cause.contains("EAI_NODATA")){
                                // getResources needs an attached fragment, so the toast is skipped
                                // once the activity is gone or finishing.
                                if(getActivity() != null && !getActivity().isFinishing()) {

                                    ToastHelper.showToastText(getResources().getString(R.string.no_internet));

                                }
                            }
                        }
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Searches stations by the category's search name with a fixed "50", then opens
     * StationListActivity with the hits, the search name and the display title under "naslov". An
     * unsuccessful response only hides the spinner, with no toast.
     */
    private void loadCategoryStations(final BrowseCategory category){

        try {
            Retrofit retrofit = RetrofitClient.getClient();

            if(retrofit != null){
                showProgress();
                StationApi stationApi = retrofit.create(StationApi.class);
                Call<StationList> call = stationApi.searchStations("YOUR_PARTNER_ID",
                        category.getSearchName(), "50");

                call.enqueue(new Callback<StationList>() {
                    @Override
                    public void onResponse(Call<StationList> call, Response<StationList> response) {
                        hideProgress();
                        if(response.isSuccessful()){
                            StationList sl = response.body();
                            if(sl != null){
                                // A null list and an empty list both show no_stations and open
                                // nothing.
                                if(sl.getStations() == null)
                                    ToastHelper.showToast(R.string.no_stations);
                                else if(sl.getStations().size() <= 0){
                                    ToastHelper.showToast(R.string.no_stations);

                                }else{
                                    if(isAdded() && getActivity() != null){
                                        Intent intent = new Intent(getActivity(), StationListActivity.class);
                                        intent.putParcelableArrayListExtra(Constants.stationsKey, sl.getStations());
                                        intent.putExtra(Constants.searchCategoryKey, category.getSearchName());
                                        intent.putExtra("naslov", category.getDisplayName());
                                        startActivity(intent);
                                    }
                                }
                            }else{
                                ToastHelper.showToast(R.string.no_stations);
                            }

                        }

                    }

                    @Override
                    public void onFailure(Call<StationList> call, Throwable t) {
                        hideProgress();
                        if(t.getCause() != null){
                            String cause = t.getCause().getMessage();
                            if(cause != null && cause.contains("EAI_NODATA")){
                                if(getActivity() != null && !getActivity().isFinishing()) {

                                    ToastHelper.showToastText(getResources().getString(R.string.no_internet));

                                }
                            }
                        }
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one request per playlist item, keyed by its station id, and copies the image URL of
     * the first hit into that item. Every reply calls stationImageAnswered, so the row is built
     * only once all items have replied. With an empty list no request is sent and the row is not
     * built here.
     */
    private void loadStationImages(){

        // Resets the counter before any request is enqueued, so each round counts its own replies
        // from zero.
        imageReplies = 0;
        for(int i=0;i<Constants.playlistItems.size();i++){
            // Captured as final so each callback writes back to the item at the index its request
            // was built for, which assumes the list keeps its order until the replies arrive.
            final int index = i;

            try {
                Retrofit retrofit = RetrofitClient.getDarClient();

                if(retrofit != null){
                    StationApi stationApi = retrofit.create(StationApi.class);
                    Call<StationListDar> call = stationApi.getDarStation(((Station)Constants.playlistItems.get(i)).getStationId(),
                            "YOUR_API_KEY");

                    call.enqueue(new Callback<StationListDar>() {
                        @Override
                        public void onResponse(Call<StationListDar> call, Response<StationListDar> response) {
                            if(response.isSuccessful()){
                                StationListDar sl = response.body();
                                if(sl != null){
                                    // Only the first hit is used; an empty or missing hit list
                                    // leaves the item's image URL unchanged but still counts as a
                                    // reply.
                                    if(sl.getStations() != null && sl.getStations().size() > 0){
                                        Station station = StationMapper.fromDar(sl.getStations().get(0));
                                        ((Station)Constants.playlistItems.get(index)).setImageUrl(station.getImageUrl());
                                    }

                                }

                            }

                            stationImageAnswered();
                        }

                        // A failed item keeps whatever image URL it already had.
                        @Override
                        public void onFailure(Call<StationListDar> call, Throwable t) {
                            stationImageAnswered();
                        }
                    });

                }
            } catch (Exception e) {
                // If building a call throws, that item never replies, so the count stops short of
                // the list size and the row is not built in this round.
                e.printStackTrace();
            }



        }
    }

    /**
     * Counts an image reply, answered or failed. The row is built when every item has answered,
     * whatever the order, so it shows every image that arrived.
     */
    private void stationImageAnswered(){
        // Pre-increment counts this reply before comparing. With three items the first two replies
        // leave the count at 1 and 2, and the third makes it 3, which equals the size and builds
        // the row.
        if(++imageReplies == Constants.playlistItems.size()){
            // Replies can arrive after the view is gone, so the adapter is only built while the
            // fragment is attached.
            if(getContext() != null && isAdded() && getActivity() != null){
                stationAdapter = new StationCarouselAdapter(Constants.playlistItems, getContext(), getActivity());
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                popularRecycler.setLayoutManager(linearLayoutManager);
                popularRecycler.setAdapter(stationAdapter);
            }
        }
    }

    /**
     * With an empty countryCode, fetches up to 50 popular stations, which replace playlistItems.
     * Otherwise runs a search with countryCode, appends the results, then fetches their images.
     * countryCode must not be null.
     */
    private void loadPopularStations(){
        if(Constants.countryCode.isEmpty()){
            try {
                Retrofit retrofit = RetrofitClient.getClient();

                if(retrofit != null){
                    StationApi stationApi = retrofit.create(StationApi.class);
                    Call<StationList> call = stationApi.getStations(
                            "YOUR_PARTNER_ID", "50");


                    call.enqueue(new Callback<StationList>() {
                        @Override
                        public void onResponse(Call<StationList> call, Response<StationList> response) {
                            if(response.isSuccessful()){
                                StationList sl = response.body();
                                if(sl != null){
                                    if(sl.getStations() != null && sl.getStations().size() > 0){
                                        // Swaps the shared list for the response's list and builds
                                        // the row at once, without a separate image fetch.
                                        Constants.playlistItems = sl.getStations();

                                        if(getContext() != null && isAdded() && getActivity() != null){
                                            stationAdapter = new StationCarouselAdapter(Constants.playlistItems, getContext(), getActivity());
                                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                                            popularRecycler.setLayoutManager(linearLayoutManager);
                                            popularRecycler.setAdapter(stationAdapter);
                                        }

                                    }

                                }

                            }

                        }

                        @Override
                        public void onFailure(Call<StationList> call, Throwable t) {
                            if(t.getCause() != null){
                                String cause = t.getCause().getMessage();
                                if(cause != null && cause.contains("EAI_NODATA")){
                                    if(getActivity() != null && !getActivity().isFinishing())
                                        ToastHelper.showToastText(getResources().getString(R.string.no_internet));

                                }
                            }
                        }
                    });

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            try {
                Retrofit retrofit = RetrofitClient.getDarClient();
                if(retrofit != null){

                    StationApi stationApi = retrofit.create(StationApi.class);
                    Call<StationListSearchDar> call = stationApi.searchDar(
                            Constants.countryCode, "1", "50", "YOUR_API_KEY");
                    call.enqueue(new Callback<StationListSearchDar>() {
                        @Override
                        public void onResponse(Call<StationListSearchDar> call, Response<StationListSearchDar> response) {
                            if(response.isSuccessful()){
                                StationListSearchDar slsd = response.body();
                                if(slsd != null){

                                    if(slsd.getStations() != null && slsd.getStations().size() > 0){

                                        for(StationDar sd : slsd.getStations()){
                                            Station s = StationMapper.fromDar(sd);
                                            // Each hit is mapped to a Station and appended.
                                            // onCreateView only reaches this branch while the list
                                            // is empty, so the list ends up holding just these
                                            // hits.
                                            Constants.playlistItems.add(s);
                                        }

                                        // Runs after all hits are appended, so its index range
                                        // and the count of answers it waits for cover every item.
                                        loadStationImages();

                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<StationListSearchDar> call, Throwable t) {
                            if(t.getCause() != null){
                                String cause = t.getCause().getMessage();
                                if(cause != null && cause.contains("EAI_NODATA")){
                                    if(getActivity() != null && !getActivity().isFinishing())
                                        ToastHelper.showToastText(getResources().getString(R.string.no_internet));

                                }
                            }
                        }
                    });

                }
            } catch (Exception ex) {
                // A failure to build the request is only printed, and the row stays empty.
                System.out.print(ex);
            }
        }
    }

    /**
     * Passes the whole list to saveStations, so it replaces the saved favorites. The service is
     * sent the START action and the station, using startForegroundService on API 26 and later and
     * startService below. It then opens Glovni after recording the station name, and sets the
     * return activity name.
     */
    private void playStation(Station station, ArrayList stationsList){
        Constants.isCarMode = false;
        saveStations(stationsList);
        Intent service = new Intent(getContext(), DubRadioService.class);
        service.setAction("hr.zaldenex.radio.action.START");
        service.putExtra(Constants.stationKey, station);
        // On API 26 and later a background start of a service is refused, so the foreground
        // variant is used there.
        if (Build.VERSION.SDK_INT >= 26) {
            getContext().startForegroundService(service);
        } else {
            getContext().startService(service);
        }
        Intent intent = new Intent(getContext(), Glovni.class);
        Constants.pickedStationName = station.getName();
        // start your next activity
        startActivity(intent);
        // startActivity returns before Glovni is created, so this value is already set by the time
        // that activity runs.
        Constants.returnActivityName = "hr.zaldenex.radio.activities.MainActivity";

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = null;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        boolean customFont = prefs.getBoolean("font_preference", false);
        String temeCode = prefs.getString("teme_preference", "9");
        // parseInt throws on a non-numeric stored value. "1" picks the studio layout, "9", which
        // is also the default, picks the flat layout, and any other number picks the plain layout.
        int currentTheme = Integer.parseInt(temeCode);
        switch (currentTheme){
            case 1:
                view = inflater.inflate(R.layout.fragment_browse_studio, container, false);
                break;
            case 9:
                view = inflater.inflate(R.layout.fragment_browse_flat, container, false);
                break;
            case -1:
            default:
                view = inflater.inflate(R.layout.fragment_browse, container, false);
                break;
        }

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // Tints the spinner with studio_green in SRC_IN mode, so the drawable keeps its shape but
        // takes only that color.
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.studio_green), PorterDuff.Mode.SRC_IN);
        progressHolder = (RelativeLayout) view.findViewById(R.id.progressbarHolder);
        popularRecycler = view.findViewById(R.id.popular_rv);

        popularLabel = (TextView) view.findViewById(R.id.popular);

        // The asset font is applied when font_preference is false, which is also its default, and
        // is skipped when the preference is true.
        if(!customFont){
            Typeface myFont = TypefaceUtils.load(getContext().getResources().getAssets(),"fonts/ABEAKRG.ttf");
            popularLabel.setTypeface(myFont);
        }

        browseRecycler = (RecyclerView) view.findViewById(R.id.browse_items);

        // Must run before the adapter is created so the adapter receives the filled category list.
        createCategories();
        categoryAdapter = new BrowseCategoryAdapter(getContext(), categories, Constants.browseLayoutType);
        LinearLayoutManager selectedLayoutManager = new LinearLayoutManager(getContext());
        browseRecycler.setLayoutManager(selectedLayoutManager);
        browseRecycler.setAdapter(categoryAdapter);
        DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(getContext().getResources().getDrawable(R.drawable.divider));
        browseRecycler.addItemDecoration(divider);

        browseRecycler.addOnItemTouchListener(
                new RecyclerItemClickListener(getContext(), browseRecycler ,  new ClickListener() {
                    @Override public void onItemClick(View view, int position) {
                        final BrowseCategory category = (BrowseCategory) categories.get(position);

                        // Language and location open GeneralCategoryActivity with no network
                        // check, since no request is made here.
                        if(category.getSearchName().equalsIgnoreCase("language")
                        || category.getSearchName().equalsIgnoreCase("location")){
                            if(isAdded() && getActivity() != null){
                                Intent intent = new Intent(getActivity(), GeneralCategoryActivity.class);
                                intent.putExtra(Constants.searchCategoryKey, category.getSearchName());
                                startActivity(intent);
                            }
                        } else{
                            // Only categories that make a request need a connection: music loads
                            // genres and every other category runs a station search.
                            if(NetworkUtils.isNetworkConnected()){
                                if(category.getSearchName().equalsIgnoreCase("music"))
                                    loadGenres();
                                else
                                    loadCategoryStations(category);
                            } else{

                                ToastHelper.showToastText(getResources().getString(R.string.no_internet));

                            }
                        }

                    }

                    @Override public void onLongItemClick(View view, int position) {
                    }
                })
        );

        popularRecycler.addOnItemTouchListener(
            new RecyclerItemClickListener(getContext(), popularRecycler ,  new ClickListener() {
                @Override public void onItemClick(View view, int position) {
                    // The position indexes Constants.playlistItems directly, so it must stay the
                    // list the carousel adapter was built over.
                    selectedStation = (Station) Constants.playlistItems.get(position);
                    playStation(selectedStation, Constants.playlistItems);
                }

                @Override public void onLongItemClick(View view, int position) {
                }
            })
        );

        // The static list can be null on a fresh process, and it has to exist before isEmpty and
        // the adapters use it.
        if(Constants.playlistItems == null)
            Constants.playlistItems = new ArrayList();

        // With no connection nothing is loaded or shown, and the row stays empty even if
        // playlistItems already holds stations.
        if(NetworkUtils.isNetworkConnected()){

            // Stations are fetched only while the shared list is empty; otherwise the row is built
            // at once from what the list already holds.
            if(Constants.playlistItems.isEmpty())
                loadPopularStations();
            else{
                if(getContext() != null && isAdded() && getActivity() != null){
                    stationAdapter = new StationCarouselAdapter(Constants.playlistItems, getContext(), getActivity());
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                    popularRecycler.setLayoutManager(linearLayoutManager);
                    popularRecycler.setAdapter(stationAdapter);
                }
            }
        }

        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Appends five categories with ids 1 to 5, each with a translated display name and a fixed
     * search name. The click listener dispatches on that search name. Each call appends to the
     * existing list rather than replacing it.
     */
    public void createCategories(){
        BrowseCategory category;

        category = new BrowseCategory();
        category.setId(1);
        category.setDisplayName(getString(R.string.lbl_music));
        category.setSearchName("music");
        categories.add(category);

        category = new BrowseCategory();
        category.setId(2);
        category.setDisplayName(getString(R.string.lbl_sports));
        category.setSearchName("sports");
        categories.add(category);

        category = new BrowseCategory();
        category.setId(3);
        category.setDisplayName(getString(R.string.lbl_news));
        category.setSearchName("news");
        categories.add(category);

        category = new BrowseCategory();
        category.setId(4);
        category.setDisplayName(getString(R.string.lbl_talk));
        category.setSearchName("talk");
        categories.add(category);

        category = new BrowseCategory();
        category.setId(5);
        category.setDisplayName(getString(R.string.lbl_location));
        category.setSearchName("location");
        categories.add(category);


    }

    /**
     * Leaves the overlay alone once the activity is gone or finishing, since callbacks can arrive
     * after that point.
     */
    public void hideProgress(){
        if(getActivity() != null && !getActivity().isFinishing())
            progressHolder.setVisibility(View.GONE);
    }

    public void showProgress(){
        // Raising the overlay above its siblings keeps it drawn over both lists while it is
        // visible.
        progressHolder.bringToFront();
        progressHolder.setVisibility(View.VISIBLE);
    }
}
