/*
 * Shows a car-mode home screen with three category tiles, a play/pause image and an exit button.
 * Each tile opens CarModeTypeActivity with its own openCarModeForKey value. The play/pause image
 * swaps its icon from Constants.playRequested and sends a "play_pause_action" broadcast, leaving
 * the actual toggle to whatever receives it. The name and getCt labels come from the station saved
 * as JSON in preferences.
 */
package hr.zaldenex.radio.activities;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import hr.zaldenex.radio.R;
import hr.zaldenex.radio.models.Station;
import hr.zaldenex.radio.utils.Constants;

public class CarModeActivity_old extends AppCompatActivity implements View.OnClickListener {

    LinearLayout favoritesLayout, recentsLayout, recommendedLayout;

    TextView stationNameText, stationLocationText;

    ImageView playPauseImage;

    Button exitButton;

    ProgressBar progressBar;

    RelativeLayout progressHolder;

    private NotificationManager notificationManager;

    /**
     * Replaced in init by loadSavedStation, so it may become null.
     */
    Station station = new Station();


    private void init() {

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        progressBar = findViewById(R.id.progressBar);
        progressHolder = findViewById(R.id.progressbarHolder);

        favoritesLayout = findViewById(R.id.favorites);
        recentsLayout = findViewById(R.id.recents);
        recommendedLayout = findViewById(R.id.recommended);

        stationNameText = findViewById(R.id.station_name);
        stationLocationText = findViewById(R.id.station_location);
        playPauseImage = findViewById(R.id.play_pause_btn);
        exitButton = findViewById(R.id.exit_car_mode);

        // When nothing is saved, both labels keep their layout text.
        station = loadSavedStation();

        if (station != null) {
            stationNameText.setText(station.getName());
            stationLocationText.setText(station.getCt());

        }

        // The icon reflects Constants.playRequested only at creation.
        if(Constants.playRequested) {
            playPauseImage.setImageDrawable(getResources().getDrawable(R.drawable.stop_circle_icon));
        }

        favoritesLayout.setOnClickListener(this);
        recentsLayout.setOnClickListener(this);
        recommendedLayout.setOnClickListener(this);
        playPauseImage.setOnClickListener(this);
        exitButton.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_mode);
        init();
    }


    /**
     * Returns null when the preference key is missing or the JSON parses to null.
     */
    private Station loadSavedStation() {
        Gson gson = new Gson();
        SharedPreferences settings = getSharedPreferences(Constants.prefsName, MODE_PRIVATE);
        if (settings.getString(Constants.stationObjToSaveKey, null) != null) {
            Station station = gson.fromJson(settings.getString(Constants.stationObjToSaveKey, null), Station.class);
            if (station != null) {
                return station;
            }
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        // The tapped view is compared by reference with each stored field, and each matching
        // branch runs.
        if (v == favoritesLayout) {
            Intent i = new Intent(this, CarModeTypeActivity.class);
            i.putExtra(Constants.openCarModeForKey, Constants.carModeFavKey);
            startActivity(i);
        }
        if (v == recentsLayout) {
            Intent i = new Intent(this, CarModeTypeActivity.class);
            i.putExtra(Constants.openCarModeForKey, Constants.carModeRecentKey);
            startActivity(i);
        }
        if (v == recommendedLayout) {
            Intent i = new Intent(this, CarModeTypeActivity.class);
            i.putExtra(Constants.openCarModeForKey, Constants.carModeRecommendedKey);
            startActivity(i);
        }
        if (v == playPauseImage) {
            // The icon is flipped from the current flag without changing it: with playRequested
            // true the play icon appears, otherwise the stop icon.
            if (Constants.playRequested) {
                playPauseImage.setImageDrawable(getResources().getDrawable(R.drawable.play_circle_icon));
            } else {
                playPauseImage.setImageDrawable(getResources().getDrawable(R.drawable.stop_circle_icon));
            }
            // The broadcast carries only an action and no extras, so receivers learn nothing about
            // the new state from it.
            Intent broadcastIntent = new Intent();
            broadcastIntent.setAction("play_pause_action");
            sendBroadcast(broadcastIntent);
        }
        if (v == exitButton) {
            finish();
        }
    }
}
