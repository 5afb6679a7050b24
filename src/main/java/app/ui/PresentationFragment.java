/*
 * Shows a header for an entity: title, album count, cover image, and an HTML description whose
 * album and artist links become in-app links. All content comes from the fragment arguments read
 * in onCreateView. The cover first shows a theme placeholder, rounded when ARG_IMAGE_ROUNDED is
 * set, and ImageLoader then loads the real image into the same view. The host activity must
 * implement FragmentListener, which is held only between attach and detach.
 */
package app.ui;

import app.image.BitmapUtils;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;


import app.image.ImageLoader;
import unnamed.StringUtils;
import theme.ThemeUtils;

import com.peldelin.aremote.R;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;

public class PresentationFragment extends BaseFragment2 {
    public FragmentListener listener;
    public TextView titleView;
    public TextView albumView;
    public TextView descriptionView;
    public ImageView coverView;
    public String description;
    public String albumCount;
    public String imageUri;
    public boolean imageRounded;
    public String title;

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Any other context fails attachment with a RuntimeException whose message names that
        // context.
        if (context instanceof FragmentListener) {
            this.listener = (FragmentListener) context;
            return;
        }
        throw new RuntimeException(StringUtils.join(context, new StringBuilder(), " must implement OnFragmentInteractionListener"));
    }

    @Override // app.ui.BaseFragment2
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        BaseBundle arguments = getArguments();
        if (arguments != null) {
            this.description = arguments.getString("ARG_DESCRIPTION");
            this.imageUri = getArguments().getString("ARG_IMAGE_URI");
            this.imageRounded = getArguments().getBoolean("ARG_IMAGE_ROUNDED");
            this.albumCount = getArguments().getString("ARG_ALBUM_COUNT");
            this.title = getArguments().getString("ARG_TITLE");
        }
        View inflate = layoutInflater.inflate(R.layout.fragment_presentation, viewGroup, false);
        this.titleView = (TextView) inflate.findViewById(R.id.tvTitle);
        this.albumView = (TextView) inflate.findViewById(R.id.tvAlbum);
        this.descriptionView = (TextView) inflate.findViewById(R.id.tvDescription);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.iv_cover);
        this.coverView = imageView;
        int placeholderAttr = R.attr.placeholder_player_big;
        if (this.imageRounded) {
            // For a rounded cover, the placeholder drawable is decoded to a bitmap so it can be
            // rounded to match the image that replaces it.
            Bitmap decodeResource = BitmapFactory.decodeResource(getContext().getResources(), ThemeUtils.resolveResourceId(getContext(), placeholderAttr));
            decodeResource.getWidth();
            this.coverView.setImageBitmap(BitmapUtils.toRoundedBitmap(decodeResource, true));
        } else {
            imageView.setImageResource(ThemeUtils.resolveResourceId(getContext(), placeholderAttr));
        }
        // Called after the placeholder is set, so the placeholder is in the view before this load
        // starts.
        ImageLoader.loadImage(this.imageUri, this.coverView, this.imageRounded, null);
        TextView textView = this.descriptionView;
        String html = this.description;
        // API 24 and later take an explicit legacy flag; older versions use the one-argument form.
        CharSequence sequence = Build.VERSION.SDK_INT >= 24 ? Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(html);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(sequence);
        // getSpans returns a copy, so swapping spans inside the loop does not upset the iteration.
        for (URLSpan urlSpan : (URLSpan[]) spannableStringBuilder.getSpans(0, sequence.length(), URLSpan.class)) {
            int spanStart = spannableStringBuilder.getSpanStart(urlSpan);
            int spanEnd = spannableStringBuilder.getSpanEnd(urlSpan);
            int spanFlags = spannableStringBuilder.getSpanFlags(urlSpan);
            try {
                URI uri = new URI(urlSpan.getURL());
                String lowerCase = uri.getScheme() != null ? uri.getScheme().toLowerCase(Locale.ROOT) : null;
                if (lowerCase != null && lowerCase.length() != 0) {
                    // Backslashes are stripped from the host before it is reused as the scheme of
                    // the in-app link.
                    String replace = uri.getHost() != null ? uri.getHost().replace("\\", "") : null;
                    if (replace != null && replace.length() != 0) {
                        String path = uri.getPath();
                        if (path.length() > 1 && path.substring(0, 1).equals("/")) {
                            path = path.substring(1);
                        }
                        // album and artist links are rewritten to in-app links
                        EntityLinkSpan entityLinkSpan = null;
                        if (lowerCase.equals("albumid")) {
                            entityLinkSpan = new EntityLinkSpan(this, replace + "://album/" + path, 0);
                        } else if (lowerCase.equals("artistid")) {
                            entityLinkSpan = new EntityLinkSpan(this, replace + "://artist/" + path, 1);
                        }
                        // Links with any other scheme, or without a scheme or host, keep their
                        // original span; a malformed URL is printed and also left as it is.
                        if (entityLinkSpan != null) {
                            // The new span takes the old one's exact range and flags.
                            spannableStringBuilder.removeSpan(urlSpan);
                            spannableStringBuilder.setSpan(entityLinkSpan, spanStart, spanEnd, spanFlags);
                        }
                    }
                }
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
        textView.setText(spannableStringBuilder);
        // LinkMovementMethod makes the link spans react to taps.
        this.descriptionView.setMovementMethod(LinkMovementMethod.getInstance());
        // A missing count also frees the row's space.
        this.albumView.setVisibility(this.albumCount != null ? View.VISIBLE : View.GONE);
        this.albumView.setText(this.albumCount);
        // Without a title, the layout's own text is left in place.
        if (this.title != null) {
            this.titleView.setText(this.title);
        }
        return inflate;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDetach() {
        super.onDetach();
        // Dropping the reference stops the fragment from holding the activity after detach.
        this.listener = null;
    }
}
