/*
 * One instance can be registered both for dialog buttons and for views; each callback returns
 * without touching its arguments.
 */
package com.selrolia.all.reminder;

import android.content.DialogInterface;
import android.view.View;

/**
 * Click listener that does nothing.
 */
public final class OkClickListener implements DialogInterface.OnClickListener, View.OnClickListener  {

  @Override
  public void onClick(DialogInterface dialog, int which) {
  }

  @Override
  public void onClick(View view) {
  }


} // OkClickListener
