package com.galromex.sim.main.view.dialog;

import android.content.Context;
import android.widget.TextView;

import com.galromex.sim.R;

/**
 * A question with two answers. The buttons read Yes and No unless other texts are set. Either
 * button closes the dialog; the positive one passes its text to doit.
 */
public class AlertModDialog extends ModDialog {

    private String alertTitle;
    private String alertMessage;
    private String positiveText;
    private String negativeText;

    public AlertModDialog(Context context) {
        super(context);
        positiveText = context.getString(R.string.yes);
        negativeText = context.getString(R.string.no);
    }

    public void setAlertTitle(String alertTitle) {
        this.alertTitle = alertTitle;
    }

    public void setAlertMessage(String alertMessage) {
        this.alertMessage = alertMessage;
    }

    public void setPositiveText(String positiveText) {
        this.positiveText = positiveText;
    }

    public void setNegativeText(String negativeText) {
        this.negativeText = negativeText;
    }

    /**
     * Creates the views and shows the dialog.
     */
    @Override
    public void build() {
        setContentView(R.layout.dialog_alert);
        ((TextView) findViewById(R.id.alert_title)).setText(alertTitle);
        ((TextView) findViewById(R.id.alert_message)).setText(alertMessage);

        TextView positive = findViewById(R.id.alert_positive_view);
        positive.setText(positiveText);
        positive.setOnClickListener(view -> {
            dismiss();
            onApprovedListener.doit(positiveText);
        });

        TextView negative = findViewById(R.id.alert_negative_view);
        negative.setText(negativeText);
        negative.setOnClickListener(view -> {
            dismiss();
            onApprovedListener.notDoit();
        });
        show();
    }
}
