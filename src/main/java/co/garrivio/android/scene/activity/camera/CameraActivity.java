package co.garrivio.android.scene.activity.camera;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.View;

import app.support.FileStorage;

import co.garrivio.android.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes one photo with the back camera for the account-opening web page. The JPEG is saved in the
 * card-saving folder and its path is returned as extra "path" with RESULT_OK. Back, or a camera
 * that can't be opened or a photo that can't be saved, returns RESULT_CANCELED.
 */
public class CameraActivity extends Activity implements SurfaceHolder.Callback {

    private Camera camera = null;
    private SquareCameraPreview preview = null;
    private boolean isSurfaceReady = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);

        preview = (SquareCameraPreview) findViewById(R.id.camera_preview);
        preview.getHolder().addCallback(this);

        findViewById(R.id.button_take_picture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (camera == null) {
                    return;
                }
                // One shot only: the button stays off until the result is returned.
                v.setEnabled(false);
                preview.setIsFocusReady(false);
                camera.takePicture(null, null, new Camera.PictureCallback() {
                    @Override
                    public void onPictureTaken(byte[] data, Camera camera) {
                        savePicture(data);
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            finish();
            return;
        }
        // The screen is portrait, so both the preview and the saved JPEG are turned a quarter.
        camera.setDisplayOrientation(90);
        Camera.Parameters params = camera.getParameters();
        params.setRotation(90);
        camera.setParameters(params);
        preview.setCamera(camera);
        if (isSurfaceReady) {
            startPreview(preview.getHolder());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            preview.setIsFocusReady(false);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void startPreview(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            preview.setIsFocusReady(true);
        } catch (IOException e) {
            finish();
        }
    }

    private void savePicture(byte[] data) {
        File dir = new File(FileStorage.getCardSavingPath(this));
        dir.mkdirs();
        File file = new File(dir, "card_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream os = new FileOutputStream(file);
            try {
                os.write(data);
            } finally {
                os.close();
            }
        } catch (IOException e) {
            finish();
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("path", file.getAbsolutePath());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        isSurfaceReady = true;
        if (camera != null) {
            startPreview(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        isSurfaceReady = false;
    }
}
