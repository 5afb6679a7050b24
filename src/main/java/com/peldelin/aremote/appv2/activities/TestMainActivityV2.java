/*
 * A test screen that shows an image loaded from a local database URL into ivTest, wires its button
 * to a SwitchClickListener and, on first creation only, sends a TestActivityCallback request
 * through the current shared session. Both link callbacks check their arguments for null and then
 * throw NotImplementedError.
 */
package com.peldelin.aremote.appv2.activities;

import app.stack.LinkListener;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import app.helpers.SharedHelpers;

import app.ui2.TestActivityCallback;

import com.peldelin.aremote.R;

import kotlin.NotImplementedError;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import app.image.ImageLoader;

import unnamed.SwitchClickListener;

import app.ui2.BaseActivity;

public final class TestMainActivityV2 extends BaseActivity implements LinkListener {

    public static final int DEFAULT_VALUE = 0;
    /**
     * The simple class name comes through Kotlin reflection, so it reads "TestMainActivityV2".
     */
    public final String logTag = Reflection.getOrCreateKotlinClass(TestMainActivityV2.class).getSimpleName();


    @Override
    public final void onLinkClick(String sourceIdStr, String parentId, String itemId) {
        Intrinsics.checkNotNullParameter(sourceIdStr, "sourceIdStr");
        Intrinsics.checkNotNullParameter(itemId, "itemId");
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v2_activity_test_main);
        ImageLoader.load("v4-localdb://image/17?width=600", (ImageView) findViewById(R.id.ivTest));
        ((Button) findViewById(R.id.btnTest)).setOnClickListener(new SwitchClickListener(2, this));
        // A non-null bundle means the activity is being rebuilt from saved state, so the session
        // request goes out once per fresh launch and not again after, for example, a rotation.
        if (savedInstanceState == null) {
            SharedHelpers.getCurrentSession().request(new TestActivityCallback(this, 1));
        }
    }

    @Override
    public final void onLinkLongClick(String sourceIdStr, String parentId, String artistId) {
        Intrinsics.checkNotNullParameter(sourceIdStr, "sourceIdStr");
        Intrinsics.checkNotNullParameter(artistId, "artistId");
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }
}
