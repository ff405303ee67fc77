/*
 * Builds a fragment whose entire view is a ViewPager created in code, then fills it through a
 * state-saving pager adapter that runs on this fragment's child fragment manager. Subclasses
 * supply the pages through getItem and getFragmentCount, which the inner adapter simply forwards
 * to, and setupViewPager is called only after the adapter is attached.
 */
package com.dravotix.android.mongo.base;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravotix.android.mongo.R;

/**
 * <p>
 * 嵌套多个Fragment的Fragment
 * </p>
 *
 */

public abstract class MongoViewPagerFragment extends MongoFragment {
    public ViewPager mViewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViewPager = new ViewPager(getActivity());
        // The fixed id is what onViewCreated looks the pager up by, and a
        // FragmentStatePagerAdapter needs its container to have an id to add page fragments into
        // it.
        mViewPager.setId(R.id.view_pager);

        return mViewPager;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewPager = (ViewPager) view.findViewById(R.id.view_pager);
        mViewPager.setAdapter(new ViewPagerAdapter(getChildFragmentManager()));
        setupViewPager(mViewPager);
    }

    public abstract void setupViewPager(ViewPager viewPager);

    public abstract Fragment getItem(int position);

    public abstract int getFragmentCount();

    class ViewPagerAdapter extends FragmentStatePagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            fragment = MongoViewPagerFragment.this.getItem(position);

            return fragment;
        }

        @Override
        public int getCount() {
            return MongoViewPagerFragment.this.getFragmentCount();
        }
    }
}
