/*
 * Lets the user shape the sound of the current audio session with an Android Equalizer. onCreate
 * wires the enable checkbox, the reset button and the band sliders, creates the equalizer, and
 * reads its band count and level range. It then labels each band with its frequency span and calls
 * refreshUi. Slider positions 0-100 are converted to and from millibel band levels by
 * updateSliders and onProgressChanged, which rely on minLevel, maxLevel and numBands having been
 * set in onCreate first.
 */
package hr.zaldenex.radio.activities;

import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import hr.zaldenex.radio.R;
import hr.zaldenex.radio.utils.Constants;

public class EqualizerActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener, CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    public void onSettingsChanged() {
    }

    TextView titleView = null;
    SeekBar bassBoostSeekBar = null;
    CheckBox enabledCheckBox = null;
    Button flatButton = null;
    Equalizer equalizer = null;
    BassBoost bassBoost = null;
    /**
     * Placeholder bounds; onCreate replaces both with the equalizer's real band level range in
     * millibels.
     */
    int minLevel = 0;
    int maxLevel = 100;
    /**
     * Stays 0 until onCreate reads the band count, so the band loops do nothing before then.
     */
    int numBands = 0;
    /**
     * Eight slots, but onCreate fills only the first five slider and label views from the layout.
     */
    SeekBar[] bandSliders = new SeekBar[8];
    TextView[] bandLabels = new TextView[8];

    /**
     * Moves every band slider to match the equalizer; with a range of -1500..1500, a level of 300
     * gives 300*100/3000+50 = 60.
     */
    public void updateSliders() {
        for (int i=0; i<numBands; i++) {
            // Map the band level onto a slider position centred at 50.
            int level = equalizer != null ? equalizer.getBandLevel((short)i) : 0;
            int p = (level * 100) / (maxLevel - minLevel) + 50;
            bandSliders[i].setProgress(p);
        }
    }

    /**
     * Sliders are set before the checkbox is synced; each setProgress call fires
     * onProgressChanged, which writes the same level back to the equalizer.
     */
    public void refreshUi() {
        updateSliders();
        onSettingsChanged();
        if (equalizer != null) {
            enabledCheckBox.setChecked(equalizer.getEnabled());
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Also runs when refreshUi calls setChecked and the state changes, which passes the
        // equalizer's own state back to it.
        if (buttonView == enabledCheckBox && equalizer != null) {
            equalizer.setEnabled(isChecked);
            return;
        }
    }

    @Override
    public void onClick(View view) {
        if (view == flatButton) {
            resetBands();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equalizer);
        // Other options UI.
        enabledCheckBox = (CheckBox) findViewById(R.id.enabled);
        enabledCheckBox.setOnCheckedChangeListener(this);
        flatButton = (Button) findViewById(R.id.flat);
        flatButton.setOnClickListener(this);
        // Equalizer settings UI.
        bandSliders[0] = (SeekBar) findViewById(R.id.slider_1); bandLabels[0] = (TextView) findViewById(R.id.slider_label_1);
        bandSliders[1] = (SeekBar) findViewById(R.id.slider_2); bandLabels[1] = (TextView) findViewById(R.id.slider_label_2);
        bandSliders[2] = (SeekBar) findViewById(R.id.slider_3); bandLabels[2] = (TextView) findViewById(R.id.slider_label_3);
        bandSliders[3] = (SeekBar) findViewById(R.id.slider_4); bandLabels[3] = (TextView) findViewById(R.id.slider_label_4);
        bandSliders[4] = (SeekBar) findViewById(R.id.slider_5); bandLabels[4] = (TextView) findViewById(R.id.slider_label_5);
        // The equalizer acts on the player's audio session, which Glovni keeps in
        // Constants.audioSessionId (0, the output mix, until the service reports one).
        equalizer = new Equalizer(0, Constants.audioSessionId);
        if (equalizer != null) {
            // The equalizer is switched on before its bands are read, so opening the screen always
            // activates it even if it was off.
            equalizer.setEnabled(true);
            numBands = equalizer.getNumberOfBands();
            short[] levelRange = equalizer.getBandLevelRange();
            minLevel = levelRange[0];
            maxLevel = levelRange[1];
            for (int i=0; i<numBands; i++) {
                if (i >= 8) break; // Only 8 band slots are available.
                int[] freqRange = equalizer.getBandFreqRange((short)i);
                // Only sliders for bands the equalizer reports get a listener, so moving any other
                // slider changes nothing.
                bandSliders[i].setOnSeekBarChangeListener(this);
                bandLabels[i].setText(this.formatBandRange(freqRange));
            }
        }
        // Set the UI according to the current settings.
        refreshUi();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar == bassBoostSeekBar) {
            bassBoost.setEnabled(progress > 0); bassBoost.setStrength((short)progress);
        }
        else if (equalizer != null) {
            // Inverse of the updateSliders mapping; with a range of -1500..1500, progress 60 gives
            // -1500 + 3000*60/100 = 300.
            int newLevel = minLevel + ((maxLevel - minLevel) * progress) / 100;
            for (int i=0; i<numBands; i++) {
                // The slider's index in bandSliders is the band number passed to setBandLevel.
                if (bandSliders[i] == seekBar) {
                    equalizer.setBandLevel((short)i, (short)newLevel);
                    break;
                }
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Builds a label such as "60Hz-250Hz" from a band's lower and upper frequency.
     */
    public String formatBandRange(int[] range) {
        return formatFrequency(range[0]) + "-" + formatFrequency(range[1]);
    }

    /**
     * Takes milliHertz, the unit getBandFreqRange returns: 60000 gives "60Hz", 14000000 gives
     * "14kHz". Values below 1000 give an empty string, and integer division drops fractions.
     */
    public String formatFrequency(int f) {
        if (f < 1000) {
            return "";
        }
        if (f < 1000000) {
            return "" + f / 1000 + "Hz";
        }
        return "" + f / 1000000 + "kHz";
    }

    public void resetBands() {
        if (equalizer != null) {
            for (int i=0; i<numBands; i++) {
                // Level 0 is the middle of a range that is symmetric around zero, so after
                // refreshUi each slider sits at 50.
                equalizer.setBandLevel((short)i, (short)0);
            }
        }
        refreshUi();
    }


}
