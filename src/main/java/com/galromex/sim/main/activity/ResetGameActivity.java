/*
 * Lists the formats a new game can start from and resets the game with the one picked. The list is
 * built once in onCreate: the bundled format first, then the formats held in AppData, then the
 * player's own format only when its stored JSON is non-empty. A tap asks for confirmation, and
 * approval passes the format to resetGame, which picks one of three MainViewModel calls by
 * comparing references with the kept GameFormat instances. The view model's status LiveData drives
 * the rest: code 444 on success leaves for the home screen, and an error shows the message and the
 * list again.
 */
package com.galromex.sim.main.activity;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.galromex.sim.R;
import com.galromex.sim.main.activity.base.BaseListActivity;
import com.galromex.sim.main.adapter.base.RecyclerTouchListener;
import com.galromex.sim.main.adapter.rest.GameFormatAdapter;
import com.galromex.sim.main.app.AppData;
import com.galromex.sim.main.helper.Creator;
import com.galromex.sim.main.model.GameFormat;
import com.galromex.sim.main.view.Inform;
import com.galromex.sim.main.view.dialog.AlertModDialog;
import com.galromex.sim.main.view.dialog.ModDialog;
import com.galromex.sim.main.viewmodel.MainViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Resets the game with a format: the bundled world, a remote format of the game_formats list or my
 * creator format. After a confirmation the chosen one is imported and drawn; then the home screen
 * starts afresh on the new world.
 */
public class ResetGameActivity extends BaseListActivity {

    /**
     * Used both as the name of the first row and as the argument to viewModel.resetGame, so the
     * row and the reset stay in step.
     */
    private static final String BUNDLED_FORMAT = "tournaments1x4x16";

    private MainViewModel viewModel;
    /**
     * Kept so that resetGame can recognise the bundled row by reference rather than by name.
     */
    private GameFormat bundledFormat;
    /**
     * Stays null when no own format is stored, so no remote row can ever match it in resetGame.
     */
    private GameFormat myFormat;
    /**
     * Read once in onCreate; this same string is what resetGameMyFormat receives.
     */
    private String myFormatJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_game);
        initContentViews();

        AppData appData = AppData.getInstance(getApplication());
        List<GameFormat> formats = new ArrayList<>();
        bundledFormat = new GameFormat(BUNDLED_FORMAT);
        formats.add(bundledFormat);
        // When AppData holds no formats, the list has only the bundled row and possibly the
        // player's own.
        if (appData.getGameFormats() != null) formats.addAll(appData.getGameFormats());
        myFormatJson = Creator.read(this, appData.getActiveFormat());
        // Both null and "" mean no own format, so no row is added for it.
        if (myFormatJson != null && !myFormatJson.isEmpty()) {
            myFormat = new GameFormat("My format: " + appData.getActiveFormat());
            formats.add(myFormat);
        }

        adapter = new GameFormatAdapter(this, formats);
        contentList.setLayoutManager(new LinearLayoutManager(this));
        contentList.setAdapter(adapter);
        contentList.addOnItemTouchListener(new RecyclerTouchListener(this, contentList, new RecyclerTouchListener.OnClickListener() {
            @Override
            public void onClick(View view, int position) {
                GameFormat format = (GameFormat) adapter.getItem(position);
                // A null item is ignored, so the tap opens no dialog.
                if (format != null) alertReset(format);
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        showContentView(true);

        viewModel = new ViewModelProvider(this, new MainViewModel.Factory(getApplication())).get(MainViewModel.class);
        viewModel.getStatus().observe(this, resource -> {
            switch (resource.getStatus()) {
                // A SUCCESS with any other request code changes nothing, so this screen is left
                // only after the final step.
                case SUCCESS:
                    // 999: imported, then 444: drawn, the season has started
                    if (resource.getData() != null && resource.getData().getRequestCode() == 444) {
                        startClearActivity(MainActivity.class);
                    }
                    break;
                case ERROR:
                    Inform.show(this, "Error: " + resource.getMessage());
                    // Brings the list back, which resetGame hid, so another format can be picked.
                    showContentView(true);
                    break;
                default:
                    break;
            }
        });
    }

    private void alertReset(GameFormat format) {
        AlertModDialog dialog = new AlertModDialog(this);
        dialog.setAlertTitle("Reset game: " + format.getName());
        dialog.setAlertMessage("The whole game so far will be lost. Are you sure?");
        // The text handed to doit is not used, and declining does nothing, so the game is
        // untouched.
        dialog.setOnApprovedListener(new ModDialog.OnApprovedListener() {
            @Override
            public void doit(String data) {
                resetGame(format);
            }

            @Override
            public void notDoit() {
            }
        });
        dialog.build();
    }

    /**
     * Example: tapping the own-format row gives format == myFormat, so the stored JSON goes to
     * resetGameMyFormat, while any row from AppData sends its data URL to resetGameRemotely.
     */
    private void resetGame(GameFormat format) {
        showContentView(false);
        if (format == bundledFormat) {
            viewModel.resetGame(BUNDLED_FORMAT);
        } else if (format == myFormat) {
            viewModel.resetGameMyFormat(myFormatJson);
        } else {
            viewModel.resetGameRemotely(format.getDataUrl());
        }
    }
}
