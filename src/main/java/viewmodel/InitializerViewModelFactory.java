package viewmodel;

import androidx.lifecycle.j0_2;
import androidx.lifecycle.l0_2;

/**
 * A {@link l0_2} which uses {@link ViewModelInitializer} to create
 * {@link j0_2}s. Each {@link ViewModelInitializer} delegates its
 * {@link ViewModelInitializer#initializer} to {@link ViewModelInitializer#viewModelClass} in
 * {@link #c}.
 *
 */
public final class InitializerViewModelFactory implements l0_2 {
    public final ViewModelInitializer[] initializers;

    /**
     * Constructs an {@link l0_2} to be used to create
     * {@link j0_2}s using the parameter {@code initializers}.
     *
     * @param initializers A vararg of {@link ViewModelInitializer} to delegate the creation of a
     *                     {@link j0_2}
     */
    public InitializerViewModelFactory(final ViewModelInitializer... initializers) {
       kotlin.jvm.internal.Intrinsics.checkNotNullParameter(initializers, "initializers");
        this.initializers = initializers;
    }

    @Override
    public final j0_2 b(final Class modelClass) {
        // Only the extras overload works; the class-only form always throws.
        throw new UnsupportedOperationException(
                "Factory.create(String) is unsupported.  This Factory requires "
                        + "`CreationExtras` to be passed into `create` method."
        );
    }

    @Override
    public final j0_2 c(
            final Class modelClass,
            final CreationExtrasCopy extras
    ) {

        j0_2 value = null;
        // The loop does not stop at a match. Every matching initializer is invoked and only the
        // last result is kept. A non-j0_2 result resets value to null, even if an earlier match
        // succeeded.
        for (final ViewModelInitializer initializer : initializers) {
            if (kotlin.jvm.internal.Intrinsics.areEqual(initializer.viewModelClass, modelClass)) {
                final Object invokeObj = initializer.initializer.invoke(extras);
                final j0_2 v = (invokeObj instanceof j0_2) ? (j0_2) invokeObj : null;
                value = v;
            }
        }
        // No match, or a last match that yields no j0_2, ends in IllegalArgumentException.
        if (value != null) {
            return value;
        } else {
            throw new IllegalArgumentException("No initializer set for given class "
                    + modelClass.getName());
        }

    }
}
