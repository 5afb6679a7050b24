/*
 * Gives the search list rows a common RecyclerView.ViewHolder base whose toString is final and
 * returns the superclass text after a Kotlin non-null check.
 */
package app.search2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

/**
 * Base ViewHolder class
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(final View itemView) {
        super(itemView);
    }

    @Override
    public final String toString() {
        final String text = super.toString();
        Intrinsics.checkNotNullExpressionValue(text, "super.toString()");
        return text;
    }
}
