/*
 * Lists the saved formats in the app's "format" folder and lets the user open, create, copy,
 * rename or delete one. The listing sorts the folder's files oldest-modified first, strips ".json"
 * from each name and hands the names to the adapter, whose row and action clicks route back here.
 * Copy and rename first store the source name and an action code, then reveal the name field; the
 * create button reads that code to choose copy, rename or a new format. Opening a format goes
 * through a confirmation dialog and ends in an Intent to the host callback, and file changes
 * relist the folder and close the editor.
 */
package com.galromex.sim.main.fragment.creator;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.galromex.sim.R;
import com.galromex.sim.main.adapter.FileFormatAdapter;
import com.galromex.sim.main.adapter.base.AdapterCallback;
import com.galromex.sim.main.fragment.base.ModListFragment;
import com.galromex.sim.main.helper.AppFile;
import com.galromex.sim.main.helper.Creator;
import com.galromex.sim.main.view.Inform;
import com.galromex.sim.main.view.dialog.AlertModDialog;
import com.galromex.sim.main.view.dialog.ModDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FileFormatFragment extends ModListFragment {

    public static final String TAG = "FormatFragment";

    private EditText formatNameView;
    private TextView actionCreate;
    private View actionHolder;

    /**
     * True while the name field and cancel row are visible; the create button then submits the
     * typed name instead of only revealing the field.
     */
    private boolean enabled;

    /**
     * Mode read by createFormat: 0 makes a new format, 1 renames fileName, 2 copies it;
     * disableCreator resets it to 0.
     */
    private int action;
    /**
     * Listed name of the format being copied or renamed, resolved to an actual file through
     * getFormatFile.
     */
    private String fileName;
    /**
     * Read from the "create" and "edit" arguments: the first shows the creator panel, the second
     * is passed to the adapter.
     */
    private boolean creator, actions;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            creator = bundle.getBoolean("create", false);
            actions = bundle.getBoolean("edit", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_file_format, container, false);
        initDialog();

        initContentViews(view);
        initHeader(view, "Formats");
        initInputSoftManager();

        if (creator) {
            view.findViewById(R.id.format_creator_holder).setVisibility(View.VISIBLE);
        }

        contentList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter    = new FileFormatAdapter(getContext(), new ArrayList<String>(), actions);

        contentList.setAdapter(adapter);

        adapter.setCallback(new AdapterCallback() {
            @Override
            public void onClick(View view, int position) {
                // Adapter items are the stripped names built by listFolder, so item is a display
                // name such as "cup", not a file name.
                String item = (String) adapter.getItem(position);

                // The id of the clicked child view picks the action for the row's item.
                switch (view.getId()) {
                    case R.id.item_name:
                        selectFormat(item, false);
                        break;
                    case R.id.action_copy:
                        copy(item);
                        break;
                    case R.id.action_delete:
                        delete(item);
                        break;

                    case R.id.action_rename:
                        rename(item);
                        break;
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        });

        showContentView(true);

        actionCreate = view.findViewById(R.id.action_create);
        actionCreate.setOnClickListener(view1 ->  createFormat());

        view.findViewById(R.id.action_cancel).setOnClickListener(view12 -> disableCreator());

        actionHolder = view.findViewById(R.id.action_cancel_holder);
        formatNameView = view.findViewById(R.id.format_name);

        // Has to run after the adapter is created, because listFolder hands its names to
        // adapter.swapData.
        listFolder();

        return view;
    }

    private void copy(String item) {
        // Copy and rename only arm the editor; the file operation happens when the user confirms
        // the new name with the create button.
        action = 2;
        prepareViews(item, "Copy");
    }

    private void rename(String item) {
        action = 1;
        prepareViews(item, "Rename");
    }

    private void delete(String item) {
        // Deletion runs only on the dialog's positive answer; the negative answer does nothing.
        AlertModDialog dialog = new AlertModDialog(requireActivity());
        dialog.setAlertTitle("Delete format " + item);
        dialog.setAlertMessage("You will delete all countries, tournaments and teams!!! \nDo you really want to delete this format???");
        dialog.setPositiveText(getResources().getString(R.string.yes_delete_it));
        dialog.setNegativeText(getResources().getString(R.string.no_cancel));
        dialog.setOnApprovedListener(new ModDialog.OnApprovedListener() {
            public void doit(String message) {
                deleteFile(item);
            }

            public void notDoit() {}
        });
        dialog.build();
    }

    private void prepareViews(String item, String name) {
        fileName = item;
        // The button is relabelled with the operation, and the field starts with the old name so a
        // small edit yields the new one.
        actionCreate.setText(name);

        formatNameView.setText(item);
        formatNameView.setSelected(true);
        enableCreator();
    }

    private void disableCreator() {
        // Returns the editor to create mode, so the next press of the create button only reveals
        // the field again.
        fileName = null;
        action = 0;
        enabled = false;
        formatNameView.setText("");
        formatNameView.setVisibility(View.GONE);
        actionHolder.setVisibility(View.GONE);

        actionCreate.setText("Create");

        hideKeyboard(formatNameView);
    }

    private void enableCreator() {
        enabled = true;
        formatNameView.setVisibility(View.VISIBLE);
        actionHolder.setVisibility(View.VISIBLE);
        showKeyboard();
        formatNameView.requestFocus();
    }

    private void createFormat() {
        // The first press only reveals the field; a press while enabled validates the name and
        // acts on it.
        if (enabled) {
            String format = formatNameView.getText().toString();
            // Names of two characters or fewer are refused, so "ab" fails and "abc" passes; the
            // text is not trimmed here.
            if (format.length() <= 2) {
                Inform.show(getContext(), "Name is too short...");
            } else if (Creator.exists(requireActivity(), format)) {
                Inform.show(getContext(), "Format already exists...");
            } else {
                if (action == 2) {
                    copyFile(format);
                } else if (action == 1) {
                    renameFile(format);
                } else {
                    // Action 0 is a brand-new format, opened through the same confirmation as a
                    // listed one but with create set.
                    selectFormat(format, true);
                }
                hideKeyboard(formatNameView);
            }
        } else {
            enableCreator();
        }
    }

    private void renameFile(String name) {
        String path = getFormatPath();
        // With no folder path nothing happens, and the editor stays open.
        if (path == null) return;
        String from = getFormatFile(fileName).getPath();

        try {
            File file = new File(from);
            if (file.exists()) {
                // The new file takes the typed name as is, with no ".json" added; getFormatFile
                // still finds it because it checks the bare name first.
                File newName = new File(path, name);
                if (file.exists()) {
                    // renameTo reports failure by returning false rather than throwing, so that
                    // case needs its own message.
                    if (!file.renameTo(newName))
                        Inform.show(getContext(), "Something went wrong...");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Inform.show(getContext(), "Something went wrong...");
        }

        listFolder();
        disableCreator();
    }

    private String getFormatPath() {
        return AppFile.getBaseFileDirPath(getContext(), "format");
    }

    /**
     * The file of a listed name: the list drops a ".json" extension, so a name with no file of its
     * own is the name of a ".json" file.
     */
    private File getFormatFile(String name) {
        String path = getFormatPath();
        File file = new File(path, name);
        return file.exists() ? file : new File(path, name + ".json");
    }

    private void copyFile(String name) {

        String path = getFormatPath();
        if (path == null) return;

        String from = getFormatFile(fileName).getPath();
        // Like rename, the copy is written under the bare typed name, without ".json".
        String to = path + File.separator + name;

        if (from == null) {
            Inform.error(getContext());
        } else {
            try {
                AppFile.copy(new File(from), new File(to));
            } catch (IOException e) {
                e.printStackTrace();
                Inform.show(getContext(), "Something went wrong...");
            }
        }

        listFolder();
        disableCreator();
    }

    private void deleteFile(String name) {
        // The listed name is resolved as for copy and rename, so deleting "cup" removes a file
        // "cup" if it exists, otherwise "cup.json".
        String path = getFormatFile(name).getPath();
        try {
            File file = new File(path);
            if (file.exists()) {
                // Only a successful delete is announced; a false result shows no message.
                if (file.delete())
                    Inform.show(getContext(), "Deleted");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Inform.show(getContext(), "Something went wrong...");
        }

        listFolder();
        disableCreator();
    }


    private void selectFormat(String item, final boolean create) {
        AlertModDialog dialog = new AlertModDialog(requireActivity());
        dialog.setAlertTitle("Open format " + item);
        dialog.setAlertMessage(getResources().getString(R.string.are_you_sure));
        dialog.setPositiveText(getResources().getString(R.string.yes_open_it));
        dialog.setNegativeText(getResources().getString(R.string.no_cancel));
        dialog.setOnApprovedListener(new ModDialog.OnApprovedListener() {
            public void doit(String message) {
                // Without a host callback the dialog still closes, but nothing is sent.
                if (callback != null) {
                    select(item, create);
                }
                cancelDialog();
            }

            public void notDoit() {}
        });
        dialog.build();
    }

    /**
     * The host receives an Intent whose "name" extra is the format name, for a listed format the
     * name of its file, and whose "create" extra is the new-format flag.
     */
    private void select(String name, boolean create) {
        Intent intent = new Intent();
        intent.putExtra("name", create ? name : getFormatFile(name).getName());
        intent.putExtra("create", create);
        callback.getAction(intent);
    }

    private void listFolder() {
        String path = getFormatPath();
        if (path == null) return;
        File dir = new File(path);
        if (!dir.exists()) {
            // A missing folder leaves the current list as it is and only shows a message.
            Inform.show(getLifecycleActivity(),
                    "Import folder doesn't exist.\nChange and export teams before a import!");
        } else {
            List<File> listFiles = AppFile.getFileList(dir.listFiles(), null);
            try {
                // Oldest modification time comes first; if sorting throws, the error is logged and
                // the list is used in whatever order it has.
                Collections.sort(listFiles, (f1, f2) ->
                        Long.compare(f1.lastModified(), f2.lastModified()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            List<String> names = new ArrayList<>();
            for (File f : listFiles) {
                // Removes ".json" so the adapter shows bare names, which getFormatFile maps back
                // to files.
                names.add(f.getName().replace(".json", ""));
            }
            adapter.swapData(names);
        }
    }
}
