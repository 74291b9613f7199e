/*
 * Shows the rating dialog and handles its two buttons, and either tap closes it. The store page is
 * found by the running package name. The opt-out is written into the AppActive settings kept by
 * appData.
 */
package com.galromex.sim.main.dev.promo;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galromex.sim.R;
import com.galromex.sim.main.app.remote.active.AppActive;
import com.galromex.sim.main.fragment.base.ModFragment;

/**
 * Dialog that asks for a rating in the store. It shows the stored remote rate message, or the
 * layout's own text when there is none. "Never" stores rate -1, which turns rate prompts off.
 */
public class RateFragment extends ModFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initDialog();
        View view = inflater.inflate(R.layout.promo_rate_fragment, container, false);
        String message = appData.getAppActive().getRateMessage();
        if (message != null) {
            ((TextView) view.findViewById(R.id.rate_message)).setText(message);
        }
        view.findViewById(R.id.rate_ok).setOnClickListener(this);
        view.findViewById(R.id.rate_never).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rate_ok) {
            try {
                // On a device with nothing to open the link, this throws. The error is only logged
                // and the dialog still closes.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + requireContext().getPackageName())));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.rate_never) {
            // The object is read and changed, then setAppActive hands it back to appData so that
            // the -1 is stored.
            AppActive appActive = appData.getAppActive();
            appActive.setRate(-1);
            appData.setAppActive(appActive);
        }
        // This runs for both buttons, so OK closes the dialog and leaves the stored rate as it
        // was.
        cancelDialog();
    }
}
