package svgrender;

import android.os.AsyncTask;

import com.caverock.androidsvg.SVG;
import com.caverock.myandroidsvg.SVGImageView2;

import java.io.InputStream;

/**
 * Parses an SVG stream off the main thread for SVGImageView2.loadFile(file, true), then shows the
 * result in the view.
 */
public final class SvgLoadTask extends AsyncTask<InputStream, Void, SVG> {
    public final SVGImageView2 view;

    public SvgLoadTask(SVGImageView2 view) {
        this.view = view;
    }

    @Override
    protected SVG doInBackground(InputStream... streams) {
        return SVGImageView2.parseSvg(streams[0]);
    }

    @Override
    protected void onPostExecute(SVG svg) {
        view.svg = svg;
        view.svgDrawable = null;
        view.renderToBitmap();
    }
}
