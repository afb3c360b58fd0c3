/*
 * Runs a full-screen capture screen with two modes: a photo camera built on Fotoapparat and a
 * QR/barcode reader built on CodeScanner, switched by a DiscreteScrollView of option titles. A
 * shutter tap saves a JPEG under the app's external pictures folder and opens
 * SimpleDocumentScannerActivity on it. The captured pictures are then counted from the static
 * PresenterScanner.listOfBitmaps, which this screen reads, recycles and clears. Pinch zoom, flash
 * toggling and a resolution popup reconfigure the running camera. The preferred resolution is kept
 * in shared preferences and reapplied whenever the camera picks a photo size. Lifecycle callbacks
 * stop and restart whichever camera is visible, so the two modes never run the back camera
 * together.
 */
package com.garnemex.hungdh.cameraview;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.budiyev.android.codescanner.AutoFocusMode;
import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.DecodeCallback;
import com.budiyev.android.codescanner.ScanMode;
import com.google.zxing.Result;
import com.garnemex.R;
import com.garnemex.hungdh.cameraview.adapter.CameraViewOptionRecyclerViewAdapter;
import com.garnemex.hungdh.helper.AlertQRCodeScanResult;
import com.garnemex.hungdh.helper.ResolutionPopUp;
import com.garnemex.hungdh.model.CameraOptionsModel;
import com.garnemex.hungdh.model.ResolutionModel;
import com.garnemex.hungdh.util.Constants;
import com.solrivio.hapscanscanner.PresenterScanner;
import com.solrivio.hapscanscanner.activities.SimpleDocumentScannerActivity;
import com.solrivio.hapscanscanner.process.view.ProcessImageActivity;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import io.fotoapparat.Fotoapparat;
import io.fotoapparat.capability.Capabilities;
import io.fotoapparat.configuration.UpdateConfiguration;
import io.fotoapparat.error.CameraErrorListener;
import io.fotoapparat.exception.camera.CameraException;
import io.fotoapparat.parameter.Flash;
import io.fotoapparat.parameter.Resolution;
import io.fotoapparat.parameter.Zoom;
import io.fotoapparat.result.WhenDoneListener;
import io.fotoapparat.view.CameraView;
import io.fotoapparat.view.FocusView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

import static io.fotoapparat.selector.FlashSelectorsKt.off;
import static io.fotoapparat.selector.FlashSelectorsKt.torch;
import static io.fotoapparat.selector.FocusModeSelectorsKt.autoFocus;
import static io.fotoapparat.selector.FocusModeSelectorsKt.continuousFocusPicture;
import static io.fotoapparat.selector.FocusModeSelectorsKt.fixed;
import static io.fotoapparat.selector.LensPositionSelectorsKt.back;
import static io.fotoapparat.selector.SelectorsKt.firstAvailable;

public class CameraViewActivity extends AppCompatActivity implements View.OnClickListener, CameraViewOptionRecyclerViewAdapter.CameraViewOptionListener {

  /**
   * Request code for ProcessImageActivity, opened from the preview thumbnail; onActivityResult
   * matches on it, while crop results come back under the literal 100.
   */
  public static int PROCESS_IMAGE_REQUEST_CODE = 10001;
  private CameraView cameraView;
  private FocusView focusView;
  private AppCompatImageView imageCapture;
  private AppCompatImageView imageFlash;
  private AppCompatImageView imageCapturePreview;
  private AppCompatImageView imageClose;
  private AppCompatImageView imageHD;
  private ConstraintLayout constraintImagePreview;
  private AppCompatTextView textViewCaptureCount;
  private ProgressBar progressBar;
  private View pinchToZoomView;
  /**
   * Flash state toggled by imageFlash; it picks the flash selector sent to the camera and the icon
   * drawn by updatePresentState.
   */
  private Boolean isFlashOn = false;
  /**
   * Read from the IS_DOCUMENT_ACTIVITY extra; it is passed on to the cropper and the processor,
   * and it decides whether a finished processing result returns RESULT_OK or clears the pictures.
   */
  private boolean isFromDocumentScreen = false;
  private String folder = "";
  private Fotoapparat fotoapparat;
  private DiscreteScrollView discretScrollView;
  private CameraViewOptionRecyclerViewAdapter cameraViewOptionRecyclerViewAdapter;
  /**
   * Widest-to-narrowest zoom ratio reported by the camera, set in adjustViewsVisibility; it is the
   * upper bound for mZoom.
   */
  private float mMaxZoom;
  /**
   * Current zoom as a factor of the widest view, kept within 1 to mMaxZoom by setZoom; pinch
   * gestures multiply it.
   */
  private float mZoom = 1;
  public ScaleGestureDetector scaleGestureDetector;
  public Zoom.VariableZoom cameraZoom;
  /**
   * Stays false until the camera reports variable zoom, so pinching before capabilities arrive, or
   * on a fixed-zoom camera, changes nothing.
   */
  private boolean zoomable = false;
  /**
   * Guards the read-clamp-write of mZoom in setZoom.
   */
  private final Object mCameraLock = new Object();
  private CodeScannerView codeScannerView;
  /**
   * Fixed-list resolutions that the camera also supports, sorted largest first; it is filled by
   * filterResolutionList and shown in the HD popup.
   */
  public List<ResolutionModel> displayResolutionList = new ArrayList<>();
  /**
   * True only when displayResolutionList has two or more entries, that is, when there is an actual
   * choice to offer; it governs whether imageHD is shown.
   */
  public boolean supportResolution = false;
  /**
   * Carries the delayed camera start posted by onStart, so that onStop can cancel it before it
   * runs.
   */
  private final Handler startHandler = new Handler();

  /**
   * Builds the launch intent; the two extra keys must match the ones read back in initView.
   */
  public static Intent getIntentInstance(Context context, boolean isDocument,String folderName) {
    Intent intent = new Intent(context, CameraViewActivity.class);
    intent.putExtra("IS_DOCUMENT_ACTIVITY", isDocument);
    intent.putExtra("folder",folderName);
    return intent;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_camera_view);
    initView();

  }
  /**
   * Reads the launch extras, binds the views, builds the QR reader and the Fotoapparat instance,
   * and wires the touch, click and mode-switch listeners. The photo camera is only configured
   * here; it is started later from onStart or startDocScanner.
   */
  private void initView() {
    isFromDocumentScreen = getIntent().getBooleanExtra("IS_DOCUMENT_ACTIVITY", false);
    folder = getIntent().getStringExtra("folder");
    alertQRCodeScanResult = new AlertQRCodeScanResult();
    cameraViewOptionRecyclerViewAdapter = new CameraViewOptionRecyclerViewAdapter(getCameraOptionsList(), this);
      cameraView = findViewById(R.id.cameraView);
    focusView = findViewById(R.id.focusView);
    imageCapture = findViewById(R.id.imageCapture);
    imageFlash = findViewById(R.id.imageFlash);
    imageCapturePreview = findViewById(R.id.imageCapturePreview);
    imageClose = findViewById(R.id.imageClose);
    constraintImagePreview = findViewById(R.id.constraintImagePreview);
    textViewCaptureCount = findViewById(R.id.textViewCaptureCount);
    progressBar = findViewById(R.id.progressBar);
    pinchToZoomView = findViewById(R.id.pinchToZoomView);
    imageHD = findViewById(R.id.imageHD);
    discretScrollView = findViewById(R.id.discretScrollView);
    codeScannerView = findViewById(R.id.codeScannerView);
    discretScrollView.setAdapter(cameraViewOptionRecyclerViewAdapter);

    initQRCodeReader();

    // Focus falls back from continuous picture focus to auto to fixed, whichever the camera offers
    // first, and flash starts off.
    fotoapparat = Fotoapparat
            .with(this)
            .into(cameraView)
            .focusView(focusView)
            .lensPosition(back())
            .focusMode(firstAvailable(
                    continuousFocusPicture(),
                    autoFocus(),
                    fixed()
            ))
            .flash(firstAvailable(
                    off()
            ))
            .cameraErrorCallback(new CameraErrorListener() {
              @Override
              public void onError(@NotNull CameraException e) {
                Timber.e(e.toString());
              }
            })
            .photoResolution(new Function1<Iterable<Resolution>, Resolution>() {
              @Override
              public Resolution invoke(Iterable<Resolution> iterable) {
                List<Resolution> list = convertToPictureResolution(iterable);
                sortResolutionList(list);
                return getDefaultPictureResolution(list);
              }

            })
            .build();


    // Touches on the overlay go to both the pinch detector and the tap-to-focus view; returning
    // true consumes them. The detector is assigned just below, which is before any touch can
    // arrive.
    pinchToZoomView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        scaleGestureDetector.onTouchEvent(event);
        focusView.onTouchEvent(event);
        return true;
      }
    });

    scaleGestureDetector = new ScaleGestureDetector(this, new ScaleGestureDetector.OnScaleGestureListener() {
      @Override
      public boolean onScale(ScaleGestureDetector detector) {
        // Each scale step multiplies the current zoom by the frame's scale factor, so repeated
        // small steps compound into the overall pinch.
        onZoom(detector.getScaleFactor(), false);
        return true;
      }

      @Override
      public boolean onScaleBegin(ScaleGestureDetector detector) {
        onZoom(detector.getScaleFactor(), true);
        return true;
      }

      @Override
      public void onScaleEnd(ScaleGestureDetector detector) {

      }

    });

    imageCapture.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        takePicture();
      }
    });

    imageFlash.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        UpdateConfiguration.Builder builder = UpdateConfiguration.builder();
        isFlashOn = !isFlashOn;
        // When turning on, torch is used if available, otherwise off; turning off always selects
        // off.
        Function1<Iterable<Flash>, Flash> flashValue = isFlashOn ? firstAvailable(torch(), off()) : off();
        fotoapparat.updateConfiguration(builder
                .flash(flashValue)
                .build());

        updatePresentState();
      }
    });

    discretScrollView.addScrollStateChangeListener(new DiscreteScrollView.ScrollStateChangeListener<RecyclerView.ViewHolder>() {
      @Override
      public void onScrollStart(@NonNull RecyclerView.ViewHolder currentItemHolder, int adapterPosition) {

      }

      @Override
      public void onScrollEnd(@NonNull RecyclerView.ViewHolder currentItemHolder, int adapterPosition) {

        // Keeps exactly one option marked selected, the one the scroll settled on, before the
        // adapter redraws.
        for (int i = 0; i < cameraViewOptionRecyclerViewAdapter.listOfOptions.size(); i++) {
          cameraViewOptionRecyclerViewAdapter.listOfOptions.get(i).setSelected(false);

        }
        cameraViewOptionRecyclerViewAdapter.listOfOptions.get(adapterPosition).setSelected(true);
        cameraViewOptionRecyclerViewAdapter.notifyDataSetChanged();
        // Picks the mode by comparing the option title with the string resources; the QR title
        // starts the reader, and the camera title or any other title falls back to the photo
        // camera.
        if (cameraViewOptionRecyclerViewAdapter.listOfOptions.get(adapterPosition).getTitle().equals(getString(R.string.camera_title))) {
          startDocScanner();
        }else if(cameraViewOptionRecyclerViewAdapter.listOfOptions.get(adapterPosition).getTitle().equals(getString(R.string.qr_code_title))){
          startQRCodeReader();
        }else{
          startDocScanner();
        }
      }

      @Override
      public void onScroll(float scrollPosition, int currentPosition, int newPosition, @Nullable RecyclerView.ViewHolder currentHolder, @Nullable RecyclerView.ViewHolder newCurrent) {

      }
    });

    updatePresentState();
    imageClose.setOnClickListener(this);
    constraintImagePreview.setOnClickListener(this);
    imageHD.setOnClickListener(this);

  }

  /**
   * Shows the spinner and writes the next photo to a timestamped temp JPEG, for example
   * temp_1700000000000.jpg, under pictures/<storage folder>/<temp folder>. When the save finishes,
   * it refreshes the counters, opens the cropper on that path and hides the spinner.
   */
  private void takePicture() {
    progressBar.setVisibility(View.VISIBLE);
    // The storage folder comes from the default shared preferences, while the "type" flag below
    // goes to the "GarneMex" file.
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
    String storageDir = prefs.getString("storage_folder", PresenterScanner.FOLDER_NAME);
    File dir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + storageDir + "/" + PresenterScanner.TEMP_PICTURE);
    // mkdirs creates any missing parent folders along the path as well.
    if (!dir.exists()) {
      dir.mkdirs();
    }
    long timeStamp = System.currentTimeMillis();

      String imageFileName = "temp_" + String.valueOf(timeStamp);
      String finalPathCamera = dir.getAbsolutePath() + "/" + imageFileName + ".jpg";
      this.getSharedPreferences("GarneMex", MODE_PRIVATE).edit().putInt("type", 1).commit();

      File file =new File(finalPathCamera);
      try {
          // A failure here is only printed; the capture still goes ahead and saves to the same
          // path.
          file.createNewFile();
      } catch (IOException e) {
          e.printStackTrace();
      }
      fotoapparat.takePicture()
        .saveToFile(file)
        .whenDone(new WhenDoneListener<Unit>() {
          @Override
          public void whenDone(@org.jetbrains.annotations.Nullable Unit unit) {
              // The completion callback is not tied to the main thread, so view updates and the
              // activity launch are posted to it.
              CameraViewActivity.this.runOnUiThread(new Runnable() {
              @Override
              public void run() {
                updatePresentState();
                startImageCropActivity(finalPathCamera);
                progressBar.setVisibility(View.GONE);
              }
            });
          }
        });
  }

  /**
   * Copies the camera's iterable of sizes into a list so that it can be sorted in place.
   */
  public List<Resolution> convertToPictureResolution(Iterable<Resolution> iterable) {
    List<Resolution> list = new ArrayList<>();
    Iterator<Resolution> iterator = iterable.iterator();
    while (iterator.hasNext()) {
      Resolution resolution = iterator.next();
      list.add(resolution);
    }

    return list;
  }

  /**
   * Sorts largest width first, with height breaking ties. Example: for 4000x3000 against 3264x2448
   * the result is (3264-4000)*10 + (2448-3000) = -7912, so 4000x3000 comes first.
   */
  public void sortResolutionList(List<Resolution> list) {
    Collections.sort(list, new Comparator<Resolution>() {
      @Override
      public int compare(Resolution o1, Resolution o2) {
        return (o2.width - o1.width) * 10 + (o2.height - o1.height);
      }
    });
  }

  /**
   * The preview thumbnail and count appear only while the shared bitmap list is non-empty; for
   * three pictures the badge reads "3".
   */
  private void updatePresentState() {
    if (PresenterScanner.listOfBitmaps.size() > 0) {
      constraintImagePreview.setVisibility(View.VISIBLE);
      textViewCaptureCount.setVisibility(View.VISIBLE);
      textViewCaptureCount.setText(String.valueOf(PresenterScanner.listOfBitmaps.size()));
    } else {
      constraintImagePreview.setVisibility(View.GONE);
      textViewCaptureCount.setVisibility(View.GONE);
    }
    imageFlash.setImageResource(isFlashOn ? R.drawable.ic_flash_24_white : R.drawable.ic_flash_off_white_24);
  }

  private void startImageCropActivity(String path) {
    // Request code 100 brings the cropper's result back into onActivityResult, where the newest
    // bitmap becomes the thumbnail.
    startActivityForResult(SimpleDocumentScannerActivity.startScanner(this, path, "", false,isFromDocumentScreen), 100);
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.constraintImagePreview) {
        startActivityForResult(ProcessImageActivity.newIntentInstance(this, isFromDocumentScreen,folder), PROCESS_IMAGE_REQUEST_CODE);
    } else if (id == R.id.imageClose) {
        // With no pictures captured, close finishes at once; otherwise the user must confirm,
        // because discarding recycles every bitmap and empties the shared list before finishing.
        if (PresenterScanner.listOfBitmaps.size() > 0) {
          AlertDialog.Builder builder = new AlertDialog.Builder(this);
          builder.setMessage("Captured pictures can't be restored after quitting.\nAre you sure to discard the pictures?")
                  .setPositiveButton("Discard", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                      if (PresenterScanner.listOfBitmaps != null) {
                        for (int i = 0; i < PresenterScanner.listOfBitmaps.size(); i++) {
                          PresenterScanner.listOfBitmaps.get(i).recycle();
                        }
                        PresenterScanner.listOfBitmaps.clear();
                      }
                      finish();
                    }
                  })
                  .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                      dialog.dismiss();
                    }
                  });
          AlertDialog alertDialog = builder.create();
          alertDialog.show();
        } else {
          finish();
        }
    } else if (id == R.id.imageHD) {
        // A stored 0 for width and height means no resolution has been chosen yet.
        int width = getSharedPreferences("GarneMex", MODE_PRIVATE).getInt(Constants.SharePrefConstant.INSTANCE.getRESOLUTION_WIDTH(),0);
        int height = getSharedPreferences("GarneMex", MODE_PRIVATE).getInt(Constants.SharePrefConstant.INSTANCE.getRESOLUTION_HEIGHT(),0);
        ArrayList<ResolutionModel> resolutionList = new ArrayList<>();
        for (int i =0;i<displayResolutionList.size();i++) {
          Resolution resolution = displayResolutionList.get(i).getResolution();
          boolean isChecked = (resolution.width == width && resolution.height == height);
          // Marks the entry that matches the stored size as checked. With nothing stored (0 x 0)
          // the first entry, which is the largest, is checked instead, mirroring
          // getDefaultPictureResolution's fallback.
          if(i == 0 && width == 0 && height == 0){
            resolutionList.add(new ResolutionModel(displayResolutionList.get(i).getTitle(),new Resolution(resolution.width, resolution.height), true,false));
          }else {
            resolutionList.add(new ResolutionModel(displayResolutionList.get(i).getTitle(),new Resolution(resolution.width, resolution.height), isChecked,false));
          }
        }

        ResolutionPopUp.Companion.showPopup(this, imageHD, resolutionList, null, new Function1<Resolution, Unit>() {
          @Override
          public Unit invoke(Resolution resolution) {
            // The chosen size is persisted and pushed to the running camera.
            setPictureResolution(resolution);
            return null;
          }
        });
    }
  }

  @Override
  public void onBackPressed() {

    // Pressing back discards the captured pictures without asking, unlike the close button.
    PresenterScanner.clearAllBitmaps();
    finish();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 100 && resultCode == RESULT_OK) {
      if (PresenterScanner.listOfBitmaps.size() > 0) {
          // Shows the most recently added bitmap, the last index of the shared list, as the
          // thumbnail.
          imageCapturePreview.setImageBitmap(PresenterScanner.listOfBitmaps.get(PresenterScanner.listOfBitmaps.size() - 1));
        updatePresentState();
      }
    } else if (requestCode == PROCESS_IMAGE_REQUEST_CODE && resultCode == RESULT_OK) {
      // After processing, a caller that came from the document screen gets RESULT_OK; otherwise
      // the flow behaves like back, clearing the pictures and finishing.
      if(isFromDocumentScreen){
        setResult(RESULT_OK);
        finish();
      }else{
        onBackPressed();
      }

    }
  }

  /**
   * Waits for the camera's capabilities, then enables pinch zoom when zoom is variable and
   * rebuilds the offered resolution list, showing imageHD only when more than one size is offered.
   */
  private void adjustViewsVisibility() {
    fotoapparat.getCapabilities().whenAvailable(new Function1<Capabilities, Unit>() {
      @Override
      public Unit invoke(Capabilities capabilities) {
        if (capabilities != null) {

          Zoom zoom = capabilities.getZoom();
          if (zoom != null && zoom instanceof Zoom.VariableZoom) {
            zoomable = true;
            cameraZoom = (Zoom.VariableZoom) zoom;
            // The ratio at the highest zoom index divided by the ratio at index 0 gives the
            // maximum factor; ratios of 100 and 400 give mMaxZoom = 4.
            mMaxZoom = (float) cameraZoom.getZoomRatios().get(cameraZoom.getMaxZoom()) / cameraZoom.getZoomRatios().get(0);
            // Reapplies the current mZoom against the new range, so a zoom level survives a camera
            // restart.
            updateZoom();
          }

          Set<Resolution> resolutionSet = capabilities.getPictureResolutions();
          // Cleared before refilling, so a camera reporting no sizes leaves an empty list and
          // supportResolution false.
          displayResolutionList.clear();
          if(resolutionSet != null && resolutionSet.size() > 0){
            filterResolutionList(resolutionSet);
          }
          supportResolution = displayResolutionList != null && displayResolutionList.size() > 1;


          if (supportResolution) {
            imageHD.setVisibility(View.VISIBLE);
          } else {
            imageHD.setVisibility(View.INVISIBLE);
          }
        }
        updatePresentState();
        return null;
      }
    });
  }

  /**
   * Keeps only the fixed-list entries whose width and height the camera reports, then sorts them
   * largest first. Example: reported sizes 4000x3000, 1920x1080 and 1280x960 yield 11M and 1M
   * (1280 x 960); 1920x1080 has no fixed entry and is dropped.
   */
  private void filterResolutionList(Set<Resolution> resolutionSet){
    List<Resolution> displayList = new ArrayList<>(resolutionSet);
    List<ResolutionModel> fixedResolutionList = new ArrayList<>(fixedResolutionList());
    for(int i =0;i<displayList.size();i++){
      for(int j =0;j<fixedResolutionList.size();j++){
        if(fixedResolutionList.get(j).getResolution().width ==  displayList.get(i).width &&
                fixedResolutionList.get(j).getResolution().height ==  displayList.get(i).height){
          displayResolutionList.add(fixedResolutionList.get(j));
        }
      }
    }

    if(displayResolutionList != null && displayResolutionList.size() > 0) {
      Collections.sort(displayResolutionList, new Comparator<ResolutionModel>() {
        @Override
        public int compare(ResolutionModel o1, ResolutionModel o2) {
          return (o2.getResolution().width - o1.getResolution().width) * 10 + (o2.getResolution().height- o1.getResolution().height);
        }
      });
    }
  }

  /**
   * Builds the twelve named sizes the popup may offer, in descending width order, each titled with
   * a label and its dimensions, such as "8M (3264 x 2448)".
   */
  private List<ResolutionModel> fixedResolutionList(){
    List<ResolutionModel> fixedResolutionList = new ArrayList<>();

    Resolution resolution15M = new Resolution(4608, 3456);
    ResolutionModel resolutionModel15M =  new ResolutionModel();
    String title15M = "15M ("+resolution15M.width+" x "+resolution15M.height+")";
    resolutionModel15M.setResolution(resolution15M);
    resolutionModel15M.setTitle(title15M);
    fixedResolutionList.add(resolutionModel15M);

    Resolution resolution12M = new Resolution(4160, 3120);
    ResolutionModel resolutionModel12M =  new ResolutionModel();
    String title12M = "12M ("+resolution12M.width+" x "+resolution12M.height+")";
    resolutionModel12M.setResolution(resolution12M);
    resolutionModel12M.setTitle(title12M);
    fixedResolutionList.add(resolutionModel12M);

    Resolution resolution11M = new Resolution(4000, 3000);
    ResolutionModel resolutionModel11M =  new ResolutionModel();
    String title11M = "11M ("+resolution11M.width+" x "+resolution11M.height+")";
    resolutionModel11M.setResolution(resolution11M);
    resolutionModel11M.setTitle(title11M);
    fixedResolutionList.add(resolutionModel11M);

    Resolution resolution8M = new Resolution(3264, 2448);
    ResolutionModel resolutionModel8M =  new ResolutionModel();
    String title8M = "8M ("+resolution8M.width+" x "+resolution8M.height+")";
    resolutionModel8M.setResolution(resolution8M);
    resolutionModel8M.setTitle(title8M);
    fixedResolutionList.add(resolutionModel8M);

    Resolution resolution7M = new Resolution(3200, 2400);
    ResolutionModel resolutionModel7M =  new ResolutionModel();
    String title7M = "7M ("+resolution7M.width+" x "+resolution7M.height+")";
    resolutionModel7M.setResolution(resolution7M);
    resolutionModel7M.setTitle(title7M);
    fixedResolutionList.add(resolutionModel7M);

    Resolution resolution5M = new Resolution(2592, 1944);
    ResolutionModel resolutionModel5M =  new ResolutionModel();
    String title5M = "5M ("+resolution5M.width+" x "+resolution5M.height+")";
    resolutionModel5M.setResolution(resolution5M);
    resolutionModel5M.setTitle(title5M);
    fixedResolutionList.add(resolutionModel5M);

    Resolution resolution4M = new Resolution(2304, 1728);
    ResolutionModel resolutionModel4M =  new ResolutionModel();
    String title4M = "4M ("+resolution4M.width+" x "+resolution4M.height+")";
    resolutionModel4M.setResolution(resolution4M);
    resolutionModel4M.setTitle(title4M);
    fixedResolutionList.add(resolutionModel4M);

    Resolution resolution3MA = new Resolution(2048, 1536);
    ResolutionModel resolutionModel3MA =  new ResolutionModel();
    String title3MA = "3M ("+resolution3MA.width+" x "+resolution3MA.height+")";
    resolutionModel3MA.setResolution(resolution3MA);
    resolutionModel3MA.setTitle(title3MA);
    fixedResolutionList.add(resolutionModel3MA);

    Resolution resolution3MB = new Resolution(1920, 1440);
    ResolutionModel resolutionModel3MB =  new ResolutionModel();
    String title3MB = "3M ("+resolution3MB.width+" x "+resolution3MB.height+")";
    resolutionModel3MB.setResolution(resolution3MB);
    resolutionModel3MB.setTitle(title3MB);
    fixedResolutionList.add(resolutionModel3MB);

    Resolution resolution1MA = new Resolution(1440, 1080);
    ResolutionModel resolutionModel1MA =  new ResolutionModel();
    String title1MA = "1M ("+resolution1MA.width+" x "+resolution1MA.height+")";
    resolutionModel1MA.setResolution(resolution1MA);
    resolutionModel1MA.setTitle(title1MA);
    fixedResolutionList.add(resolutionModel1MA);

    Resolution resolution1MB = new Resolution(1280, 960);
    ResolutionModel resolutionModel1MB =  new ResolutionModel();
    String title1MB = "1M ("+resolution1MB.width+" x "+resolution1MB.height+")";
    resolutionModel1MB.setResolution(resolution1MB);
    resolutionModel1MB.setTitle(title1MB);
    fixedResolutionList.add(resolutionModel1MB);

    Resolution resolution768K = new Resolution(1024, 768);
    ResolutionModel resolutionModel768K =  new ResolutionModel();
    String title768K = "768K ("+resolution768K.width+" x "+resolution768K.height+")";
    resolutionModel768K.setResolution(resolution768K);
    resolutionModel768K.setTitle(title768K);
    fixedResolutionList.add(resolutionModel768K);

    return fixedResolutionList;
  }

  /**
   * Stores the choice in the same preference keys that getDefaultPictureResolution and the HD
   * popup read, then replaces the photo resolution selector with one that always returns the
   * chosen size.
   */
  private void setPictureResolution(Resolution resolution) {
    this.getSharedPreferences("GarneMex", MODE_PRIVATE).edit().putInt(Constants.SharePrefConstant.INSTANCE.getRESOLUTION_WIDTH(), resolution.width).commit();
    this.getSharedPreferences("GarneMex", MODE_PRIVATE).edit().putInt(Constants.SharePrefConstant.INSTANCE.getRESOLUTION_HEIGHT(), resolution.height).commit();
    fotoapparat.updateConfiguration(UpdateConfiguration.builder()
            .photoResolution(new Function1<Iterable<Resolution>, Resolution>() {
              @Override
              public Resolution invoke(Iterable<Resolution> iterable) {
                return new Resolution(resolution.width, resolution.height);
              }

            }).build());
    fotoapparat.stop();
    fotoapparat.start();
  }

  /**
   * Returns the entry equal to the stored width and height, else the first entry, which is the
   * largest once the list has been sorted; an empty list returns null.
   */
  public Resolution getDefaultPictureResolution(List<Resolution> list) {
    int width = this.getSharedPreferences("GarneMex", MODE_PRIVATE).getInt(Constants.SharePrefConstant.INSTANCE.getRESOLUTION_WIDTH(), 0);
    int height = this.getSharedPreferences("GarneMex", MODE_PRIVATE).getInt(Constants.SharePrefConstant.INSTANCE.getRESOLUTION_HEIGHT(), 0);
    if (list.size() <= 0) {
      return null;
    }

    for (Resolution res : list) {
      if (res.width == width && res.height == height) {
        return res;
      }
    }

    return list.get(0);
  }

  private void updateZoom() {
    // Maps the zoom factor onto the 0 to 1 scale Fotoapparat takes: with mMaxZoom 4 and mZoom 2.5,
    // (2.5-1)/(4-1) = 0.5.
    fotoapparat.setZoom((mZoom - 1) / (mMaxZoom - 1));
  }

  private void onZoom(float scaleFactor, boolean begin) {
    setZoom(mZoom *scaleFactor);
  }

  private void setZoom(float zoom){
    if(zoomable){
      synchronized (mCameraLock) {
        // Clamps to the camera's range; at mZoom 3 with a scale of 1.5 and mMaxZoom 4, the request
        // of 4.5 becomes 4.
        if (zoom < 1) {
          zoom = 1;
        }

        if (zoom > mMaxZoom) {
          zoom = mMaxZoom;
        }

        // Skips a camera update when clamping leaves the value unchanged, for example when
        // pinching out while already at the maximum.
        if (mZoom != zoom) {
          mZoom = zoom;
          updateZoom();
        }
      }
    }
  }

  /**
   * Two modes, photo first and preselected; their titles are the strings that onScrollEnd and
   * onItemClicks compare against to pick a mode.
   */
  private ArrayList<CameraOptionsModel> getCameraOptionsList() {
    ArrayList<CameraOptionsModel> list = new ArrayList<>();

    CameraOptionsModel cameraOptionsModel1 = new CameraOptionsModel();
    cameraOptionsModel1.setTitle(getString(R.string.camera_title));
    cameraOptionsModel1.setSelected(true);
    list.add(cameraOptionsModel1);

    CameraOptionsModel cameraOptionsModel2 = new CameraOptionsModel();
    cameraOptionsModel2.setTitle(getString(R.string.qr_code_title));
    list.add(cameraOptionsModel2);
    return  list;
  }

  /**
   * Switches to photo mode. The QR reader releases the camera only if it was the visible mode,
   * then the photo preview, shutter and thumbnail are restored; imageHD reappears only when a
   * resolution choice exists.
   */
  private void startDocScanner(){
    if(codeScannerView.getVisibility() == View.VISIBLE){
      codeScanner.releaseResources();
    }
    codeScannerView.setVisibility(View.GONE);
    cameraView.setVisibility(View.VISIBLE);
    if(fotoapparat != null) {
      fotoapparat.start();
    }
    imageCapture.setVisibility(View.VISIBLE);
    if(supportResolution){
      imageHD.setVisibility(View.VISIBLE);
    }
    if(PresenterScanner.listOfBitmaps.size() >0){
      constraintImagePreview.setVisibility(View.VISIBLE);
    }else{
      constraintImagePreview.setVisibility(View.GONE);
    }
  }
  private CodeScanner codeScanner = null;
  private AlertQRCodeScanResult alertQRCodeScanResult = null;
  /**
   * Sets up the reader on the back camera for all formats, with safe autofocus and single-scan
   * mode. A decoded result shows an alert offering to open the text as a URL or copy it.
   */
  private  void initQRCodeReader(){
    codeScanner = new CodeScanner(this, codeScannerView);

    codeScanner.setCamera(CodeScanner.CAMERA_BACK);
    codeScanner.setFormats(CodeScanner.ALL_FORMATS);
    codeScanner.setAutoFocusMode(AutoFocusMode.SAFE);
    codeScanner.setScanMode(ScanMode.SINGLE);
    codeScanner.setAutoFocusEnabled(true);
    codeScanner.setFlashEnabled(false);
    codeScanner.setDecodeCallback(new DecodeCallback() {
      @Override
      public void onDecoded(@NonNull final Result result) {
          CameraViewActivity.this.runOnUiThread(new Runnable() {

              @Override
              public void run() {
                  // The if covers only showAlert, so a second decode while the alert is open shows
                  // nothing new, yet the preview below is still restarted.
                  if(!alertQRCodeScanResult.isShowing())
                  alertQRCodeScanResult.showAlert(CameraViewActivity.this, result.getText(),

                          isValidURL(result.getText())? getString(R.string.open_url):getString(R.string.copy),
                          getString(R.string.cancel), true, new Function1<Unit, Unit>() {
                              @Override
                              public Unit invoke(Unit unit) {
                                  // Web URLs open in a viewer, given http:// when they have no
                                  // scheme; any other text is copied to the clipboard.
                                  if(isValidURL(result.getText())){
                                      // A scheme of http, https or rtsp in any letter case is kept
                                      // as is.
                                      String url = result.getText().matches("(?i)(https?|rtsp)://.*") ? result.getText() : "http://" + result.getText();
                                      Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                      startActivity(i);
                                  }else {
                                      ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                      // Both the clip label and the clip text are the scanned
                                      // text.
                                      ClipData clip = ClipData.newPlainText(result.getText(), result.getText());
                                      clipboard.setPrimaryClip(clip);
                                  }
                                  return null;
                              }
                          }, new Function1<Unit, Unit>() {
                              @Override
                              public Unit invoke(Unit unit) {

                                  return null;
                              }
                          });
                  // ScanMode.SINGLE stops after one decode, so the preview is started again to
                  // keep scanning.
                  codeScanner.startPreview();
              }
          });
      }
    });

  }

  /**
   * Switches to QR mode. The photo camera is stopped before the reader starts its preview, so only
   * one of them holds the back camera, and capture-only controls are hidden.
   */
  private void startQRCodeReader(){
    if(fotoapparat != null){
      fotoapparat.stop();
    }
    codeScannerView.setVisibility(View.VISIBLE);
    cameraView.setVisibility(View.GONE);
    imageCapture.setVisibility(View.INVISIBLE);
    // The resolution choice restarts the photo camera, so it is hidden while the scanner runs.
    imageHD.setVisibility(View.INVISIBLE);
    constraintImagePreview.setVisibility(View.GONE);
    codeScanner.startPreview();
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Starts the photo camera only when photo mode is showing, so returning to QR mode leaves it
    // stopped. The start runs 100 ms later and then rereads capabilities to refresh the zoom range
    // and resolution list.
    if(fotoapparat != null && cameraView.getVisibility() == View.VISIBLE) {
      startHandler.postDelayed(new Runnable() {
        @Override
        public void run() {
          fotoapparat.start();
          adjustViewsVisibility();
        }
      }, 100);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Restarts the reader's preview only in QR mode; photo mode is restarted from onStart.
    if(codeScannerView.getVisibility() == View.VISIBLE) {
      codeScanner.startPreview();
    }
  }

  @Override
  public void onPause() {
    // Frees the camera held in QR mode; onResume starts the preview again.
    if(codeScannerView.getVisibility() == View.VISIBLE) {
      codeScanner.releaseResources();
    }
    super.onPause();
  }

  @Override
  protected void onStop() {
    // Frees the camera whenever the screen is hidden, dropping a start still pending; onStart
    // starts it again.
    startHandler.removeCallbacksAndMessages(null);
    if(fotoapparat != null) {
      fotoapparat.stop();
    }
    super.onStop();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  /**
   * True only when the whole text matches Patterns.WEB_URL. The same test picks both the alert's
   * button label and the action taken on confirm.
   */
  boolean isValidURL(String url) {
    return Patterns.WEB_URL.matcher(url).matches();
  }

  /**
   * Handles a tap on a mode option the same way as a finished scroll: it scrolls the picker to
   * that position, marks only that option selected and starts the matching mode, with photo mode
   * as the fallback.
   */
  @Override
  public void onItemClicks(int position) {

      for (int i = 0; i < cameraViewOptionRecyclerViewAdapter.listOfOptions.size(); i++) {
          cameraViewOptionRecyclerViewAdapter.listOfOptions.get(i).setSelected(false);

      }

      discretScrollView.scrollToPosition(position);
        cameraViewOptionRecyclerViewAdapter.listOfOptions.get(position).setSelected(true);
        cameraViewOptionRecyclerViewAdapter.notifyDataSetChanged();
        if (cameraViewOptionRecyclerViewAdapter.listOfOptions.get(position).getTitle().equals(getString(R.string.camera_title))) {
          startDocScanner();
        }else if(cameraViewOptionRecyclerViewAdapter.listOfOptions.get(position).getTitle().equals(getString(R.string.qr_code_title))){
          startQRCodeReader();
        }else{
          startDocScanner();
        }

  }
}
