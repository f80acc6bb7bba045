/*
 * Shows a feedback screen with an up-enabled toolbar and a send button, whose click passes the
 * text of editText1 to AppUtils.sendFeedbackEmail and closes the screen.
 */
package hr.zaldenex.radio.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import hr.zaldenex.radio.R;
import hr.zaldenex.radio.utils.AppUtils;

public class Support extends AppCompatActivity implements View.OnClickListener {

	@Override
	public void onClick(View v) {

		// The text is read on every click, but only a click on send1 uses it.
		EditText editText = (EditText) this.findViewById(R.id.editText1);

		String community = editText.getText().toString();
		if (v.getId() == R.id.send1) {
			AppUtils.sendFeedbackEmail(this, community);
			this.finish();
		}

	}

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle paramBundle) {

		super.onCreate(paramBundle);
		this.setContentView(R.layout.support);

		Toolbar toolbar = findViewById(R.id.toolbar);

		if (toolbar != null) {
			// setSupportActionBar must come first so that getSupportActionBar below returns this
			// toolbar's bar.
			setSupportActionBar(toolbar);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeButtonEnabled(true);
			getSupportActionBar().setDisplayShowTitleEnabled(true);
			toolbar.setTitle(getString(R.string.support_lbl));
		}

		((Button) this.findViewById(R.id.send1)).setOnClickListener(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem paramMenuItem) {

		// Only the home (up) item is handled, by finishing. Any other item returns false and is
		// left to other handlers.
		switch (paramMenuItem.getItemId()) {
		default:
			return false;
		case android.R.id.home:
			this.finish();
			return true;

		}
	}
}
