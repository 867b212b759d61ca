/*
 * Lets the user put a set of history items into an existing folder, or first create a new folder
 * with an optional picked image. The item ids arrive in the "FILE_LIST" extra. onCreate loads the
 * repository's folders and those items, then builds a three-column grid whose taps come back
 * through onFolderSelected, which inserts the items and closes the screen. Creating a folder runs
 * card tap, storage permission, image picker, then onActivityResult, which stores the resolved
 * path in selectedImagePath and previews it. The create button then passes the name and path to
 * the repository and reloads. loadData refills the folders and selectedFiles lists in place.
 */
package text.voice.camera.translate.activities.saved.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import androidx.core.content.ContextCompat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.core.Folder;
import app.core.FolderAdapter;
import app.core.HistoryItem;
import com.bumptech.glide.request.RequestOptions;

import text.voice.camera.translate.common.AppApplication;
import text.voice.camera.translate.common.BaseActivity;
import text.voice.camera.translate.modules.material.ToolbarView;

import translateallpro.translate.translator.com.R;

public class AddToActivity extends BaseActivity implements FolderAdapter.FolderClickListener {
    /**
     * Compared against requestCode in onActivityResult to recognise the picker's result.
     */
    private static int REQUEST_CODE_PICK = 112;

    ImageView folderAvatar;
    private FolderAdapter folderAdapter;
    private CardView createFolderCard;
    private EditText folderNameInput;
    private TextView createButton;

    private RecyclerView recyclerView;
    private ToolbarView toolbarView;

    /**
     * Path handed to createFolder. It is set in onActivityResult and reset to null after each
     * creation, so a later folder made without a new pick does not reuse the earlier image.
     */
    private String selectedImagePath = "";

    /**
     * The adapter is built on this same instance, and loadData clears and refills it rather than
     * replacing it.
     */
    private ArrayList<Folder> folders = new ArrayList<>();
    private ArrayList<HistoryItem> selectedFiles = new ArrayList<>();

    private void loadData() {
        List<Folder> storedFolders = AppApplication.instance.documentRepository.folders();
        folders.clear();
        folders.addAll(storedFolders);

        // getExtras() is dereferenced directly, so the launching intent must carry extras. If
        // "FILE_LIST" is absent, selectedFiles stays empty and onFolderSelected ignores taps.
        ArrayList<String> idList = this.getIntent().getExtras().getStringArrayList("FILE_LIST");
        selectedFiles.clear();
        if (idList != null) {
            for (int i = 0; i < idList.size(); i++) {
                // Whatever findById returns is added without a null check.
                HistoryItem item = AppApplication.instance.documentRepository.findById(idList.get(i));
                selectedFiles.add(item);
            }
        }
    }

    private void setupFolderCreation() {
        createFolderCard = findViewById(R.id.cardCreateFolder);

        folderNameInput = findViewById(R.id.edtFolderName);
        createButton = findViewById(R.id.btnCreate);
        folderAvatar = findViewById(R.id.ivFolderAvatar);

        // Starts disabled and dimmed; the TextWatcher below re-enables it once the name has at
        // least one character.
        createButton.setEnabled(false);
        createButton.setAlpha(0.3f);

        createFolderCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card does not create a folder; it starts the permission and image-pick flow.
                requestStoragePermissionAndPick();
            }
        });

        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is only enabled with non-empty text, so the name has at least one
                // character, though it may be only spaces.
                AppApplication.instance.documentRepository.createFolder(folderNameInput.getText().toString(), selectedImagePath);
                selectedImagePath = null;
                // Reloads so the new folder appears in the grid. This also re-reads "FILE_LIST",
                // refilling selectedFiles with the same items.
                loadData();
                folderAdapter.setFolders(folders);
                // Clearing the text fires onTextChanged with empty text, which disables and dims
                // the button again.
                folderNameInput.getText().clear();
                InputMethodManager imm = (InputMethodManager) AddToActivity.this.getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(folderNameInput.getWindowToken(), 0);
                folderNameInput.clearFocus();
                // Resets the preview that onActivityResult replaced with the picked image.
                folderAvatar.setImageResource(R.drawable.ic_create_folder);
            }
        });

        folderNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 0) {
                    createButton.setEnabled(true);
                    createButton.setAlpha(1);
                } else {
                    createButton.setEnabled(false);
                    createButton.setAlpha(0.3f);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void setupRecyclerView() {
        folderAdapter = new FolderAdapter(folders, AddToActivity.this);
        recyclerView = findViewById(R.id.list);
        int columnCount = 3;
        // Vertical grid with three folders per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, columnCount, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(folderAdapter);
        // Runs after folderAdapter is assigned, which the create button's setFolders call relies
        // on.
        setupFolderCreation();
    }

    public void setupToolbar() {
        toolbarView = findViewById(R.id.toolbarView);
        toolbarView.getBackView().setVisibility(View.VISIBLE);
        toolbarView.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        toolbarView.getEditView().setVisibility(View.INVISIBLE);
        toolbarView.getTitleView().setText("Add to");
    }

    public void openImagePicker() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        String[] mimeTypes = {"image/jpeg", "image/png"};
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        startActivityForResult(intent, REQUEST_CODE_PICK);
    }

    @Override
    public void onFolderSelected(Folder folder) {
        // With no items or no folder, the tap does nothing and the screen stays open.
        if (selectedFiles != null && selectedFiles.size() > 0 && folder != null) {
            AppApplication.instance.documentRepository.insertAllIntoFolder(selectedFiles, folder);
            Toast.makeText(this, "Added to " + folder.name, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PICK && resultCode == RESULT_OK && data != null) {
            Uri selectedImageUri = data.getData();

            // Resolves the picked content Uri to a file path through the DATA column. createFolder
            // receives that path later; a provider that gives no row or no such column gives none.
            String[] filePathColumn = new String[]{MediaStore.MediaColumns.DATA};
            Cursor cursor = getContentResolver().query(
                    selectedImageUri, filePathColumn, null, null, null);
            String picturePath = null;
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                if (cursor.moveToFirst() && columnIndex >= 0) {
                    picturePath = cursor.getString(columnIndex);
                }
                cursor.close();
            }

            // May be null when the path could not be resolved. It still overwrites any path picked
            // earlier.
            selectedImagePath = picturePath;

            // Previews the picked image on the create card, showing ic_plus while it loads.
            Glide.with(getApplicationContext()).load(picturePath).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.drawable.ic_plus)).into(folderAvatar);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_to);
        loadData();
        setupRecyclerView();
        setupToolbar();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Sends an analytics event on every pause, not only when leaving the screen.
        AppApplication.instance.analyticsTracker.trackEvent("addto");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // 1122 matches the request code used in requestStoragePermissionAndPick.
            case 1122:
                // The picker opens only if the first result is a grant. On denial nothing happens.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openImagePicker();
                }
        }
    }

    public void requestStoragePermissionAndPick() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Only requests when no rationale is due. Otherwise neither a request nor the picker
            // follows the tap.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1122);
            }
        } else {
            openImagePicker();
        }
    }
}
