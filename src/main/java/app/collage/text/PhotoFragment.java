/*
 * Shows one image and then asks the editor activity to resize its screen. The image comes from the
 * "uri" argument through Glide. If reading or parsing that argument throws, the shared EditorState
 * bitmap is shown instead. Both paths post a delayed task that adds a one-shot pre-draw listener
 * and invalidates the view, so resizeScreen runs on the next draw.
 */
package app.collage.text;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.segment.EditorState;

import com.solvono.sweetcamera.collageeditor.Activity.Bird_ActivityEditor;
import com.solvono.sweetcamera.collageeditor.R;

/**
 * Shows one image, loaded from the "uri" argument or, failing that, EditorState's bitmap.
 */
public class PhotoFragment extends Fragment {
    public ImageView imageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragmentimage, container, false);
        imageView=(ImageView) rootView.findViewById(R.id.img);
        try {
            // A null arguments bundle throws here, and control goes to the bitmap fallback.
            Uri uri = Uri.parse(getArguments().getString("uri"));
            loadUri(uri);
        }
        catch (Exception e)
        {
            e.printStackTrace();
           showBitmap(EditorState.getInstance().bitmap);
        }

        return rootView;
    }

    /**
     * The bitmap is set at once and the resize hook 100 ms later. The try only covers this setup,
     * not the posted task when it runs.
     */
    public void showBitmap(Bitmap bitmap) {
        try {
            imageView.setImageBitmap(bitmap);
            // new Handler() binds to the calling thread's looper, so this must run on a thread
            // that has one, such as the main thread.
            Handler handler = new Handler();
            Runnable r = (new Runnable() {
                @Override
                public void run() {
                    imageView.getViewTreeObserver().addOnPreDrawListener(
                            new ViewTreeObserver.OnPreDrawListener() {
                                @Override
                                public boolean onPreDraw() {
                                    // Removing the listener first makes it fire once per posted
                                    // task rather than on every frame.
                                    imageView.getViewTreeObserver().removeOnPreDrawListener(this);
                                    (((Bird_ActivityEditor) getActivity())).resizeScreen();
                                    int finalHeight = imageView.getMeasuredHeight();
                                    int finalWidth = imageView.getMeasuredWidth();
                                    return true;
                                }
                            });
                    // Invalidating forces a draw, so the pre-draw listener runs even if nothing
                    // else changes.
                    imageView.invalidate();
                }
            });
            handler.postDelayed(r, 100);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Glide loads in the background and nothing here waits for it. The hook is added after a fixed
     * 500 ms delay, against 100 ms in showBitmap, where the bitmap is set synchronously.
     */
    public void loadUri(Uri uri) {
        // Load the image into the view without using the memory cache
        Glide.with(this).load(uri).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imageView);

        Handler handler = new Handler();
        Runnable r = (new Runnable() {
            @Override
            public void run() {
                imageView.getViewTreeObserver().addOnPreDrawListener(
                        new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                imageView.getViewTreeObserver().removeOnPreDrawListener(this);
                                (((Bird_ActivityEditor) getActivity())).resizeScreen();
                                int finalHeight = imageView.getMeasuredHeight();
                                int finalWidth = imageView.getMeasuredWidth();
                                return true;
                            }
                        });
                imageView.invalidate();
            }
        });
        handler.postDelayed(r, 500);
    }
}
