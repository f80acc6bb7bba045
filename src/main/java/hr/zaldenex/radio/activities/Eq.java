package hr.zaldenex.radio.activities;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import hr.zaldenex.radio.DubRadioApp;
import hr.zaldenex.radio.R;
import hr.zaldenex.radio.localdb.EqualizerDbHelper;
import hr.zaldenex.radio.services.DubRadioService;
import hr.zaldenex.radio.views.F14View;

import java.util.ArrayList;
import java.util.List;

/**
 * Equalizer screen, opened from Glovni's equalizer button. Five F14View band sliders and the
 * bass-boost and virtualizer strengths are stored in prefs "prefsEQPos" and in DubRadioApp, which
 * the service reads, and the service then gets the EQ action. Presets are the rows of
 * EqualizerDbHelper plus the default preset (R.string.a46); the band labels come from the
 * service's PODACI_UPDATE2 broadcast.
 */
public class Eq extends AppCompatActivity implements F14View.ProgressListener, SeekBar.OnSeekBarChangeListener {

    private static final String[] BAND_KEYS = {"prefsEQ60", "prefsEQ230", "prefsEQ910", "prefsEQ3", "prefsEQ14"};
    private static final String[] LABEL_EXTRAS = {"TEXT_60", "TEXT_230", "TEXT_910", "TEXT_3", "TEXT_14"};
    private static final int[] BAND_IDS = {R.id.eq60, R.id.eq230, R.id.eq910, R.id.eq3, R.id.eq14};
    private static final int[] LABEL_IDS = {R.id.eq60_label, R.id.eq230_label, R.id.eq910_label, R.id.eq3_label, R.id.eq14_label};

    /** The open screen, for refreshPresetLabel; null when none is open. */
    private static Eq current;

    private SharedPreferences prefs;
    private TextView presetLabel;
    private final F14View[] bands = new F14View[5];
    private final TextView[] labels = new TextView[5];
    private final int[] positions = new int[5];
    private SeekBar bassLevel, virtLevel;
    private EqualizerDbHelper presetDb;

    private final BroadcastReceiver labelReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            for (int i = 0; i < 5; i++) {
                labels[i].setText(intent.getStringExtra("hr.zaldenex.radio.DubRadioService." + LABEL_EXTRAS[i]));
            }
        }
    };

    /**
     * Called by F14View while a band is dragged: the bands no longer match the chosen preset.
     */
    public static void refreshPresetLabel() {
        if (current != null) {
            current.setPresetLabel(current.getString(R.string.eq_custom));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eq);
        prefs = getSharedPreferences("prefsEQPos", MODE_PRIVATE);
        presetDb = new EqualizerDbHelper(this);
        presetLabel = findViewById(R.id.preset_label);
        presetLabel.setText(prefs.getString("prefsEQPresetLabel", getString(R.string.a46)));
        presetLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPresets();
            }
        });
        findViewById(R.id.eq_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSavePreset();
            }
        });

        int[] defaults = defaultPositions();
        for (int i = 0; i < 5; i++) {
            bands[i] = findViewById(BAND_IDS[i]);
            labels[i] = findViewById(LABEL_IDS[i]);
            positions[i] = prefs.getInt(BAND_KEYS[i], defaults[i]);
            bands[i].setProgress(positions[i]);
            bands[i].setOnSeekBarChangeListener(this);
        }
        bassLevel = findViewById(R.id.bass_level);
        bassLevel.setProgress(prefs.getInt("BassLevel", 700));
        bassLevel.setOnSeekBarChangeListener(this);
        virtLevel = findViewById(R.id.virt_level);
        virtLevel.setProgress(prefs.getInt("VirtLevel", 700));
        virtLevel.setOnSeekBarChangeListener(this);

        registerReceiver(labelReceiver, new IntentFilter("hr.zaldenex.radio.DubRadioService.action.PODACI_UPDATE2"));
        current = this;
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(labelReceiver);
        if (current == this) {
            current = null;
        }
        super.onDestroy();
    }

    /** Glovni finished when it opened this screen, so Back opens it again. */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, Glovni.class));
        finish();
    }

    /**
     * A band moved: its position is stored at once, and the service applies it when the drag ends
     * (fromUser false) or when a preset sets it.
     */
    @Override
    public void onProgressChanged(F14View sb, int progress, boolean fromUser) {
        for (int i = 0; i < 5; i++) {
            if (bands[i] == sb) {
                positions[i] = progress;
                prefs.edit().putInt(BAND_KEYS[i], progress).apply();
            }
        }
        if (!fromUser) {
            applyToService();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        prefs.edit().putInt(seekBar == bassLevel ? "BassLevel" : "VirtLevel", progress).apply();
        // The default preset holds both strengths at 700, so a moved strength is custom too.
        if (fromUser) {
            refreshPresetLabel();
        } else {
            applyToService();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        applyToService();
    }

    /** The default preset's positions, as the service computes them from its slider height. */
    private int[] defaultPositions() {
        int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, getResources().getInteger(R.integer.visina_y), getResources().getDisplayMetrics());
        return new int[]{(int) (h / 1.2), (int) (h / 1.4), (int) (h / 1.6), (int) (h / 1.4), (int) (h / 1.2)};
    }

    private void setPresetLabel(String label) {
        presetLabel.setText(label);
        prefs.edit().putString("prefsEQPresetLabel", label).apply();
    }

    /** Hands the positions and strengths to the service's settings holder and sends the EQ action. */
    private void applyToService() {
        DubRadioApp settings = DubRadioApp.getInstance();
        settings.setBand60Hz(positions[0]);
        settings.setBand230Hz(positions[1]);
        settings.setBand910Hz(positions[2]);
        settings.setBand3kHz(positions[3]);
        settings.setBand14kHz(positions[4]);
        settings.setBassStrength(bassLevel.getProgress());
        settings.setVirtualizerStrength(virtLevel.getProgress());

        Intent eqIntent = new Intent(this, DubRadioService.class);
        eqIntent.setAction("hr.zaldenex.radio.action.EQ");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            startForegroundService(eqIntent);
        } else {
            startService(eqIntent);
        }
    }

    /** Lists the default preset and the stored ones; the chosen one is applied. */
    private void showPresets() {
        final List<String[]> presets = new ArrayList<>();
        int[] d = defaultPositions();
        presets.add(new String[]{getString(R.string.a46), "" + d[0], "" + d[1], "" + d[2], "" + d[3], "" + d[4], "700", "700"});
        SQLiteDatabase db = presetDb.getReadableDatabase();
        // Rows are only ever added, so their ids run 1, 2, 3, ... without gaps.
        for (long id = 1; ; id++) {
            Cursor c = presetDb.getPreset(db, id);
            if (c.getCount() == 0) {
                c.close();
                break;
            }
            String[] row = new String[8];
            for (int i = 0; i < 8; i++) {
                row[i] = c.getString(i + 1);
            }
            presets.add(row);
            c.close();
        }
        String[] titles = new String[presets.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = presets.get(i)[0];
        }
        new AlertDialog.Builder(this).setItems(titles, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                applyPreset(presets.get(which));
            }
        }).show();
    }

    /** preset: title, the five band positions, bass and virtualizer strength. */
    private void applyPreset(String[] preset) {
        setPresetLabel(preset[0]);
        for (int i = 0; i < 5; i++) {
            bands[i].setProgress(Integer.parseInt(preset[i + 1]));
        }
        bassLevel.setProgress(Integer.parseInt(preset[6]));
        virtLevel.setProgress(Integer.parseInt(preset[7]));
        applyToService();
    }

    /** Stores the current bands and strengths as a preset under the title typed in. */
    private void showSavePreset() {
        final EditText title = new EditText(this);
        new AlertDialog.Builder(this).setTitle(R.string.eq_save).setView(title)
                .setPositiveButton(R.string.ok_label, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = title.getText().toString();
                        presetDb.insertPreset(presetDb.getWritableDatabase(), name, "" + positions[0], "" + positions[1],
                                "" + positions[2], "" + positions[3], "" + positions[4],
                                "" + bassLevel.getProgress(), "" + virtLevel.getProgress());
                        setPresetLabel(name);
                    }
                }).setNegativeButton(R.string.action_cancel, null).show();
    }
}
