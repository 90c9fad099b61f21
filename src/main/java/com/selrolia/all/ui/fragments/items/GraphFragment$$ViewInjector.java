/*
 * Binds a GraphFragment's views to its fields and click handlers through a ButterKnife Finder.
 * inject looks up each id in source and throws IllegalStateException, naming the id and its field
 * or method, when a view is missing. It then casts the view and stores it, and attaches the click
 * listeners. reset clears the stored fields afterwards.
 */
package com.selrolia.all.ui.fragments.items;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.selrolia.vision.ru.R;

public class GraphFragment$$ViewInjector {

    /**
     * Lookups run in a fixed order, and the first missing view throws. Fields assigned before that
     * view stay set, and later views are neither bound nor given listeners.
     */
    public static void inject(Finder finder, GraphFragment target, Object source) {
      View view;

      view = finder.findById(source, R.id.tvGraph0);
      // Each check reports the numeric resource id in its message, because the id name is not
      // available at runtime.
      if (view == null) {
          throw new IllegalStateException("Required view with id '" +
            R.id.tvGraph0 + "' for field 'tvGraph0' was not found. If this view is optional add '@Optional' annotation.");
      }

      // The cast throws ClassCastException if the layout puts a view of another type under this
      // id.
      target.tvGraph0 = (TextView) view;

      view = finder.findById(source, R.id.graph1);
      if (view == null) {
          throw new IllegalStateException("Required view with id '" +
            R.id.graph1 + "' for field 'graph1' was not found. If this view is optional add '@Optional' annotation.");
      }

      target.graph1 = (ViewGroup) view;

      // The list is looked up by the platform id android.R.id.list, not by an app id.
      view = finder.findById(source, android.R.id.list);
      if (view == null) {
          throw new IllegalStateException("Required view with id '" +
            android.R.id.list + "' for field 'list' was not found. If this view is optional add '@Optional' annotation.");
      }

      target.list = (ListView) view;

      view = finder.findById(source, R.id.filterDataToday);
      if (view == null) {
          throw new IllegalStateException("Required view with id '" +
            R.id.filterDataToday + "' for field 'viewFilter' and method 'onSetFilter' was not found. If this view is optional add '@Optional' annotation.");
      }

      // The today filter view is both stored and given a listener. GraphFragment later reuses
      // viewFilter for whichever filter is currently selected.
      target.viewFilter = view;
      // Each filter view gets its own FilterClickListener instance holding the same target.
      view.setOnClickListener(new FilterClickListener(target));

      view = finder.findById(source, R.id.graph2);
      if (view == null) {
          throw new IllegalStateException("Required view with id '" +
            R.id.graph2 + "' for field 'graph2' was not found. If this view is optional add '@Optional' annotation.");
      }

      target.graph2 = (ViewGroup) view;

      view = finder.findById(source, R.id.tvGraph2);
      if (view == null) {
          throw new IllegalStateException("Required view with id '" +
            R.id.tvGraph2 + "' for field 'tvGraph2' was not found. If this view is optional add '@Optional' annotation.");
      }

      target.tvGraph2 = (TextView) view;

      view = finder.findById(source, R.id.graph0);
      if (view == null) {
          throw new IllegalStateException("Required view with id '" +
            R.id.graph0 + "' for field 'graph0' was not found. If this view is optional add '@Optional' annotation.");
      }

      target.graph0 = (ViewGroup) view;

      view = finder.findById(source, R.id.tvGraph1);
      if (view == null) {
          throw new IllegalStateException("Required view with id '" +
            R.id.tvGraph1 + "' for field 'tvGraph1' was not found. If this view is optional add '@Optional' annotation.");
      }

      target.tvGraph1 = (TextView) view;

      view = finder.findById(source, R.id.graphBlock);
      if (view == null) {
          throw new IllegalStateException("Required view with id '" +
            R.id.graphBlock + "' for field 'graphBlock' was not found. If this view is optional add '@Optional' annotation.");
      }

      target.graphBlock = (ViewGroup) view;

      // btnToUp and btnToDown have no fields and only get listeners; both share one listener
      // class, as the filter views do.
      view = finder.findById(source, R.id.btnToUp);
      if (view == null) {
          throw new IllegalStateException("Required view with id '" +
            R.id.btnToUp + "' for method 'scrollTo' was not found. If this view is optional add '@Optional' annotation.");
      }

      view.setOnClickListener(new ScrollClickListener(target));
      // The down button gets its own ScrollClickListener. scrollTo receives the clicked view,
      // which lets it tell the two buttons apart.
      view = finder.findById(source, R.id.btnToDown);
      if (view == null) {
          throw new IllegalStateException("Required view with id '" +
            R.id.btnToDown + "' for method 'scrollTo' was not found. If this view is optional add '@Optional' annotation.");
      }

      view.setOnClickListener(new ScrollClickListener(target));
      // The remaining six filter views are not kept in fields, only given listeners. For any of
      // them to be shown as selected, GraphFragment must assign it to viewFilter.
      view = finder.findById(source, R.id.filterDataWeek);
      if (view == null) {
          throw new IllegalStateException("Required view with id '" +
            R.id.filterDataWeek + "' for method 'onSetFilter' was not found. If this view is optional add '@Optional' annotation.");
      }

      view.setOnClickListener(new FilterClickListener(target));
      view = finder.findById(source, R.id.filterDataMonth);
      if (view == null) {
          throw new IllegalStateException("Required view with id '" +
            R.id.filterDataMonth + "' for method 'onSetFilter' was not found. If this view is optional add '@Optional' annotation.");
      }

      view.setOnClickListener(new FilterClickListener(target));
      view = finder.findById(source, R.id.filterData3Month);
      if (view == null) {
          throw new IllegalStateException("Required view with id '" +
            R.id.filterData3Month + "' for method 'onSetFilter' was not found. If this view is optional add '@Optional' annotation.");
      }

      view.setOnClickListener(new FilterClickListener(target));
      view = finder.findById(source, R.id.filterData6Month);
      if (view == null) {
          throw new IllegalStateException("Required view with id '" +
            R.id.filterData6Month + "' for method 'onSetFilter' was not found. If this view is optional add '@Optional' annotation.");
      }

      view.setOnClickListener(new FilterClickListener(target));
      view = finder.findById(source, R.id.filterData9Month);
      if (view == null) {
          throw new IllegalStateException("Required view with id '" +
            R.id.filterData9Month + "' for method 'onSetFilter' was not found. If this view is optional add '@Optional' annotation.");
      }

      view.setOnClickListener(new FilterClickListener(target));
      view = finder.findById(source, R.id.filterDataYear);
      if (view == null) {
          throw new IllegalStateException("Required view with id '" +
            R.id.filterDataYear + "' for method 'onSetFilter' was not found. If this view is optional add '@Optional' annotation.");
      }

      view.setOnClickListener(new FilterClickListener(target));
    }

    /**
     * Clears the nine fields that inject set. The click listeners stay on the views.
     */
    public static void reset(GraphFragment target) {
      target.tvGraph0 = null;
      target.graph1 = null;
      target.list = null;
      target.viewFilter = null;
      target.graph2 = null;
      target.tvGraph2 = null;
      target.graph0 = null;
      target.tvGraph1 = null;
      target.graphBlock = null;
    }
}
