/*
 * Shows a finished image whose location arrives in the "imageUri" extra and lets the user share
 * it, go back, or return to the editor, with a medium-rectangle ad above or below it. onCreate
 * reads the path, shows the preview and registers this activity as the click listener for all
 * seven buttons. onClick builds a send intent that carries the image as a FileProvider content URI
 * plus promotional text, then sends it to one fixed app package, to a system chooser, or performs
 * back or home navigation. The ad view exists only if the network check passed in onCreate, so the
 * lifecycle overrides touch it only when it is non-null.
 */
package photo.frames.romantic;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;

import photo.frames.romantic.utils.Constant;

public class ResultActivity extends AppCompatActivity implements View.OnClickListener {

    LinearLayout btnShareWhatsapp, btnShareFace, btnShareInsta, btnShareMore, btnTwitter;
    ImageView imageBack, imageHome;

    /**
     * The same string is parsed as a URI for the preview and wrapped as a File in onClick, so it
     * has to work as both.
     */
    String compoundPath;
    ImageView previewThumb;

    /**
     * Stays null when the device was offline at creation, which is why onPause, onResume and
     * onDestroy check it first.
     */
    AdView mAdView;
    LinearLayout linearAdsBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.result_activity);
        linearAdsBanner = findViewById(R.id.linearAds);
        if (Constant.isNetworkConnected(this)) {
            addBannerAds();
        }
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            compoundPath = extras.getString("imageUri");
        }
        previewThumb = findViewById(R.id.previewThumb);
        btnShareWhatsapp = findViewById(R.id.btnShareWhatsapp);
        btnShareFace = findViewById(R.id.btnShareFace);
        btnTwitter = findViewById(R.id.btnTwitter);
        btnShareInsta = findViewById(R.id.btnShareInsta);
        btnShareMore = findViewById(R.id.btnShareMore);
        imageBack = findViewById(R.id.imageBack);
        imageHome = findViewById(R.id.imageHome);
        // If the extras were absent, compoundPath is still null at this point.
        previewThumb.setImageURI(Uri.parse(compoundPath));

        btnShareWhatsapp.setOnClickListener(this);
        btnShareFace.setOnClickListener(this);
        btnTwitter.setOnClickListener(this);
        btnShareInsta.setOnClickListener(this);
        btnShareMore.setOnClickListener(this);
        imageBack.setOnClickListener(this);
        imageHome.setOnClickListener(this);
    }

    /**
     * The view is attached to the container before loadAd, so the ad appears in place once it
     * arrives; the unit id comes from a string resource.
     */
    void addBannerAds() {
        if (Constant.isNetworkConnected(this)) {
            mAdView = new AdView(this);
            mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            mAdView.setAdUnitId(getResources().getString(R.string.admob_banner));
            AdRequest adRequest = new AdRequest.Builder().build();
            linearAdsBanner.addView(mAdView);
            mAdView.loadAd(adRequest);
        }
    }

    @Override
    public void onPause() {
        // The ad is paused before the superclass call and resumed after it, so it stops work while
        // the activity is not in front.
        if(mAdView!=null)
            mAdView.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if(mAdView!=null)
            mAdView.destroy();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // This intent is built on every click, including back and home, so getUriForFile runs
        // before the switch. It uses the package name as the provider authority and throws if no
        // provider with that authority is declared.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        File imageFile = new File(compoundPath);
        shareIntent.setType("image/*");
        String storeLink = "https://play.google.com/store/apps/details?id="+getPackageName();
        String shareText = "Created With Romantic Love Frames App.\nAndroid App Link: "+storeLink;
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(ResultActivity.this, getPackageName(), imageFile));

        switch (view.getId()) {
            case R.id.btnShareWhatsapp:
                try {
                    // setPackage limits delivery to that one app; if it is not installed,
                    // startActivity throws ActivityNotFoundException, and the catch turns that
                    // into a toast. The read-grant flag lets the receiving app open the content
                    // URI.
                    shareIntent.setPackage("com.whatsapp");
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(this, "WhatsApp is not installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.btnShareFace:
                try {
                    shareIntent.setPackage("com.facebook.katana");
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(this, "Facebook is not installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.btnTwitter:
                try {
                    shareIntent.setPackage("com.twitter.android");
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(this, "Twitter is not installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.btnShareInsta:
                try {
                    shareIntent.setPackage("com.instagram.android");
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(this, "Instagram is not installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.btnShareMore:
                // Builds its own intent with the same type, text and stream but no package, and
                // createChooser lets the user pick any app that accepts image sends.
                Intent intentShareAll = new Intent(Intent.ACTION_SEND);
                File file = new File(compoundPath);
                intentShareAll.setType("image/*");
                String storeLinkAll = "https://play.google.com/store/apps/details?id="+getPackageName();
                String shareTextAll = "Created With Romantic Love Frames App.\nAndroid App Link: "+storeLinkAll;
                intentShareAll.putExtra(Intent.EXTRA_TEXT, shareTextAll);
                intentShareAll.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(ResultActivity.this, getPackageName(), file));
                startActivity(Intent.createChooser(intentShareAll, "Share Image using"));
                break;
            case R.id.imageBack:
                onBackPressed();
                break;
            case R.id.imageHome:
                Intent intentHome = new Intent(this, ImageEditorActivity.class);
                // With CLEAR_TOP and SINGLE_TOP, an editor already in the back stack is brought
                // forward, the activities above it including this one are finished, and that
                // instance gets the intent through onNewIntent instead of being recreated.
                intentHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intentHome);
                break;
        }
    }
}
