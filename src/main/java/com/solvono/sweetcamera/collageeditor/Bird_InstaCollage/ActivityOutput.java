/*
 * Shows the finished collage image, taken from the EditorState singleton, and shares it to other
 * apps. onCreate loads a native ad only when connected, shows the file through Glide with caching
 * turned off, and binds the buttons. The share buttons call shareTo with code strings: "1" opens a
 * general chooser, and "2", "3" and "4" target WhatsApp, Facebook and Instagram. shareTo also
 * handles "7", a "Set As" chooser. Each branch wraps imageFile in a FileProvider content URI under
 * the authority package name plus ".provider".
 */
package com.solvono.sweetcamera.collageeditor.Bird_InstaCollage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.solvono.sweetcamera.collageeditor.Activity.Bits_HomeActivity;
import com.solvono.sweetcamera.collageeditor.R;

import app.segment.EditorState;
import app.collage.OutputAdListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

public class ActivityOutput extends AppCompatActivity {
    public ImageView outputImage,backButton,shareButton,whatsappButton,facebookButton,instagramButton;
    public File imageFile;
    public TextView titleText;

    public NativeAd nativeAd;
    public NativeAdLayout nativeAdLayout;
    // adView is the banner app.collage.OutputAdListener fills; adContainer the one its twin in
    // app.collage.listeners fills.
    public LinearLayout adContainer, adView;

    /**
     * option is compared with equals, so a null code throws NullPointerException, and an unknown
     * code such as "5" does nothing. Each branch catches any exception, for example a missing
     * target app or a URI that cannot be built, and prints its stack trace.
     */
    public void shareTo(String option) {
        Uri uri;
        if (!option.equals("1")) {

            if (option.equals("2")) {
                try {
                    // getUriForFile needs a FileProvider registered under this authority whose
                    // paths cover the file; otherwise it throws IllegalArgumentException, which
                    // the catch below handles.
                    uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", this.imageFile);
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("image/png");
                    // The text extra is this app's Play Store listing link, built from its package
                    // name.
                    share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
                    // setPackage limits the intent to WhatsApp; if that app is missing,
                    // startActivity throws ActivityNotFoundException.
                    share.setPackage("com.whatsapp");
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    startActivity(share);

                } catch (Exception e) {
                    e.printStackTrace();

                    // This toast appears for any exception in the block, including a URI failure,
                    // not only for a missing app.
                    Toast.makeText(this, "Whatsapp App not found.Please intsall it", Toast.LENGTH_SHORT).show();
                }
            } else if (option.equals("3")) {
                try {
                    uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", this.imageFile);
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("image/png");
                    share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
                    // Works the same way as the WhatsApp branch, but the intent is limited to the
                    // Facebook package.
                    share.setPackage("com.facebook.katana");
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    startActivity(share);

                } catch (Exception e) {
                    e.printStackTrace();

                    Toast.makeText(this, "Facebook App not found.Please intsall it", Toast.LENGTH_SHORT).show();
                }
            } else if (option.equals("4")) {
                try {

                    uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", this.imageFile);
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("image/png");
                    share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
                    // Works the same way, but the intent is limited to the Instagram package.
                    share.setPackage("com.instagram.android");
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    startActivity(share);

                } catch (Exception e) {
                    e.printStackTrace();

                    Toast.makeText(this, "Instagram App not found.Please intsall it", Toast.LENGTH_SHORT).show();
                }
            } else if (option.equals("7")) {
                try {

                    uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", this.imageFile);
                    // ACTION_ATTACH_DATA asks another app to use the image, for example as
                    // wallpaper or a contact photo. This branch labels it image/jpg, while the
                    // share branches use image/png.
                    Intent setAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    setAsIntent.setDataAndType(uri, "image/jpg");
                    setAsIntent.putExtra("mimeType", "image/jpg");
                    // The receiving app may read the content URI.
                    setAsIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(setAsIntent, "Set As"));

                } catch (Exception e) {
                    // This branch shows no toast on failure; it only prints the stack trace.
                    e.printStackTrace();
                }
            }
        } else {
            try {
                uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", this.imageFile);
                // With no package set, the chooser offers any app that accepts ACTION_SEND with an
                // image/png stream.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                sendIntent.setType("image/png");
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
                // Starts the chooser for a result with request code 33.
                startActivityForResult(Intent.createChooser(sendIntent, "Share File"), 33);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_output);

        // Without a connection no ad is requested, and nativeAd stays null.
        if (Bits_HomeActivity.isNetworkConnected(this)) {
            nativeAd = new NativeAd(this, this.getResources().getString(R.string.Fb_Native));
            OutputAdListener callback=new OutputAdListener(this);
            nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(callback).build());
        }

        this.outputImage = findViewById(R.id.Imgoutput);
        this.backButton = findViewById(R.id.Imgback);
        this.shareButton = findViewById(R.id.Slshare);
        this.whatsappButton = findViewById(R.id.Slwhtsup);
        this.facebookButton = findViewById(R.id.Slfb);
        this.instagramButton = findViewById(R.id.Slinsta);
        try {
            // The output file comes from the EditorState singleton, so it must be set before this
            // screen starts. If loading the image fails, the exception is caught, and imageFile
            // may still be null for later shares.
            this.imageFile = EditorState.getInstance().imageFile;
            // The file is loaded in full each time, with no disk or memory caching.
            Glide.with(this).load(this.imageFile).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(this.outputImage);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // The back button behaves like the system back button and closes this screen.
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ActivityOutput.this.onBackPressed();
            }
        });
        // The button-to-code mapping here must match the branches in shareTo.
        this.facebookButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ActivityOutput.this.shareTo("3");
            }
        });
        this.instagramButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ActivityOutput.this.shareTo("4");
            }
        });
        this.shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ActivityOutput.this.shareTo("1");
            }
        });
        this.whatsappButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ActivityOutput.this.shareTo("2");
            }
        });
    }
}
