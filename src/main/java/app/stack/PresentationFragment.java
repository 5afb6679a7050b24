/*
 * Shows a presentation page: a title, an optional album count, a cover image and an HTML
 * description whose albumid and artistid links become in-app LinkSpans. The values come from the
 * fragment arguments read in onCreateView. On the tablet layout a StackHeaderBinder draws the page
 * header instead of the cover and album count, and onResume rebinds its title and buttons. The
 * host must implement both LinkListener and StackViewListener; onAttach checks this and onDetach
 * releases both references.
 */
package app.stack;

import app.image.BitmapUtils;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.remote.model.StackHeader;
import com.peldelin.aremote.appv2.remote.model.ViewStackPage;

import app.alert.BaseFragment;
import app.ui2.ToggleSettingsHost;

import app.image.ImageLoader;
import theme.ThemeUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;

public final class PresentationFragment extends BaseFragment implements ToggleSettingsHost {

    // region Properties

    public static final String TAG = kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(PresentationFragment.class).getSimpleName();

    /**
     * Both host references are set in onAttach and set back to null in onDetach.
     */
    public LinkListener listener;
    public StackViewListener stackListener;

    public TextView titleView;
    public TextView albumView;
    public TextView descriptionView;
    public ImageView coverView;

    /**
     * Filled from the arguments in onCreateView; with no arguments the strings stay null and
     * imageRounded stays false.
     */
    public String description;
    public String albumCount;
    public String imageUri;
    public boolean imageRounded;
    public String title;

    public StackHeaderBinder headerView;
    public StackHeader stackHeader;
    public ViewStackPage stackPage;
    /**
     * Passed to the tablet StackHeaderBinder as its listener for header actions.
     */
    public final ScreenDispatcher pageListener = new ScreenDispatcher(this, 0);

    /** The host's StackViewListener (stackListener), as the stack rows read it (callbacks). */
    public StackViewListener getCallbacks() {
        return stackListener;
    }

    // endregion

    // region lifecycle

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        // Each check throws, so attaching to a host that lacks either interface fails; listener is
        // already assigned when the second check throws.
        if (context instanceof LinkListener) {
            this.listener = (LinkListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }

        if (context instanceof StackViewListener) {
            stackListener = (StackViewListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement StackViewListener");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            description = arguments.getString("ARG_DESCRIPTION");
            imageUri = arguments.getString("ARG_IMAGE_URI");
            imageRounded = arguments.getBoolean("ARG_IMAGE_ROUNDED");
            albumCount = arguments.getString("ARG_ALBUM_COUNT");
            title = arguments.getString("ARG_TITLE");
            stackPage = (ViewStackPage) arguments.getParcelable("stackPage");
            // The header is taken from the parcelled page, so it is null when the page is absent
            // or has no header.
            stackHeader = stackPage != null ? stackPage.getHeader() : null;
        }

        boolean isTablet = isTablet();

        // The tablet layout is chosen here, and the branch below must match it, because only that
        // branch looks up singleViewHeader.
        View view = inflater.inflate(
                isTablet ? R.layout.v2_fragment_presentation_tablet
                        : R.layout.v2_fragment_presentation, container, false);

        titleView = (TextView) view.findViewById(R.id.tvTitle);
        albumView = (TextView) view.findViewById(R.id.tvAlbum);
        descriptionView = (TextView) view.findViewById(R.id.tvDescription);
        coverView = (ImageView) view.findViewById(R.id.iv_cover);
        ImageView coverBkgView = (ImageView) view.findViewById(R.id.iv_cover_bkg);

        if (isTablet) {
            ViewGroup headerGroup = (ViewGroup) view.findViewById(R.id.singleViewHeader);
            StackHeaderBinder binder = headerView = new StackHeaderBinder(requireContext(), headerGroup, stackHeader, stackPage,
                    null, pageListener);
            // The binder is created even without a header; updateHeader runs only when one exists.
            if (stackHeader != null) {
                binder.updateHeader(stackHeader);
            }
        } else {
            // A placeholder goes in first, rounded when the cover is to be rounded, and the
            // ImageLoader call below then loads imageUri into the same view.
            if (imageRounded) {
                Bitmap bitmap = BitmapFactory.decodeResource(requireContext().getResources(),
                        ThemeUtils.resolveResourceId(getContext(), R.attr.v2ImgPlaceholderArtist));
                Bitmap roundedBitmap;
                if (bitmap != null) {
                    bitmap.getWidth();
                    roundedBitmap = BitmapUtils.toRoundedBitmap(bitmap, true);
                } else {
                    roundedBitmap = null;
                }
                if (coverView != null) {
                    coverView.setImageBitmap(roundedBitmap);
                }
            } else {
                if (coverView != null) {
                    coverView.setImageResource(ThemeUtils.resolveResourceId(getContext(), R.attr.v2ImgPlaceholderArtist));
                }
            }

            ImageLoader.load(imageUri, coverView, imageRounded, null);

            // With no count passed, the album view is hidden (GONE); its text is set in either
            // case.
            boolean isVisible = albumCount != null;
            if (albumView != null) {
                albumView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            }
            if (albumView != null) {
                albumView.setText(albumCount);
            }
        }

        CharSequence spanned;
        // FROM_HTML_MODE_LEGACY gives the same parsing as the one-argument form used before API
        // 24.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(description, Html.FROM_HTML_MODE_LEGACY);
        } else {
            spanned = Html.fromHtml(description);
        }
        // Copied into a mutable builder so that URL spans can be swapped while the loop walks the
        // array taken from it.
        SpannableStringBuilder spannable = new SpannableStringBuilder(spanned);
        URLSpan[] urls = spannable.getSpans(0, spanned.length(), URLSpan.class);
        for (URLSpan span : urls) {
            int start = spannable.getSpanStart(span);
            int end = spannable.getSpanEnd(span);
            // Start, end and flags are saved so the replacement span covers exactly the same text
            // with the same behaviour.
            int flags = spannable.getSpanFlags(span);
            try {
                URI uri = new URI(span.getURL());
                String id = uri.getScheme() != null ? uri.getScheme().toLowerCase(Locale.ROOT) : null;
                // Links with no scheme or no host keep their original URLSpan.
                if (id == null || id.length() == 0) {
                    continue;
                }
                String artist = uri.getHost() != null ? uri.getHost().replace("\\", "") : null;
                if (artist == null || artist.length() == 0) {
                    continue;
                }
                String album = uri.getPath();
                // A path of just "/" is not stripped; index is then 0, so album and linkTitle both
                // end up empty.
                if (album.length() > 1 && album.substring(0, 1).equals("/")) {
                    album = album.substring(1);
                }
                int index = album.indexOf("/");
                // When no second slash exists, linkTitle is empty and album keeps the whole
                // remainder of the path.
                String linkTitle = index == -1 ? "" : album.substring(index + 1);
                if (index != -1) {
                    album = album.substring(0, index);
                }
                // The last argument tells album links (0) from artist links (1)
                LinkSpan link;
                // The match ignores case because id was lowercased with Locale.ROOT; links with
                // any other scheme keep their URLSpan.
                if (id.equals("albumid")) {
                    link = new LinkSpan(this, artist, album, linkTitle, 0);
                } else if (id.equals("artistid")) {
                    link = new LinkSpan(this, artist, album, linkTitle, 1);
                } else {
                    link = null;
                }
                if (link != null) {
                    // The old span is removed before the new one is set, so only the LinkSpan
                    // handles a click on that text.
                    spannable.removeSpan(span);
                    spannable.setSpan(link, start, end, flags);
                }
            } catch (URISyntaxException exception) {
                // A malformed URL only prints its stack trace; that span stays unchanged and the
                // loop moves on to the next one.
                exception.printStackTrace();
            }
        }

        descriptionView.setText(spannable);
        // LinkMovementMethod makes the spans in the TextView respond to taps.
        descriptionView.setMovementMethod(LinkMovementMethod.getInstance());

        // The title is set only when one was passed; otherwise the layout's own text stays.
        if (title != null) {
            if (titleView != null) {
                titleView.setText(title);
            }
        }

        return view;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Releasing the host references stops this fragment from calling into a host it is no
        // longer attached to.
        listener = null;
        stackListener = null;
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // headerView is created only in the tablet branch, so on phones this rebinding is skipped.
        if (stackHeader != null) {
            if (headerView != null) {
                headerView.bindTitleAndButtons(stackHeader);
            }
        }
    }

    @Override
    public final void setVisible(boolean autoModeOn) {
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final void setText(String text) {
    }

    @Override
    public final void setSelected(boolean selected) {
    }

    /**
     * Returns null rather than false, so this host reports no checked state at all.
     */
    @Override
    public final Boolean getChecked() {
        return null;
    }

    // endregion
}
