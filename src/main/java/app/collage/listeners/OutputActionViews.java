/*
 * Binds the output screen's views through the activity window's decor view. It stores the output
 * image and title text on the activity, keeps the five buttons in its own fields, and gives each
 * button a listener built from this holder and the activity.
 */
package app.collage.listeners;

import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvono.sweetcamera.collageeditor.Bird_InstaCollage.ActivityOutput;
import com.solvono.sweetcamera.collageeditor.R;

public class OutputActionViews {
    public View backButton;
    public View facebookButton;
    public View instagramButton;
    public View shareButton;
    public View whatsappButton;

    public OutputActionViews(ActivityOutput output) {
        // Has to run after the activity's content view is set; before that, findViewById returns
        // null and the setOnClickListener calls throw.
        Window window = output.getWindow();
        View content = window.getDecorView();
        output.outputImage = (ImageView) content.findViewById(R.id.Imgoutput);
        backButton = content.findViewById(R.id.Imgback);
        ((ImageView) content.findViewById(R.id.Imgback)).setOnClickListener(new OutputBackListener(this, output));
        output.titleText = (TextView) content.findViewById(R.id.TvTitle);
        shareButton = content.findViewById(R.id.Slshare);
        shareButton.setOnClickListener(new ShareClickListener(this, output));
        whatsappButton = content.findViewById(R.id.Slwhtsup);
        whatsappButton.setOnClickListener(new WhatsappClickListener(this, output));
        facebookButton = content.findViewById(R.id.Slfb);
        facebookButton.setOnClickListener(new FacebookClickListener(this, output));
        instagramButton = content.findViewById(R.id.Slinsta);
        instagramButton.setOnClickListener(new InstagramClickListener(this, output));
    }
}
