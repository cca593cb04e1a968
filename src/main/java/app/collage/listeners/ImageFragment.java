/*
 * Fragment that inflates an image view and shows the bitmap held by the shared EditorState. It
 * then schedules ImageDrawRunnable so the host activity is notified after layout.
 */
package app.collage.listeners;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.segment.EditorState;
import com.solvono.sweetcamera.collageeditor.R;

public class ImageFragment extends Fragment {

    public ImageView imageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragmentimage, container, false);
        imageView = view.findViewById(R.id.img);
        Bitmap bitmap;
        bitmap = EditorState.getInstance().bitmap;
        // Any exception here is printed, and the inflated view is still returned.
        try {
            imageView.setImageBitmap(bitmap);
            // The no-argument Handler uses the main looper that runs onCreateView, and the 100 ms
            // delay runs the listener setup after the view is returned.
            new Handler().postDelayed(new ImageDrawRunnable(this), 100);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return view;
    }
}
