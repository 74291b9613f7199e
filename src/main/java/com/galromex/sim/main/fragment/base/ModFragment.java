/*
 * Base DialogFragment for the app's screens, supplying window styling, dismissal, header wiring,
 * child-dialog launch and soft-keyboard helpers. onCreate stores the host activity as an
 * ActivityCallback when it implements that interface and fetches the shared AppData. Subclasses
 * call initDialog from onCreateView, when the dialog exists but has no content yet. They call
 * initInputSoftManager before the keyboard helpers, which do nothing while imm is null.
 */
package com.galromex.sim.main.fragment.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.galromex.sim.R;
import com.galromex.sim.main.activity.base.ActivityCallback;
import com.galromex.sim.main.app.AppData;

public abstract class ModFragment extends DialogFragment {

    private final static String ACTION_DISMISS = "com.amme.mod.fragment.ModFragment.ACTION_DISMISS";

    protected AppData appData;
    /**
     * Read by initDialog when it styles the window, so subclasses change it in onCreate, before
     * onCreateView runs.
     */
    protected float dimAmount = 0.97f;
    /**
     * Stored by setCallback for subclasses to use; nothing in this class invokes it.
     */
    protected Callback callback;
    protected InputMethodManager imm;
    protected ActivityCallback activityCallback;

    public interface Callback {
        boolean getAction(Intent actionData);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getLifecycleActivity() != null && getLifecycleActivity() instanceof ActivityCallback) {
            activityCallback = (ActivityCallback) getLifecycleActivity();
        }

        if (getLifecycleActivity() != null) {
            appData = AppData.getInstance(requireContext().getApplicationContext());
        } else {
            appData = AppData.getInstance(getLifecycleActivity());
        }
    }

    /**
     * Gravity 0 keeps the window's default placement. The boolean overload maps true to top and
     * horizontally centred.
     */
    protected void initDialog() {
        initDialog(0);
    }

    protected void initDialog(boolean topDock) {
        if (topDock) {
            initDialog(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        } else {
            initDialog(0);
        }
    }

    /**
     * Android requires FEATURE_NO_TITLE to be requested before the dialog gets its content view.
     * If any step in the block throws, the later steps are skipped and the stack trace is printed.
     */
    @SuppressWarnings("all")
    private void initDialog(int gravity) {
        try {
            Dialog dialog = getDialog();
            if (dialog != null) {
                // Touches outside the window do not close it; the header close button closes it
                // through cancelDialog.
                dialog.setCanceledOnTouchOutside(false);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                Window window = dialog.getWindow();

                if (window != null) {
                    // A transparent background lets the inflated layout draw its own shape, and
                    // dimAmount sets how dark the screen behind becomes.
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    window.setDimAmount(dimAmount);
                    // Nonzero gravity comes only from initDialog(true), which docks the window at
                    // the top and sets a y offset of 50 on its attributes.
                    if (gravity != 0) {
                        window.setGravity(gravity);
                        WindowManager.LayoutParams lp = window.getAttributes();
                        lp.y = 50;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses only when the fragment is shown as a dialog; an embedded fragment has no dialog
     * and is left alone. Exceptions from dismiss are printed, not thrown.
     */
    protected void cancelDialog() {
        if (getDialog() != null) {
            try {
                dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void initHeader(View v, String title) {
        View btnClose = v.findViewById(R.id.fragment_header_close);
        TextView vTitle = v.findViewById(R.id.fragment_header_title);

        // Layouts that lack either header view are left untouched.
        if (vTitle != null && btnClose != null) {
            vTitle.setText(title);
            btnClose.setOnClickListener(view -> cancelDialog());
        }
    }

    /**
     * Uses the child fragment manager, so the new dialog belongs to this fragment; show commits
     * the transaction with slide animations. A null fragment or tag does nothing.
     */
    protected void startFragment(DialogFragment fragment, String tag) {
        if (fragment == null || tag == null) return;

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.slide_down, R.anim.slide_up);
        fragment.show(ft, tag);
    }

    protected void initInputSoftManager() {
        if (getLifecycleActivity() != null) {
            imm = (InputMethodManager) getLifecycleActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
    }

    protected void showKeyboard() {
        if (imm != null) {
            try {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                        InputMethodManager.HIDE_IMPLICIT_ONLY | InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void hideKeyboard(View v) {
        if (imm != null && v != null) {
            try {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Returns null while the fragment is not attached, which callers such as onCreate check before
     * use.
     */
    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }
}
