/*
 * Hosts three result tabs in a child frame and switches among them by button id. onActivityCreated
 * opens tab 1 and registers this fragment through setRightMenuListener. onPageChanged maps the
 * three tab buttons to tabs 1 to 3 and forwards the mail and delete ids to the current content
 * fragment. currentTab and contentFragment record what is shown, so selecting the same tab again
 * does nothing.
 */
package com.selrolia.all.ui.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.selrolia.all.ui.fragments.items.CompareFragment;
import com.selrolia.all.ui.fragments.items.GraphFragment;
import com.selrolia.all.ui.fragments.items.JournalFragment;
import com.selrolia.vision.ru.R;

public final class MeasureResultsFragment extends BaseLoadingFragment
{
	/**
	 * -1 matches no tab, so the first showTab call always builds a fragment.
	 */
	private int currentTab = -1;
	private ContentFragment contentFragment;

	@Override
	public final void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		showTab(1);
		mainActivity.setRightMenuListener(this);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		final View view = inflater.inflate(R.layout.fragment_mesuare_results, container, false);

		ButterKnife.inject(this, view);

		return view;
	}

	@Override
	public final void onPageChanged(int id)
	{
		switch (id)
		{
			case R.id.btnTabGraph:
				showTab(1);
				break;
			case R.id.btnTabJournal:
				showTab(2);
				break;
			case R.id.btnTabData:
				showTab(3);
				break;
			case R.id.btnRightMenuMail:
			case R.id.btnRightMenuDel:
				// contentFragment is first set by showTab in onActivityCreated, so these ids can
				// reach it only after that has run.
				contentFragment.onPageChanged(id);
				break;
		}

	}

	@Override
	public final void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);

		setUserVisibleHint(true);
	}

	/**
	 * Вкладки: 1 - график, 2 - журнал, 3 - данные
	 */
	private boolean showTab(int newTab)
	{
		int mask;

		Fragment f;

		boolean shown = false;

		// The fragment is rebuilt only when the tab changes or nothing is shown yet. For example,
		// choosing 2 after 1 replaces the frame with a new JournalFragment, passes mask 46 to
		// setTabFlags and returns true; choosing 2 again returns false. Values outside 1 to 3
		// throw, and the new fragment must implement ContentFragment or the cast fails.
		if (currentTab != newTab || contentFragment == null)
		{
			switch (newTab)
			{
				case 1:
					mask = 43;
					f = new GraphFragment();
					break;

				case 2:
					mask = 46;
					f = JournalFragment.newInstance();
					break;

				case 3:
					mask = 58;
					f = new CompareFragment();
					break;

				default:
					throw new IllegalArgumentException("newtab=" + newTab);
			}

			currentTab = newTab;

			contentFragment = (ContentFragment) f;

			getChildFragmentManager().beginTransaction().replace(R.id.measureContentFrame, f).commit();

			mainActivity.setTabFlags(mask);

			shown = true;
		}

		return shown;
	}
}
