/*
 * Binds MainActivity's view fields to views found through a ButterKnife finder, attaches click
 * listeners, and clears those fields again. inject looks up eighteen views one after another. For
 * each one it throws IllegalStateException if the finder returns null, and otherwise stores the
 * view in the target field, casting it to TextView or ImageView where the field needs that type.
 * For the twelve clickable views it also sets a click listener constructed with the target. reset
 * writes null into the same eighteen fields.
 */
package com.selrolia.all.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selrolia.vision.ru.R;

/**
 * A class calling methods to bind the fields and methods of a class to their respective
 * views and actions.
 */
public class MainActivity$$ViewInjector {

    /**
     * Call the injection method on a given target class.
     */
    public static void inject(ButterKnife.Finder finder, final com.selrolia.all.ui.MainActivity target, Object source) {
        // Field injection.
        View view;
    
        // Lookups run in this fixed order and stop at the first missing view. The exception leaves
        // every field assigned by the earlier blocks set, with its listener attached, while the
        // later fields keep whatever value they had before.
        view = finder.findById(source, R.id.imBtnScreenHelp);
        if (view == null) {
            // The message names the field and its handler, so a layout without this id fails here
            // during injection with a readable cause rather than a NullPointerException on first
            // use.
            throw new IllegalStateException("Required view with id '2131296264' for field 'imBtnScreenHelp' and method 'onClickMainMenuBtn' was not found. If this view is optional add '@Optional' annotation.");
        }
        // Stored as a plain View with no cast, so any widget type carrying this id is accepted.
        target.imBtnScreenHelp = view;
        // A new listener object is built for each view, each one holding the same target, so the
        // clickable views do not share one instance.
        view.setOnClickListener(new MainMenuClickListener(target));

        view = finder.findById(source, R.id.btnRightMenuMail);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296271' for field 'btnRightMenuMail' and method 'onClickRightMenuBtn' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.btnRightMenuMail = view;
        view.setOnClickListener(new RightMenuClickListener(target));

        view = finder.findById(source, R.id.tvMainUserInfo);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296275' for field 'tvMainUserInfo' was not found. If this view is optional add '@Optional' annotation.");
        }
        // The cast throws ClassCastException when the view with this id is not a TextView, even
        // though the null check above has already passed.
        target.tvMainUserInfo = (TextView) view;

        view = finder.findById(source, R.id.btnRightMenuDel);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296272' for field 'btnRightMenuDel' and method 'onClickRightMenuBtn' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.btnRightMenuDel = view;
        view.setOnClickListener(new RightMenuClickListener(target));

        view = finder.findById(source, R.id.imBtnScreenRunMeasure);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296266' for field 'imBtnScreenRunMeasure' and method 'onClickMainMenuBtn' was not found. If this view is optional add '@Optional' annotation.");
        }
        // The ImageView cast lets the activity call setImageResource on the run button directly. A
        // layout element of any other type fails at this line.
        target.imBtnScreenRunMeasure = (ImageView) view;
        view.setOnClickListener(new MainMenuClickListener(target));

        view = finder.findById(source, R.id.btnTabData);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296270' for field 'btnTabData' and method 'onClickRightMenuBtn' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.btnTabData = view;
        view.setOnClickListener(new RightMenuClickHandler(target));

        view = finder.findById(source, R.id.blockMainUserInfo);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296273' for field 'blockMainUserInfo' was not found. If this view is optional add '@Optional' annotation.");
        }
        // Views with no action get only the null check and the assignment, with no listener.
        target.blockMainUserInfo = view;

        view = finder.findById(source, R.id.imBtnScreenResults);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296261' for field 'imBtnScreenResults' and method 'onClickMainMenuBtn' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.imBtnScreenResults = view;
        view.setOnClickListener(new MainMenuClickHandler(target));

        view = finder.findById(source, R.id.btnTabJournal);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296269' for field 'btnTabJournal' and method 'onClickRightMenuBtn' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.btnTabJournal = view;
        view.setOnClickListener(new RightMenuClickListener(target));

        view = finder.findById(source, R.id.imBtnScreenVision);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296262' for field 'imBtnScreenVision' and method 'onClickMainMenuBtn' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.imBtnScreenVision = view;
        view.setOnClickListener(new MainMenuClickListener(target));

        view = finder.findById(source, R.id.textHTestTimer);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296277' for field 'textHTestTimer' was not found. If this view is optional add '@Optional' annotation.");
        }
        // Same TextView cast as above, so a different widget type for this id fails here.
        target.textHTestTimer = (TextView) view;

        view = finder.findById(source, R.id.iconHTestTimer);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296276' for field 'iconHTestTimer' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.iconHTestTimer = view;

        view = finder.findById(source, R.id.imBtnScreenUsers);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296265' for field 'imBtnScreenUsers' and method 'onClickMainMenuBtn' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.imBtnScreenUsers = view;
        view.setOnClickListener(new MainMenuTapListener(target));

        view = finder.findById(source, R.id.loRightMenu);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296267' for field 'loRightMenu' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.loRightMenu = view;

        view = finder.findById(source, R.id.btnTabGraph);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296268' for field 'btnTabGraph' and method 'onClickRightMenuBtn' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.btnTabGraph = view;
        view.setOnClickListener(new RightMenuClickListener(target));

        // The id constant decides which view is found, and the field name decides only where it is
        // stored. The two are spelled differently here, so renaming one does not rename the other.
        view = finder.findById(source, R.id.imBtnScreenUsersEdit);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296263' for field 'imBtnScreenUserEdit' and method 'onClickMainMenuBtn' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.imBtnScreenUserEdit = view;
        view.setOnClickListener(new MainMenuClickListener(target));

        view = finder.findById(source, R.id.tvMainUserName);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296274' for field 'tvMainUserName' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.tvMainUserName = (TextView) view;

        view = finder.findById(source, R.id.imBtnScreenMain);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296260' for field 'imBtnScreenMain' and method 'onClickMainMenuBtn' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.imBtnScreenMain = view;
        // Last lookup; only after this line do all eighteen fields refer to views.
        view.setOnClickListener(new MainMenuClickListener(target));
    }

    /**
     * Reset all the fields to null.
     */
    public static void reset(com.selrolia.all.ui.MainActivity target) {
        // Only the fields are cleared, and listeners set by inject stay on the views. After this
        // call the target must not touch these fields until inject runs again, or it will
        // dereference null.
        target.imBtnScreenHelp = null;
        target.btnRightMenuMail = null;
        target.tvMainUserInfo = null;
        target.btnRightMenuDel = null;
        target.imBtnScreenRunMeasure = null;
        target.btnTabData = null;
        target.blockMainUserInfo = null;
        target.imBtnScreenResults = null;
        target.btnTabJournal = null;
        target.imBtnScreenVision = null;
        target.textHTestTimer = null;
        target.iconHTestTimer = null;
        target.imBtnScreenUsers = null;
        target.loRightMenu = null;
        target.btnTabGraph = null;
        target.imBtnScreenUserEdit = null;
        target.tvMainUserName = null;
        target.imBtnScreenMain = null;
    }

}
