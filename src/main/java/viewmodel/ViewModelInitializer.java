package viewmodel;

import androidx.lifecycle.f0_2;

import kotlin.jvm.functions.Function1;

public final class ViewModelInitializer {
    public final Function1 initializer;
    public final Class viewModelClass;

    /**
     * Creates a {@link ViewModelInitializer} that will be used for creating the
     * {@code viewModelClass} with the {@link CreationExtrasCopy}; its initializer is
     * {@link f0_2#f}.
     *
     * @param viewModelClass class of the view model the {@link ViewModelInitializer} works with
     */
    public ViewModelInitializer(
            final Class viewModelClass
    ) {
        // Every instance gets the same shared initializer; only viewModelClass distinguishes
        // instances.
        final f0_2 f = f0_2.f;
        this.viewModelClass = viewModelClass;
        this.initializer = f;
    }
}
