package app.clicks;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The base activity of the photo viewer (com.welvovan.ui.photoviewer.PhotoViewerActivity): an
 * AppCompat activity, as the viewer's Material tab strip needs, with nothing of its own; the
 * viewer calls only the activity's members (onCreate, setContentView, findViewById, getIntent,
 * finish).
 */
public class r_2 extends AppCompatActivity {
}
