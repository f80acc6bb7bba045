/*
 * Shows the splash screen while it loads stored settings into static fields of Constants, rebuilds
 * the favourites list, starts a background fetch of a station list chosen by network country, and
 * fills empty country, city and state tables from bundled JSON assets. Once the country table is
 * known to hold rows, either after a fixed delay or after InitialLoadTask has inserted the
 * countries, it checks the RECORD_AUDIO permission. A grant, or an API level at or below Lollipop
 * MR1, leads to init, which hands the saved station to DubRadioService, opens Glovni and finishes;
 * a refused request shows a toast and closes the activity. The network callbacks and load tasks
 * write results such as searchResults and favoriteStations into Constants, so other screens can
 * read them after this activity has gone.
 */
package hr.zaldenex.radio.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.station.dao.CityDao;
import app.station.dao.CountryDao;
import app.station.dao.LanguageDao;
import app.station.dao.StateDao;

import hr.zaldenex.radio.localdb.DatabaseProvider;

import converters.CityParser;
import converters.CountryParser;
import converters.StateParser;
import mapper.StationMapper;

import network.RetrofitClient;
import network.StationApi;

import hr.zaldenex.radio.R;
import hr.zaldenex.radio.models.City;
import hr.zaldenex.radio.models.Country;
import hr.zaldenex.radio.models.State;
import hr.zaldenex.radio.models.Station;
import hr.zaldenex.radio.models.StationDar;
import hr.zaldenex.radio.models.StationList;
import hr.zaldenex.radio.models.StationListDar;
import hr.zaldenex.radio.models.StationListSearchDar;
import hr.zaldenex.radio.services.DubRadioService;
import hr.zaldenex.radio.utils.Constants;
import hr.zaldenex.radio.utils.AppUtils;
import hr.zaldenex.radio.utils.ToastHelper;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SplashActivity extends AppCompatActivity {
    /**
     * Delay in milliseconds before the permission check. Only the postDelayed call in onCreate
     * uses it, on the path where the country table already holds rows.
     */
    public        int                  splashDelay   = 2000;
    /**
     * Filled by the asset parsers. Each load task replaces these lists outright instead of
     * appending to them.
     */
    ArrayList<Country>                 countries     = new ArrayList<>();
    /**
     * Reassigned in the fetchStations callback before it is passed to saveStations.
     */
    private ArrayList<Station>         stations      = new ArrayList<>();
    ArrayList<City>                    cities        = new ArrayList<>();
    ArrayList<State>                   states        = new ArrayList<>();
    /**
     * Taken from DatabaseProvider in onCreate. The count checks and load tasks use them, so they
     * must be set before either runs.
     */
    private CountryDao                 countryRepo;
    private LanguageDao                languageRepo;
    private CityDao                    cityRepo;
    private StateDao                   stateRepo;
    /**
     * Read from prefsDialog/DialogShow in onCreate and defaults to true. The dialog's OK button
     * stores false, so on later launches the permission path goes through checkPermissions
     * instead.
     */
    private boolean shouldShowDialog;
    /**
     * Holds the latest check or request result. hasAudioPermission and onRequestPermissionsResult
     * both overwrite it.
     */
    private boolean permissionGranted;

    /**
     * Counts launches in prefsBrojocReklame, but only while Constants.isFirstRun is false.
     * Starting from 0, the stored count cycles 0 to 5. Reading 5 sets isDirty; the increment to 6
     * then passes the limit, raises rateDialogPending if prefsRate is still true, and stores 0.
     * Example: a stored 4 becomes 5 with no flags raised, and the next launch reads 5, sets
     * isDirty and stores 0.
     */
    private void updateAdCounter() {
        if (!Constants.isFirstRun) {
            SharedPreferences adPrefs = getSharedPreferences("prefsBrojocReklame", MODE_PRIVATE);
            int adCount = adPrefs.getInt("BrojocR", 0);
            if (adCount == 5) {
                Constants.isDirty = true;
            }

            adCount++;
            if (adCount > 5) {
                SharedPreferences ratePrefs = getSharedPreferences("prefsRateUs", MODE_PRIVATE);
                boolean shouldRate = ratePrefs.getBoolean("prefsRate", true);
                if (shouldRate) {
                    Constants.rateDialogPending = true;
                }

                // prefsRate is written false unconditionally, so rateDialogPending can be raised at most
                // once per install.
                SharedPreferences.Editor editor = getSharedPreferences("prefsRateUs", MODE_PRIVATE).edit();
                editor.putBoolean("prefsRate", false);
                editor.apply();

                adCount = 0;
            }

            SharedPreferences.Editor editor = getSharedPreferences("prefsBrojocReklame", MODE_PRIVATE).edit();
            editor.putInt("BrojocR", adCount);
            editor.apply();
        }
    }

    /**
     * Reads the current RECORD_AUDIO grant and, as a side effect, caches it in permissionGranted.
     */
    private boolean hasAudioPermission() {
        permissionGranted = ContextCompat.checkSelfPermission(this,
                Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        return permissionGranted;
    }

    /**
     * Uses Gson to rebuild the station stored under stationObjToSaveKey, which
     * persistCurrentStation writes. It returns null when the key is absent.
     */
    private Station loadSavedStation() {
        Gson gson = new Gson();
        Station savedStation = null;
        SharedPreferences prefs = getSharedPreferences(Constants.prefsName, MODE_PRIVATE);
        if (prefs.getString(Constants.stationObjToSaveKey, null) != null) {
            Type type = new TypeToken<Station>() {}.getType();
            savedStation = gson.fromJson(prefs.getString(Constants.stationObjToSaveKey, null), type);
        }
        return savedStation;
    }

    /**
     * Sends one asynchronous lookup per entry of Constants.searchResults, keyed by station id.
     * When a reply holds at least one station, the image URL of the first mapped result is copied
     * onto the matching entry. The requests finish in any order, and each callback writes only its
     * own index.
     */
    private void fetchStationImages() {
        for (int i = 0; i < Constants.searchResults.size(); i++) {
            try {
                Retrofit retrofit = RetrofitClient.getDarClient();
                if (retrofit != null) {
                    StationApi stationApi = retrofit.create(StationApi.class);
                    // The loop variable cannot be captured by the anonymous callback, so its value
                    // is copied into an effectively final local that identifies the entry this
                    // request belongs to.
                    int index = i;
                    Call<StationListDar> stationCall = stationApi.getDarStation(Constants.searchResults.get(i).getStationId(), "YOUR_PARTNER_ID");
                    stationCall.enqueue(new Callback<StationListDar>() {

                        // A failed lookup leaves the entry's current image URL as it is.
                        @Override
                        public void onFailure(Call<StationListDar> call, Throwable t) {
                        }

                        @Override
                        public void onResponse(Call<StationListDar> call, Response<StationListDar> response) {
                            if (response.isSuccessful()) {
                                StationListDar body = response.body();
                                if (body != null) {
                                    if (body.getStations() != null && body.getStations().size() > 0) {
                                        Constants.searchResults.get(index).setImageUrl(StationMapper.fromDar(body.getStations().get(0)).getImageUrl());
                                    }
                                }
                            }
                        }


                    });
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requests 50 stations from the default client. A successful, non-empty reply replaces the
     * stored favourites through saveStations, and that also resets the current station.
     */
    private void fetchStations() {
        try {
            Retrofit retrofit = RetrofitClient.getClient();
            if (retrofit != null) {
                StationApi stationApi = retrofit.create(StationApi.class);
                Call<StationList> callRadio = stationApi.getStations("YOUR_API_KEY", "50");
                callRadio.enqueue(new Callback<StationList>() {

                    @Override
                    public void onFailure(Call<StationList> call, Throwable t) {
                        // A failure is shown to the user only when the cause message contains
                        // EAI_NODATA, the resolver error for a host name with no address data. Any
                        // other failure passes without notice.
                        if (t.getCause() != null) {
                            String errorMessage = t.getCause().getMessage();
                            if (errorMessage != null && errorMessage.contains("EAI_NODATA")) {
                                ToastHelper.showToastText(getResources().getString(R.string.no_internet));
                            }
                        }
                    }

                    @Override
                    public void onResponse(Call<StationList> call, Response<StationList> response) {
                        if (response.isSuccessful()) {
                            StationList body = response.body();
                            if(body != null) {
                                if(body.getStations() != null && body.getStations().size() > 0) {
                                    stations = body.getStations();
                                    saveStations(stations);
                                }
                            }
                        }
                    }

                });
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills Constants.searchResults with one page of stations. With a network country code, it
     * searches that country (page "1", 50 results), appends each mapped result and then fetches
     * images. Without one, it requests the general list and replaces searchResults outright. Both
     * requests are asynchronous, so the list is still empty when this method returns.
     */
    private void loadStationList() {
        if (!Constants.countryCode.isEmpty()) {
            try {
                Retrofit retrofit = RetrofitClient.getDarClient();
                if (retrofit != null) {
                    StationApi stationApi = retrofit.create(StationApi.class);
                    Call<StationListSearchDar> callRadio = stationApi.searchDar(Constants.countryCode, "1", "50", "YOUR_PARTNER_ID");
                    callRadio.enqueue(new Callback<StationListSearchDar>() {

                        @Override
                        public void onFailure(Call<StationListSearchDar> call, Throwable t) {
                            if (t.getCause() != null) {
                                String errorMessage = t.getCause().getMessage();
                                if (errorMessage != null && errorMessage.contains("EAI_NODATA")) {
                                    ToastHelper.showToastText(getResources().getString(R.string.no_internet));
                                }
                            }
                        }

                        @Override
                        public void onResponse(Call<StationListSearchDar> call, Response<StationListSearchDar> response) {
                            if (response.isSuccessful()) {
                                StationListSearchDar body = response.body();
                                if(body != null) {
                                    if(body.getStations() != null && body.getStations().size() > 0) {
                                        for (StationDar darStation : body.getStations()) {
                                            // Appends instead of replacing, since onCreate calls
                                            // this only when searchResults is empty.
                                            Constants.searchResults.add(StationMapper.fromDar(darStation));
                                        }
                                        // Starts only after every entry has been added, because
                                        // fetchStationImages walks the list by index.
                                        fetchStationImages();
                                    }
                                }
                            }
                        }

                    });
                }
            } catch (Exception e) {
                System.out.print(e);
            }
        }
        else {
            try {
                Retrofit retrofit = RetrofitClient.getClient();
                if (retrofit != null) {
                    StationApi stationApi = retrofit.create(StationApi.class);
                    Call<StationList> callRadio = stationApi.getStations("YOUR_API_KEY", "50");
                    callRadio.enqueue(new Callback<StationList>() {

                        @Override
                        public void onFailure(Call<StationList> call, Throwable t) {
                            if (t.getCause() != null) {
                                String errorMessage = t.getCause().getMessage();
                                if (errorMessage != null && errorMessage.contains("EAI_NODATA")) {
                                    ToastHelper.showToastText(getResources().getString(R.string.no_internet));
                                }
                            }
                        }

                        @Override
                        public void onResponse(Call<StationList> call, Response<StationList> response) {
                            if (response.isSuccessful()) {
                                StationList body = response.body();
                                if(body != null) {
                                    if(body.getStations() != null && body.getStations().size() > 0) {
                                        // Replaces the shared list reference. Code holding the old
                                        // list keeps seeing the old contents.
                                        Constants.searchResults = body.getStations();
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
    }

    /**
     * Rebuilds Constants.favoriteStations from the JSON stored under stationsObjToSaveKey and
     * keeps the existing list object when there is one. If the first restored station has a null
     * or empty name, it starts fetchStations, whose reply overwrites the stored favourites.
     */
    private void loadStoredStations() {
        Gson gson = new Gson();
        String stationsJson = null;
        ArrayList<Station> tmpStations = null;
        // The list is cleared in place rather than reassigned, so any reference already held to it
        // sees the restored contents.
        if(Constants.favoriteStations == null) {
            Constants.favoriteStations = new ArrayList<>();
        }
        else {
            Constants.favoriteStations.clear();
        }

        SharedPreferences prefs = getSharedPreferences(Constants.prefsName, MODE_PRIVATE);
        if (prefs.getString(Constants.stationsObjToSaveKey, null) != null) {
            stationsJson = prefs.getString(Constants.stationsObjToSaveKey, null);
            Type type = new TypeToken<ArrayList<Station>>() {}.getType();
            tmpStations = gson.fromJson(stationsJson, type);
            if (tmpStations != null) {
                Constants.favoriteStations.addAll(tmpStations);
                if(!Constants.favoriteStations.isEmpty() && (Constants.favoriteStations.get(0).getName() == null || Constants.favoriteStations.get(0).getName().isEmpty())) {
                    fetchStations();
                }
            }
        }
    }

    /**
     * Shows a custom dialog that explains the RECORD_AUDIO request and does nothing if the
     * activity is already finishing. OK requests the permission, stores DialogShow as false so
     * later launches skip this dialog, and sets prefsOxy/oxyenabled to true. Cancel or Back
     * finishes the activity. A touch outside the dialog does not close it.
     */
    private void showPermissionDialog() {
        if(!isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);

            View viewInflated = getLayoutInflater().inflate(R.layout.permission_dialog, null);
            builder.setView(viewInflated);
            AlertDialog dialog = builder.create();

            // Clears the default window background, so only the inflated layout is drawn.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // show must come before the findViewById calls below, because an AlertDialog builds
            // its content views only when it is first shown.
            dialog.show();
            dialog.setCanceledOnTouchOutside(false);

            TextView policy = dialog.findViewById(R.id.textPolicy);
            // Makes the links in the policy text respond to taps.
            policy.setMovementMethod(LinkMovementMethod.getInstance());

            Button btnOK = dialog.findViewById(R.id.button_ok);
            btnOK.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // onRequestPermissionsResult handles request code 0.
                    ActivityCompat.requestPermissions(
                            SplashActivity.this,
                            new String[]{Manifest.permission.RECORD_AUDIO}, 0);

                    SharedPreferences.Editor dialogEditor = SplashActivity.this.getSharedPreferences("prefsDialog", MODE_PRIVATE).edit();
                    dialogEditor.putBoolean("DialogShow", false);
                    dialogEditor.apply();

                    dialog.dismiss();

                    SharedPreferences.Editor editorAudio = SplashActivity.this.getSharedPreferences("prefsOxy", MODE_PRIVATE).edit();
                    editorAudio.putBoolean("oxyenabled", true);
                    editorAudio.apply();
                }
            });

            Button btnCancel = dialog.findViewById(R.id.button_cancel);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    finish();
                    dialog.dismiss();
                }
            });

            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface arg0, int keyCode,
                                     KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        finish();
                        dialog.dismiss();
                    }
                    // Returning true consumes every key event, so the dialog's default handling of
                    // any key is skipped.
                    return true;
                }
            });
        }
    }

    /**
     * Sends a START action to DubRadioService with the station as an extra; the station is null
     * when nothing was saved. From API 26 the service has to be started with
     * startForegroundService, which obliges it to call startForeground soon after. The method then
     * opens Glovni and finishes.
     */
    private void startPlayback(Station station){
        Intent startIntent = new Intent(this, DubRadioService.class);
        startIntent.setAction("hr.zaldenex.radio.action.START");
        startIntent.putExtra(Constants.stationKey, station);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            startForegroundService(startIntent);
        }
        else {
            startService(startIntent);
        }

        Constants.isCarMode = true;

        Intent mainGlovni = new Intent(this, Glovni.class);
        startActivity(mainGlovni);

        // Finishing takes the splash out of the back stack, so Back from Glovni does not return to
        // it.
        finish();

    }

    /**
     * Replaces the contents of Constants.favoriteStations with newStations in place and stores
     * them as JSON under stationsObjToSaveKey. It then makes the first entry the current station
     * and persists it. An empty list is still stored; only the currentStation assignment is
     * skipped, so the previous current station is persisted again.
     */
    private void saveStations(ArrayList<Station> newStations) {
        if(Constants.favoriteStations == null) {
            Constants.favoriteStations = new ArrayList<>();
        }
        else {
            Constants.favoriteStations.clear();
        }

        Constants.favoriteStations.addAll(newStations);

        SharedPreferences.Editor editor = getSharedPreferences(Constants.prefsName, MODE_PRIVATE).edit();

        Gson gson = new Gson();

        Type type = new TypeToken<ArrayList<Station>>() {}.getType();
        String stationsJson = gson.toJson(Constants.favoriteStations, type);

        editor.putString(Constants.stationsObjToSaveKey, stationsJson);
        editor.apply();

        if(Constants.favoriteStations != null && Constants.favoriteStations.size() > 0)
            Constants.currentStation = Constants.favoriteStations.get(0);

        persistCurrentStation();
    }

    /**
     * Runs once the permission question is settled. On the first run it restores favourites from
     * the local database, then updates the ad counter and starts playback of the saved station.
     * isFirstRun flips its stored flag on the first call, so it is evaluated only once here.
     */
    private void init() {
        if(isFirstRun())
            restorePlaylist();

        updateAdCounter();
        startPlayback(loadSavedStation());
    }

    /**
     * Returns true only while prefsFixModelName has no false FirstTime; that value defaults to
     * true. The first call stores false and returns true, and every later call returns false.
     */
    private boolean isFirstRun() {
        SharedPreferences beforePrefs = this.getSharedPreferences("prefsFixModelName", MODE_PRIVATE);
        boolean running_first_time = beforePrefs.getBoolean("FirstTime", true);
        if (running_first_time) {
            SharedPreferences.Editor editor = beforePrefs.edit();
            editor.putBoolean("FirstTime", false);
            editor.apply();
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * On API 23 and above without RECORD_AUDIO, it shows the explanation dialog when the system
     * says a rationale is due and otherwise requests the permission directly. The outcome arrives
     * in onRequestPermissionsResult. On older versions, or when the permission is already granted,
     * it goes straight to init.
     */
    private void checkPermissions() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && !hasAudioPermission()) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    SplashActivity.this,
                    Manifest.permission.RECORD_AUDIO)) {
                showPermissionDialog();
            } else {
                ActivityCompat.requestPermissions(
                        SplashActivity.this,
                        new String[]{Manifest.permission.RECORD_AUDIO}, 0);
            }
        } else {
            init();
        }
    }

    /**
     * Reads the favourite stations from the local database synchronously. If any exist they become
     * Constants.stationList, and for a logged-in user a current station is also selected from
     * them.
     */
    private void restorePlaylist() {
        List<Station> savedStations = DatabaseProvider.getInstance().getStationDao().getFavoriteStations();
        if (!savedStations.isEmpty()) {
            Constants.stationList = savedStations;
            if (AppUtils.isUserLoggedIn()) {
                AppUtils.selectCurrentStation(savedStations, this, true);
            }
        }
    }

    /**
     * Reads the countries asset into memory and decodes it as UTF-8. It returns null on an
     * IOException, and the load tasks then skip parsing.
     */
    public String readCountriesJson() {
        try {
            InputStream is = getAssets().open("json/countries.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            return new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Works like readCountriesJson, for json/cities.json.
     */
    public String readCitiesJson() {
        try {
            InputStream is = getAssets().open("json/cities.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            return new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Works like readCountriesJson, for json/states.json.
     */
    public String readStatesJson() {
        try {
            InputStream is = getAssets().open("json/states.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            return new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads the countries asset on a background thread. On the main thread it then clears the
     * country table, refills it from the parsed array, and sets countriesLoaded and
     * prefsPrvi/PrviPut2 so later launches skip this task. Both flags are set even when the asset
     * could not be read or parsed.
     */
    private class CountriesLoadTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            return readCountriesJson();
        }

        @Override
        protected void onPostExecute(String jsonString) {
            if (jsonString != null) {
                try {
                    // Clearing first means the table ends up holding exactly the rows parsed here.
                    countryRepo.deleteAll();
                    JSONArray jsonArray = new JSONArray(jsonString);
                    countries = CountryParser.parse(jsonArray);
                    countryRepo.insertAll(countries);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            Constants.countriesLoaded = true;
            SharedPreferences.Editor prvi = getSharedPreferences("prefsPrvi", MODE_PRIVATE).edit();
            prvi.putBoolean("PrviPut2", true);
            prvi.apply();
        }
    }

    /**
     * Reads and parses the cities asset in the same way and inserts the rows without clearing the
     * table. onCreate starts it only when the city table is empty.
     */
    private class CitiesLoadTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... params) {
            return readCitiesJson();
        }
        @Override
        protected void onPostExecute(String jsonString) {
            if (jsonString != null) {
                try {
                    JSONArray jsonCityArray = new JSONArray(jsonString);
                    cities = CityParser.parse(jsonCityArray);
                    cityRepo.insertAll(cities);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads and parses the states asset in the same way and inserts the rows without clearing the
     * table. onCreate starts it only when the state table is empty.
     */
    private class StatesLoadTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... params) {
            return readStatesJson();
        }
        @Override
        protected void onPostExecute(String jsonString) {
            if (jsonString != null) {
                try {
                    JSONArray jsonStateArray = new JSONArray(jsonString);
                    states = StateParser.parse(jsonStateArray);
                    stateRepo.insertAll(states);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

     /**
      * Stores Constants.currentStation as JSON, plus its name and image URL, under three keys. If
      * currentStation is null, getName throws inside the try and the exception is printed. apply
      * is never reached, so none of the keys are written.
      */
     public void persistCurrentStation() {
        try {
            SharedPreferences.Editor editor = getSharedPreferences(Constants.prefsName, MODE_PRIVATE).edit();

            Gson gson = new Gson();

            String stationJson = gson.toJson(Constants.currentStation);
            editor.putString(Constants.stationObjToSaveKey, stationJson);
            editor.putString(Constants.currentStationKey, Constants.currentStation.getName());
            editor.putString(Constants.currentStationImageKey, Constants.currentStation.getImageUrl());
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs when the country table is empty. In the background it starts fetchStations and reads
     * the countries asset. On the main thread it inserts the parsed countries and then goes to the
     * permission step, so that step waits for the countries.
     */
    private class InitialLoadTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // fetchStations only enqueues its call and returns at once, so its reply arrives
            // independently of this task.
            fetchStations();
            return readCountriesJson();
        }

        @Override
        protected void onPostExecute(String jsonString) {
            if (jsonString != null) {
                try {
                    JSONArray jsonArray = new JSONArray(jsonString);
                    countries = CountryParser.parse(jsonArray);
                    countryRepo.insertAll(countries);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Uses the same permission branching as the delayed path in onCreate. It is reached
            // when the countries table was empty.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && !hasAudioPermission()) {
                if(shouldShowDialog) {
                    showPermissionDialog();
                }
                else{
                    checkPermissions();
                }
            } else {
                init();
            }
        }
    }

    /**
     * Loads settings into Constants before anything reads them, then chooses between the delayed
     * path and InitialLoadTask by the country count, and only one of the two runs. The city, state
     * and country loaders start independently, each based on its own count or stored flag.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // These must be assigned before the count checks and load tasks below use them.
        countryRepo = DatabaseProvider.getInstance().getCountryDao();
        languageRepo = DatabaseProvider.getInstance().getLanguageDao();
        cityRepo = DatabaseProvider.getInstance().getCityDao();
        stateRepo = DatabaseProvider.getInstance().getStateDao();


        // With false, defaults from R.xml.prefs are written only if they have never been applied,
        // so choices the user has saved are kept.
        PreferenceManager.setDefaultValues(this, R.xml.prefs, false);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        Constants.shouldAutoplay = prefs.getBoolean("auto_start_playback", false);
        SharedPreferences stationPrefs = getSharedPreferences(Constants.prefsName, MODE_PRIVATE);

        // Runs before the station-list and catalogue steps. It may start fetchStations itself.
        loadStoredStations();

        try {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

            if (tm != null) {
                // The ISO country code of the registered network, upper-cased. It is empty when
                // unavailable, and loadStationList then requests the general list.
                Constants.countryCode = tm.getNetworkCountryIso().toUpperCase();
            }
        } catch (Exception ex) {ex.printStackTrace();}

        SharedPreferences imgPrefs = getSharedPreferences("prefsMPArt", MODE_PRIVATE);
        Constants.artViewMode = imgPrefs.getInt("prefsArtInt", 3);

        SharedPreferences dialogPrefs = getSharedPreferences("prefsDialog", MODE_PRIVATE);
        shouldShowDialog = dialogPrefs.getBoolean("DialogShow", true);

        SharedPreferences speedPrefs = getSharedPreferences("prefsSpeed", MODE_PRIVATE);
        Constants.speedPercent = speedPrefs.getFloat("prefsSpeedValue", 100f);

        SharedPreferences pitchPrefs = getSharedPreferences("prefsPitch", MODE_PRIVATE);
        Constants.pitchPercent = pitchPrefs.getFloat("prefsPitchValue", 100f);

        SharedPreferences loudnessPrefs = getSharedPreferences("prefsLoudness", MODE_PRIVATE);
        Constants.loudnessLevel = loudnessPrefs.getInt("prefsLoudnessValue", 0);

        // DubRadioService writes this key from playbackReleased when it stops.
        Constants.playbackReleased = stationPrefs.getBoolean("POKRENI_PLAYBACK", false);

        Constants.analyticsEnabled = prefs.getBoolean("checkboxFlurry", true);
        // Collection is switched on or off on every launch, following the checkbox.
        if (Constants.analyticsEnabled) {
            FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(true);
        } else {
            FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(false);
        }

        SharedPreferences random = getSharedPreferences("prefsNasumicni", MODE_PRIVATE);
        Constants.errorCount = random.getInt("BrojNasumicni", 0);
        Constants.offsetX = random.getInt("BrojProvi", 0);
        Constants.isFirstRun = random.getBoolean("BezReklam", false);
        Constants.isAdEnabled = random.getBoolean("ShowEuConsent", true);

        //Fetch uid info
        SharedPreferences googlePrefs = getSharedPreferences("prefsGoogle", MODE_PRIVATE);
        Constants.userUid = googlePrefs.getString("UserUid", "");

        Constants.lockScreenControls = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getBoolean("checkbox_preference", true);

        // countryCode must be set above before this call, because loadStationList branches on it.
        if(Constants.searchResults == null)
            Constants.searchResults = new ArrayList<>();

        if(Constants.searchResults.isEmpty()) {
            loadStationList();
        }

        // Nothing loads languages, so only the countries tell whether the catalogue is cached.
        if(countryRepo.count() > 0) {
            // A Handler created without a looper binds to the current thread's looper, which is
            // the main thread inside onCreate, so run executes on the UI thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Until the dialog's OK has been pressed once, shouldShowDialog is true, so
                    // the explanation dialog appears before any system prompt.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && !hasAudioPermission()) {
                        if(shouldShowDialog) {
                            showPermissionDialog();
                        }
                        else{
                            checkPermissions();
                        }
                    } else {
                        init();
                    }
                }
            }, splashDelay);
        }
        else{
            new InitialLoadTask().execute();
        }

        if(cityRepo.count() == 0) {
            new CitiesLoadTask().execute();
        }

        if(stateRepo.count() == 0) {
            new StatesLoadTask().execute();
        }


        // CountriesLoadTask sets PrviPut2. On a fresh install the flag is false and the task is
        // started here.
        SharedPreferences prviPrefs = getSharedPreferences("prefsPrvi", MODE_PRIVATE);
        boolean prviTime = prviPrefs.getBoolean("PrviPut2", false);
        // This overwrites countriesLoaded with the stored flag. CountriesLoadTask raises it again when
        // it finishes.
        Constants.countriesLoaded = prviTime;
        if(!prviTime) {
            new CountriesLoadTask().execute();
        }
    }

    /**
     * Handles request code 0 from both request sites. A grant continues to init. An empty result
     * array, which the platform delivers for an interrupted request, counts as a refusal: it shows
     * a toast and closes the activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 0) {
            permissionGranted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;

            if(permissionGranted) {
                init();
            }
            else {
                Toast.makeText(this, R.string.let_toast, Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }
}
