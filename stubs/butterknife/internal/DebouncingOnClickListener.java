// Stand-in for butterknife.internal.DebouncingOnClickListener, which butterknife 4.0.1 lacks:
// the committed view injectors extend it. Each click is handed on to doClick.
package butterknife.internal;

import android.view.View;

public abstract class DebouncingOnClickListener implements View.OnClickListener {
  /**
   * Unlike butterknife's class, which drops a further click until the view's posted reset runs,
   * every click here reaches doClick.
   */
  @Override public final void onClick(View v) {
    doClick(v);
  }

  public abstract void doClick(View v);
}
