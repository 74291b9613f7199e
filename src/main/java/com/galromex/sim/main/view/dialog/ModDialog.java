package com.galromex.sim.main.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import androidx.appcompat.app.AppCompatDialog;

/**
 * Base of the app's own dialogs: a window with no title whose layout draws its own frame.
 * Subclasses set the content and show it in build. The answer goes to the OnApprovedListener.
 */
public abstract class ModDialog extends AppCompatDialog {

    protected OnApprovedListener onApprovedListener;

    public ModDialog(Context context) {
        super(context);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setOnApprovedListener(OnApprovedListener onApprovedListener) {
        this.onApprovedListener = onApprovedListener;
    }

    public abstract void build();

    public interface OnApprovedListener {
        void doit(String data);

        void notDoit();
    }
}
