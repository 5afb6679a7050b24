package com.peldelin.aremote.appv1.remote;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

import errors.ErrorType;
import i0.f0_2;
import i0.x0_2;

import java.util.WeakHashMap;

/**
 * kind is fixed by the constructor used: 0 for a RemoteSyncCallback result with a string, 1 for a
 * SwipeDismissBehavior and its view.
 */
public final class CallbackTask implements Runnable {
	public final Object target;
	public final Object value;
	public final boolean success;
	public final int kind;

	public CallbackTask( RemoteSyncCallback target, boolean success, String result ) {
		this.kind = 0;
		this.target = target;
		this.success = success;
		this.value = result;
	}

	public CallbackTask( SwipeDismissBehavior target, View value, boolean notUsed ) {
		this.kind = 1;
		this.target = target;
		this.value = value;
		this.success = notUsed;
	}

	@Override
	public final void run() {
		switch( this.kind ) {
			// A false success reports TokenError. When built by RemoteSyncCallback, value is then
			// null.
			case 0:
				((RemoteSyncCallback) this.target).callback.onResult( this.success? ErrorType.Success : ErrorType.TokenError, (String) this.value );
				break;
			default:
				p0.e_2 dragHelper = ((SwipeDismissBehavior) this.target).a;
				// While a is non-null and g() returns true, the task passes itself and the view to
				// f_2.m. Otherwise it ends.
				if( dragHelper != null && dragHelper.g() ) {
					View view = (View) this.value;
					WeakHashMap viewMap = x0_2.a;
					f0_2.m( view, this );
				}
		}
	}
}
