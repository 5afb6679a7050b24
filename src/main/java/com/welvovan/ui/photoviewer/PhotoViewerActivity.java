/*
 * Shows the files passed in the launching intent as swipeable pages, opening at the intent's
 * "position" extra. The "files" list and this activity are handed to an AnalyticsSink, which is
 * set as the ViewPager's adapter. The TabLayout is then linked to the pager, and the close button
 * gets a SwitchClickListener.
 */
package com.welvovan.ui.photoviewer;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.viewpager.widget.ViewPager;

import com.peldelin.aremote.R;
import com.google.android.material.tabs.TabLayout;

import app.clicks.r_2;

import java.util.ArrayList;

import pager.AnalyticsSink;

import unnamed.SwitchClickListener;

public class PhotoViewerActivity extends r_2 {
    public ArrayList files;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public static final int DEFAULT_POSITION = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photoviewer_activity);
        int position = getIntent().getIntExtra("position", DEFAULT_POSITION);
        this.files = (ArrayList) getIntent().getSerializableExtra("files");
        // A missing "files" extra becomes an empty list, so the adapter and the size check below
        // never see null.
        if (this.files == null) {
            this.files = new ArrayList();
        }
        this.viewPager = (ViewPager) this.findViewById(R.id.pager);
        this.tabLayout = (TabLayout) this.findViewById(R.id.tabPageIndicator);
        ((ImageButton) findViewById(R.id.btnClose)).setOnClickListener(new SwitchClickListener(14, this));
        this.getIntent().getExtras();
        AnalyticsSink adapter = new AnalyticsSink();
        adapter.activity = this;
        adapter.files = this.files;
        this.viewPager.setAdapter(adapter);
        // Passing false builds the tabs from the adapter now; they are not rebuilt if its data set
        // changes later.
        this.tabLayout.setupWithViewPager(this.viewPager, false);
        // The tab strip is hidden for zero or one file.
        if (this.files.size() <= 1) {
            this.tabLayout.setVisibility(View.GONE);
        }
        // This runs after setAdapter so the pager has pages to move to; with no "position" extra
        // it opens the first page (0).
        this.viewPager.setCurrentItem(position);
    }
}
