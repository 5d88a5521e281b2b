/*
 * Lets the user pick a gallery photo into the editor view, shows three lists of drawable
 * thumbnails through their adapters, and saves what the view currently draws. onCreate asks for
 * permissions only when PermissionUtils reports some missing, and it does not wait for an answer
 * before wiring the lists and both buttons to onClick. Picking goes out through
 * startActivityForResult with PICK_IMAGE and comes back in onActivityResult, which loads the
 * returned URI into editorImage. Saving renders editorImage into a bitmap, writes it as a PNG and
 * hands the file's path to ResultActivity.
 */
package photo.frames.romantic;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import photo.frames.romantic.adapter.FilterAdapter;
import photo.frames.romantic.adapter.FrameAdapter;
import photo.frames.romantic.adapter.StickerAdapter;
import photo.frames.romantic.utils.PermissionUtils;

/** The start screen: picks a photo, lists filters, frames and stickers, and saves the picture. */
public class ImageEditorActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code that onActivityResult matches before it accepts a picked photo.
     */
    static final int PICK_IMAGE = 1;
    static final int REQUEST_PERMISSIONS = 2;

    /**
     * Drawable ids for the three lists, passed to their adapters in this order.
     */
    Integer[] filterImage = {R.drawable.filter_1, R.drawable.filter_2};
    Integer[] frameImage = {R.drawable.frame_1, R.drawable.frame_2};
    Integer[] stickerImage = {R.drawable.sticker_1, R.drawable.sticker_2};

    ImageView editorImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_editor_activity);
        if (!PermissionUtils.isPermissionGranted(this)) {
            ActivityCompat.requestPermissions(this, PermissionUtils.mustHavePermissions, REQUEST_PERMISSIONS);
        }
        editorImage = findViewById(R.id.editorImage);
        ((RecyclerView) findViewById(R.id.filterList)).setAdapter(new FilterAdapter(this, filterImage));
        ((RecyclerView) findViewById(R.id.frameList)).setAdapter(new FrameAdapter(this, frameImage));
        ((RecyclerView) findViewById(R.id.stickerList)).setAdapter(new StickerAdapter(this, stickerImage));
        findViewById(R.id.btnGallery).setOnClickListener(this);
        findViewById(R.id.btnSave).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Clicks from any other view match no case and do nothing.
        switch (view.getId()) {
            case R.id.btnGallery:
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
                break;
            case R.id.btnSave:
                saveImage();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result leaves the current picture in place.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            editorImage.setImageURI(data.getData());
        }
    }

    /** Writes the picture view as a PNG into the files folder, which the FileProvider covers. */
    void saveImage() {
        // The bitmap takes the view's current size, so the view must already be laid out;
        // Bitmap.createBitmap throws on a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(editorImage.getWidth(), editorImage.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing the view captures the photo as scaled and shown, together with the view's
        // background, not the photo file at its own resolution.
        editorImage.draw(new Canvas(bitmap));
        // The millisecond timestamp gives each save a new file, so earlier saves are kept.
        File file = new File(getFilesDir(), "frame_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Toast.makeText(this, "Could not save the picture", Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent(this, ResultActivity.class);
        // The extra named imageUri holds a plain file path, not a URI string.
        intent.putExtra("imageUri", file.getPath());
        startActivity(intent);
    }
}
