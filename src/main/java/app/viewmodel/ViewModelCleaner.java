/*
 * When the ViewModel is cleared, passes each stored entry to StringUtils.consume, then nulls the
 * used slots and resets the size so the array holds no references.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;

import collection.IndexedArray;

import app.remote.util.RemoteUtils;

public final class ViewModelCleaner extends ViewModel {

	public static final RemoteUtils DEFAULT_POOL = new RemoteUtils(1);
	public final IndexedArray closeables = new IndexedArray();

	@Override
	public final void onCleared() {
		IndexedArray closeables = this.closeables;
		int size = closeables.size;
		if (size > 0) {
			for (int i = 0; i < size; i++) {
				unnamed.StringUtils.consume(closeables.values[i]);
			}
		}
		Object[] objArr = closeables.values;
		// Only the first size slots are cleared, using the count read before consuming.
		for (int i = 0; i < size; i++) {
			objArr[i] = null;
		}
		closeables.size = 0;
	}
}
