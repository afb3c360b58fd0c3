/*
 * Shows the pages of one scanned document folder as a two-column grid and lets the user rename,
 * reorder, import, delete, export to PDF and share them. initView builds the presenter, adapter
 * and drag-enabled list, and initData then loads the page files from the folder path passed in the
 * intent and picks name-edit or view mode from a stored type flag. Pages are reloaded through the
 * presenter after imports, camera shots, drops, deletions and renames. The shareablePdfName field
 * caches the last exported PDF so sharing can reuse it, and each step that changes pages or names
 * clears it. A long press opens a contextual action mode for bulk delete and save to gallery.
 */
package com.solrivio.hapscanscanner.document;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ernestoyaquello.dragdropswiperecyclerview.DragDropSwipeRecyclerView;
import com.ernestoyaquello.dragdropswiperecyclerview.listener.OnItemDragListener;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.garnemex.R;
import com.garnemex.hungdh.OnChangeDynamic;
import com.garnemex.hungdh.OnLongClickItem;
import com.garnemex.hungdh.base.BaseActivity;
import com.garnemex.hungdh.cameraview.CameraViewActivity;
import com.garnemex.hungdh.pdf.PdfSettingsActivity;
import com.garnemex.hungdh.util.Const;
import com.garnemex.hungdh.util.FunctionUtils;
import com.garnemex.hungdh.util.ImageUtils;
import com.solrivio.hapscanscanner.Config.AdsTask;
import com.solrivio.hapscanscanner.PresenterScanner;
import com.solrivio.hapscanscanner.activities.SimpleDocumentScannerActivity;
import com.solrivio.hapscanscanner.handle.HandleActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.askerov.dynamicgrid.DynamicGridView;

/**
 * Acts as the presenter's view and as the adapter's long-click and change callback; views are
 * bound with ButterKnife from the layout returned by getLayoutRes.
 */
public class DocumentActivity extends BaseActivity implements DocumentContract.DocumentView, OnLongClickItem, OnChangeDynamic {

    /**
     * Absolute path of the document folder; page reloads, PDF output paths and import and camera
     * targets are all built from it, and setFolderName replaces it.
     */
    private String folder;

    /**
     * Page list last loaded from the folder; each reload replaces it and hands it to the adapter.
     */
    private List<DocumentModel> listOfDocuments;
    private DocumentContract.IDocumentPresenter presenter;
    /**
     * Stored type value that opens the screen in name-edit mode; it is also the default when
     * nothing is stored.
     */
    private static final int TYPE_NEW_CREATE = 1;
    private int type = 0;
    private String pathCamera = "";
    /**
     * Request code for the camera screen; a RESULT_OK with it reloads the pages.
     */
    private int DOCUMENT_ACTIVITY_REQUEST_CODE = 10002;
    private int REQUEST_CAMERA_PERMISSION = 201;
    private DocumentAdapter adapter;
    boolean isSave = false;
    /**
     * File name, without the folder, of the last PDF built for this document, or empty when the
     * PDF must be built again before sharing.
     */
    private String shareablePdfName = "";

    @BindView(R.id.dynamic_grid)
    DynamicGridView gridView;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.edtName)
    EditText editName;
    @BindView(R.id.imgMenu)
    ImageView imgMenu;
    @BindView(R.id.imageShare)
    ImageView imageShare;
    @BindView(R.id.imgDone)
    ImageView imgDone;
    @BindView(R.id.imagePdf)
    ImageView imagePdf;
    @BindView(R.id.tv_suggest)
    TextView tvSuggest;

    @BindView(R.id.menu_item_camera)
    FloatingActionButton fabCamera;
    @BindView(R.id.menu_item_gallery)
    FloatingActionButton fabGallery;

    @BindView(R.id.rcView)
    DragDropSwipeRecyclerView rcView;

    @BindView(R.id.menu)
    FloatingActionMenu fabMenu;

    /**
     * Active contextual action mode, or null; longClickItem checks it so a second mode is never
     * stacked on the first.
     */
    private ActionMode mActionMode;
    /**
     * Request code for the scanner import; a RESULT_OK with it reloads the pages.
     */
    public static final int REQUEST_IMPORT = 100;
    private AdsTask adsTask;

    @Override
    protected void initData() {
        adsTask = new AdsTask(this);
        // Folder path comes from the "folder" extra; the File and list calls below depend on it
        // being present.
        folder = getIntent().getStringExtra("folder");
        SharedPreferences sharedPreferences = getSharedPreferences("GarneMex", MODE_PRIVATE);
        // A missing key counts as a new document; the import actions in this class write 0 to the
        // same key.
        type = sharedPreferences.getInt("type", TYPE_NEW_CREATE);

        // Uses the presenter and adapter created in initView, so initView must have run before
        // this.
        listOfDocuments = presenter.getListDocument(folder);  // lay danh sach ten cac file anh
        adapter.setDataSet(listOfDocuments);  // truyen danh sach vao mang
        File file = new File(folder);


        // New document: show the editable name field and done button, and hide share, PDF and menu
        // until onDone switches to view mode.
        if (type == TYPE_NEW_CREATE) {
            editName.setVisibility(View.VISIBLE);
            imgDone.setVisibility(View.VISIBLE);

            imageShare.setVisibility(View.INVISIBLE);
            imagePdf.setVisibility(View.INVISIBLE);

            tvName.setVisibility(View.GONE);
            imgMenu.setVisibility(View.GONE);

            // Presets the name to the folder name and puts the cursor at its end so typing
            // continues after it.
            editName.setText(file.getName());
            setNameFile(file.getName());
            editName.setSelection(editName.getText().toString().length());
        } else {
            // View mode: fixed title with the menu, share and PDF buttons visible.
            imgDone.setVisibility(View.GONE);
            editName.setVisibility(View.GONE);

            tvName.setVisibility(View.VISIBLE);
            imgMenu.setVisibility(View.VISIBLE);

            imageShare.setVisibility(View.VISIBLE);
            imagePdf.setVisibility(View.VISIBLE);
            tvName.setText(file.getName());
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initView() {
        getSupportActionBar().hide();
        // Starts with an empty list so the field is not null before initData loads the pages.
        listOfDocuments = new ArrayList<>();

        // Presenter and adapter must exist before initData, which reads the pages through them.
        presenter = new DocumentPresenter(this, this);
        adapter = new DocumentAdapter(this, presenter);
        adapter.setOnLongClickItem(this);
        OnItemDragListener listener = new OnItemDragListener<DocumentModel>() {
            @Override
            public void onItemDragged(int previousPosition, int newPosition, DocumentModel item) {

            }

            @Override
            public void onItemDropped(int initialPosition, int finalPosition, DocumentModel item) {
                // A drop back at its start position changes nothing, so no rename pass runs.
                if (initialPosition != finalPosition) {
                    // Exchanges the two entries, clears the cached PDF name because page order
                    // changed, and starts SaveData so file names on disk follow the new list
                    // order.
                    Collections.swap(listOfDocuments, finalPosition, initialPosition);
                    adapter.notifyDataSetChanged();
                    shareablePdfName = "";
                    new SaveData().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        };
        rcView.setAdapter(adapter);
        rcView.setDragListener(listener);
        // Two columns, matching setNumOfColumnsPerRowInGridList below.
        rcView.setLayoutManager(new GridLayoutManager(this, 2));
        rcView.setOrientation(DragDropSwipeRecyclerView.ListOrientation.GRID_LIST_WITH_HORIZONTAL_SWIPING);
        rcView.setNumOfColumnsPerRowInGridList(2);
        rcView.setItemLayoutId(R.layout.item_document);
        // Null values turn off the divider and all behind-swipe visuals.
        rcView.setDividerDrawableId(null);
        rcView.setBehindSwipedItemBackgroundColor(null);
        rcView.setBehindSwipedItemBackgroundSecondaryColor(null);
        rcView.setBehindSwipedItemIconDrawableId(null);
        rcView.setBehindSwipedItemIconSecondaryDrawableId(null);
        rcView.setBehindSwipedItemLayoutId(null);
        rcView.setBehindSwipedItemSecondaryLayoutId(null);
        // Long press starts a drag, and both swipe directions are disabled below, so items can be
        // reordered but not swiped away.
        rcView.setLongPressToStartDragging(true);
        rcView.disableSwipeDirection(DragDropSwipeRecyclerView.ListOrientation.DirectionFlag.RIGHT);
        rcView.disableSwipeDirection(DragDropSwipeRecyclerView.ListOrientation.DirectionFlag.LEFT);
    }


    @Override
    public void onItemClick(int position) {
        // Opens the page viewer at the tapped position for this folder.
        HandleActivity.startHandle(this, position, folder);
    }

    @Override
    public String getDefaultName() {
        // Returns the full folder path, not just its name; PDF paths are built as this value plus
        // "/" plus a file name.
        return folder;
    }

    @Override
    public void setFolderName(String folder) {
        // Field is updated before the check, but the list reloads only when the new path exists;
        // otherwise the old pages stay on screen.
        this.folder = folder;
        File folderNew = new File(folder);
        if (folderNew.exists()) {
            listOfDocuments = presenter.getListDocument(this.folder);
            adapter.setDataSet(listOfDocuments);
        }
    }

    @Override
    public void setNameFile(String name) {
        // Changes only the label; the folder on disk is not touched here.
        tvName.setText(name);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Import returned with pages: drop the cached PDF and reload from disk.
        if (requestCode == REQUEST_IMPORT && resultCode == RESULT_OK) {
            shareablePdfName = "";
            listOfDocuments = presenter.getListDocument(folder);
            adapter.setDataSet(listOfDocuments);
            // The listener consumes every touch on the grid; a finger lift while the grid is in
            // edit mode ends edit mode and hides the suggestion text.
            gridView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP && gridView.isEditMode()) {
                        gridView.stopEditMode();
                        tvSuggest.setVisibility(View.GONE);
                    }
                    return true;
                }
            });
        } else if (requestCode == DOCUMENT_ACTIVITY_REQUEST_CODE && resultCode == RESULT_OK) {
            shareablePdfName = "";
            listOfDocuments = presenter.getListDocument(folder);
            adapter.setDataSet(listOfDocuments);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinds the grid so pages changed in the page view show as they are now.
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.imgBack)
    public void onBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Returns false when the target path already exists, so no file is overwritten; otherwise
     * returns the File.renameTo result, which is false when the move fails.
     */
    public boolean renameFile(String fromFile, String toFile) {

        File file = new File(fromFile);
        File tofile = new File(toFile);

        if (tofile.exists()) {
            return false;
        } else {
            if (file.renameTo(tofile)) {
                return true;
            } else {
                return false;
            }
        }

    }


    @SuppressLint("RestrictedApi")
    @OnClick(R.id.imgMenu)
    public void onMenu() {

        PopupMenu popupMenu = new PopupMenu(DocumentActivity.this, imgMenu);
        popupMenu.getMenuInflater().inflate(R.menu.menu_doc, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(item -> {
            File file = new File(folder);
            switch (item.getItemId()) {
                case R.id.menuDelete:

                    // Asks before deleting; if the folder no longer exists, the menu item does
                    // nothing.
                    if (file.exists()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(DocumentActivity.this);
                        builder.setMessage("Delete this document folder?").setPositiveButton("Delete", (dialog, id) -> {
                            // Children are deleted first because File.delete removes only empty
                            // directories; then the folder goes and the screen closes.
                            File[] array = file.listFiles();
                            for (File f : array) {
                                f.delete();
                            }
                            file.delete();
                            Toast.makeText(DocumentActivity.this, getString(R.string.successfully_deleted), Toast.LENGTH_LONG).show();
                            finish();
                        })
                                .setNegativeButton("Cancel", (dialog, id) -> dialog.dismiss());
                        //Creating dialog box
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                    break;

                case R.id.menuRename:
                    showDialog();
                    break;

                case R.id.menuImport:
                    // Writes type 0 and clears the scanner's bitmaps before opening the scanner in
                    // import mode for this folder; the result comes back to onActivityResult with
                    // REQUEST_IMPORT.
                    SharedPreferences sharedPreferences = getSharedPreferences("GarneMex", MODE_PRIVATE);
                    sharedPreferences.edit().putInt("type", 0).commit();
                    PresenterScanner.clearAllBitmaps();

                    startActivityForResult(SimpleDocumentScannerActivity.startScanner(DocumentActivity.this,
                            "", folder, true, true), REQUEST_IMPORT);
                    break;

                case R.id.menuOpen:
                    // Opens the PDF named after the shown title inside the folder, for example
                    // folder ".../Doc1" titled "Doc1" gives ".../Doc1/Doc1.pdf".
                    presenter.openWith(getDefaultName() + "/" + tvName.getText().toString() + ".pdf");
                    break;

                case R.id.menuPdfSettings:
                    // PDF settings can change the output, so the cached PDF is dropped.
                    shareablePdfName = "";
                    startActivity(PdfSettingsActivity.Companion.newInstance(DocumentActivity.this));
                    break;
                case R.id.menuShare:
                    shareDocument();
                    break;

                case R.id.menuSaveToPDF:
                    saveAsPdf();
                    break;

                default:
                    break;
            }
            // Returning true marks the click as handled for every item, including unknown ids.
            return true;
        });
        // The popup is shown through MenuPopupHelper, a restricted API, hence the suppression, so
        // that item icons can be forced visible; popupMenu.show() is not called.
        MenuPopupHelper menuHelper = new MenuPopupHelper(DocumentActivity.this, (MenuBuilder) popupMenu.getMenu(),
                imgMenu);
        menuHelper.setForceShowIcon(true);
        menuHelper.show();
    }

    @OnClick(R.id.imagePdf)
    public void savePdfFile() {
        saveAsPdf();
    }

    @OnClick(R.id.imageShare)
    public void shareDoc() {
        shareDocument();
    }

    @OnClick(R.id.menu_item_gallery)
    public void importFromGallery() {
        // Same steps as the import menu item, plus closing the floating menu.
        PresenterScanner.clearAllBitmaps();
        SharedPreferences sharedPreferences = getSharedPreferences("GarneMex", MODE_PRIVATE);
        sharedPreferences.edit().putInt("type", 0).commit();
        fabMenu.close(true);
        startActivityForResult(SimpleDocumentScannerActivity.startScanner(DocumentActivity.this,
                "", folder, true, true), REQUEST_IMPORT);
    }

    @OnClick(R.id.menu_item_camera)
    public void importFromCamera() {
        // With permission: clear bitmaps, open the camera and close the floating menu; without it,
        // only the permission request is sent and no camera opens in this call.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            PresenterScanner.clearAllBitmaps();
            callCamera();
            fabMenu.close(true);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                    REQUEST_CAMERA_PERMISSION);
        }

    }

    private void callCamera() {
        // The camera screen receives the folder path; its result arrives with
        // DOCUMENT_ACTIVITY_REQUEST_CODE.
        Intent intent = CameraViewActivity.getIntentInstance(this, true, folder);
        startActivityForResult(intent, DOCUMENT_ACTIVITY_REQUEST_CODE);
    }


    @OnClick(R.id.imgDone)
    public void onDone() {
        // Hands the typed name to the presenter, then hides the keyboard and switches the header
        // to the same view-mode layout as the else branch of initData.
        String name = editName.getText().toString();
        presenter.reName(name);
        Const.hideKeyboardFrom(this, editName);
        imgDone.setVisibility(View.GONE);
        editName.setVisibility(View.GONE);
        tvName.setVisibility(View.VISIBLE);
        imgMenu.setVisibility(View.VISIBLE);

        imageShare.setVisibility(View.VISIBLE);
        imagePdf.setVisibility(View.VISIBLE);
    }


    /**
     * Names the PDF from the folder name plus current millis, for example "Doc1" at 1700000000000
     * gives "Doc11700000000000.pdf", collects page paths in the adapter's current order and calls
     * the converter directly on the calling thread. Setting shareablePdfName lets a later share
     * reuse this file.
     */
    private void saveAsPdf() {
        File folderAsFile = new File(folder);
        shareablePdfName = folderAsFile.getName() + System.currentTimeMillis() + ".pdf";

        List<String> listPath = new ArrayList<>();
        List<DocumentModel> listDocs = adapter.getDataSet();
        for (DocumentModel document : listDocs) {
            listPath.add(document.getPath());
        }
        ImageUtils.convertImageToPdf(listPath, folder + "/" + shareablePdfName, DocumentActivity.this);
    }

    /**
     * With no cached name, builds one the same way and starts imageToPdf, which shares the file
     * when it finishes; with a cached name, shares that file at once.
     */
    private void shareDocument() {
        File folderAsFile = new File(folder);
        if (shareablePdfName.equals("")) {
            shareablePdfName = folderAsFile.getName() + System.currentTimeMillis() + ".pdf";
            List<String> listPath = new ArrayList<>();
            List<DocumentModel> listDocs = adapter.getDataSet();
            for (DocumentModel document : listDocs) {
                listPath.add(document.getPath());
            }
            convertImageToPdf(listPath, folder + "/" + shareablePdfName, DocumentActivity.this);
        } else {
            presenter.shareFile(getDefaultName() + "/" + shareablePdfName);
        }
    }

    /**
     * Renames every page file after a reorder so their names sort in list order, with a progress
     * dialog shown before and dismissed after the background work.
     */
    class SaveData extends AsyncTask<Void, Void, Void> {
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(DocumentActivity.this);
            progressDialog.setMessage("Save file");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Reads the adapter's current order, which the drop handler has already changed.
            List<DocumentModel> docs = adapter.getDataSet();
            int timeForDelay = 0;
            // Rename every file with a rising name so the stored order follows the list
            for (int i = 0; i < docs.size(); i++) {
                DocumentModel doc = docs.get(i);
                String oldPath = doc.getPath();
                // The millis and the four-digit counter are joined as text, so names sort in list
                // order. At 1700000000000 ms with counter 3 the name is "A17000000000000003.jpg".
                // The counter keeps names distinct when several renames fall in the same
                // millisecond.
                String newPath = oldPath.substring(0, oldPath.lastIndexOf(File.separator)) + File.separator + "A" + System.currentTimeMillis()
                        + String.format(java.util.Locale.ROOT, "%04d", timeForDelay) + ".jpg";
                Log.i("bvh", "check path new : " + newPath);
                Log.i("bvh", "check path old : " + doc.getPath());
                timeForDelay++;
                // The result is ignored, so a failed rename leaves that file under its old name.
                renameFile(doc.getPath(), newPath);
            }
            return null;
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            // Reloads from disk so the paths held by the models match the renamed files.
            listOfDocuments = presenter.getListDocument(folder);
            adapter.setDataSet(listOfDocuments);
            isSave = false;
        }
    }


    private void showDialog() {
        // Rename dialog prefilled with the current title and not cancelable from outside; OK
        // renames through the presenter and clears the cached PDF name, whose path is built from
        // the folder path.
        View promptsView = LayoutInflater.from(this).inflate(R.layout.dialog_rename, null);
        androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);

        alertDialogBuilder.setView(promptsView);
        final EditText userInputDialogEditText =  promptsView.findViewById(R.id.userInputDialog);
        userInputDialogEditText.setText(tvName.getText().toString());
        alertDialogBuilder
                .setCancelable(false).setPositiveButton("OK",
                (dialogBox, id) -> {
                    presenter.reName(userInputDialogEditText.getText().toString());
                    shareablePdfName = "";
                })
                .setNegativeButton("Cancel",
                        (dialogBox, id) -> dialogBox.cancel());

        androidx.appcompat.app.AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }


    /**
     * Contextual mode for bulk page actions; longClickItem starts it and onDestroyActionMode
     * resets selection and controls.
     */
    private ActionMode.Callback actionModeCallBack = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(androidx.appcompat.view.ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.scanned_item_contexual_action_menu, menu);
            mode.setTitle("");
            // The floating menu is hidden while the mode is active; onDestroyActionMode shows it
            // again.
            fabMenu.setVisibility(View.GONE);
            tvSuggest.setText(getString(R.string.hold_to_move_item));
            return true;
        }

        @Override
        public boolean onPrepareActionMode(androidx.appcompat.view.ActionMode mode, Menu menu) {
            // False tells the framework the menu never needs updating after creation.
            return false;
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onActionItemClicked(androidx.appcompat.view.ActionMode mode, MenuItem item) {

            // True when at least one page is selected; both actions need a selection, otherwise a
            // toast asks for one.
            boolean isSelected = false;

            List<DocumentModel> list = adapter.getDataSet();

            for (DocumentModel doc : list) {
                if (doc.isSelected) {
                    isSelected = true;
                    break;
                }
            }

            switch (item.getItemId()) {
                case R.id.menuItemDelete:
                    if (isSelected) {
                        AlertDialog.Builder alertDialogBuilder =
                                new AlertDialog.Builder(DocumentActivity.this);
                        alertDialogBuilder.setMessage(getString(R.string.sure_want_to_delete_doc))
                                .setPositiveButton("Delete",
                                        (dialog, id) -> {
                                            // Deletes each selected page file, then reloads the
                                            // list from disk rather than removing models in place.
                                            for (int i = 0; i < adapter.getDataSet().size(); i++) {
                                                if (adapter.getDataSet().get(i).isSelected) {
                                                    File file = new File(adapter.getDataSet().get(i).getPath());
                                                    if (file.exists()) {
                                                        file.delete();
                                                    }
                                                }
                                            }
                                            listOfDocuments = presenter.getListDocument(folder);
                                            adapter.setDataSet(listOfDocuments);
                                            // Ending the mode runs onDestroyActionMode, which
                                            // clears selection flags on the reloaded list and
                                            // restores the floating menu.
                                            mode.finish();
                                            Toast.makeText(DocumentActivity.this, getString(R.string.successfully_deleted), Toast.LENGTH_LONG).show();
                                            shareablePdfName = "";
                                            // When no pages remain, the folder and any leftover
                                            // files are deleted and the screen closes.
                                            if (adapter.getDataSet().size() == 0) {
                                                File file = new File(folder);
                                                if (file.exists()) {
                                                    File[] files = file.listFiles();
                                                    for (File f : files) {
                                                        f.delete();
                                                    }
                                                    file.delete();
                                                }
                                                finish();
                                            }
                                        })
                                .setNegativeButton("Cancel",
                                        (dialog, id) -> dialog.dismiss());
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                    } else {
                        Toast.makeText(DocumentActivity.this, getString(R.string.select_any_doc_first), Toast.LENGTH_LONG).show();
                    }
                    break;

                case R.id.menuItemSaveGallery:
                    if (isSelected) {
                        // Copies each selected page to the gallery; the mode ends only when
                        // something was selected.
                        for (DocumentModel doc : list) {
                            if (doc.isSelected) {
                                FunctionUtils.Companion.saveToGallery(DocumentActivity.this, doc.getPath());
                            }
                        }
                        Toast.makeText(DocumentActivity.this, getString(R.string.saved_to_gallery), Toast.LENGTH_LONG).show();
                        mode.finish();
                    } else {
                        Toast.makeText(DocumentActivity.this, getString(R.string.select_any_doc_first), Toast.LENGTH_LONG).show();
                    }
                    break;

            }
            // Returns false for every item, after its action has already run above.
            return false;
        }

        @Override
        public void onDestroyActionMode(androidx.appcompat.view.ActionMode mode) {
            // Clears the long-press flag and every selection, restores the floating menu and hint,
            // and nulls mActionMode so the next long press can open a new mode.
            adapter.isLongPressed = false;
            List<DocumentModel> list = adapter.getDataSet();
            for (DocumentModel doc : list) {
                doc.isSelected = false;
            }
            adapter.notifyDataSetChanged();
            fabMenu.setVisibility(View.VISIBLE);
            tvSuggest.setText(getString(R.string.hold_item_options));
            mActionMode = null;
        }
    };

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void longClickItem(int position) {
        // Long presses are ignored while a mode is open; the position argument is not used here.
        if (mActionMode != null) {
            return;
        }
        mActionMode = startSupportActionMode(actionModeCallBack);
    }

    public void convertImageToPdf(List<String> items, String outFileName, Context context) {
        // A null or empty list does nothing: no dialog, no conversion and no share.
        if (items != null && items.size() > 0) {
            new imageToPdf(items, context).execute(outFileName);
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_document;
    }

    @Override
    public void onChangeItem() {
    }


    /**
     * Converts page images to a PDF off the UI thread behind a non-cancelable, indeterminate
     * MaterialDialogs progress dialog, then shares the result.
     */
    class imageToPdf extends AsyncTask<String, String, String> {

        private Context context;
        String path;
        private List<String> imagesUri;

        private MaterialDialog.Builder builder;
        MaterialDialog dialog;

        public imageToPdf(List<String> imagesUri, Context context) {
            this.imagesUri = imagesUri;
            this.context = context;
            builder = new MaterialDialog.Builder(context)
                    .title(context.getString(R.string.please_wait))
                    .content(context.getString(R.string.creating_pdf_des))
                    .cancelable(false)
                    .progress(true, 0);

            dialog = builder.build();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }
        @Override
        protected String doInBackground(String... f_url) {
            // The first execute argument is the output path; any further arguments are ignored.
            path = f_url[0];

            ImageUtils.convertImageToPdf(imagesUri, path, context);
            // Clears only the list passed in, which shareDocument built fresh, so the adapter's
            // data set is left as it was.
            imagesUri.clear();
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            dialog.dismiss();
            // Shares the path built from getDefaultName and shareablePdfName rather than the
            // stored path; when started from shareDocument both name the same file.
            presenter.shareFile(getDefaultName() + "/" + shareablePdfName);
        }
    }

}
