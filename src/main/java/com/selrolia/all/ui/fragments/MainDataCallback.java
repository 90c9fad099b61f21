package com.selrolia.all.ui.fragments;

import com.selrolia.all.db.AsyncMeasurementLoader;
import com.selrolia.all.db.Measurement;
import com.selrolia.all.db.UserRecord;

/**
 * Passes the newest loaded measurement to MainFragment, which shows it.
 */
final class MainDataCallback extends AsyncMeasurementLoader {

   private MainFragment fragment;

   MainDataCallback(MainFragment fragment, UserRecord user) {
      super(user);
      this.fragment = fragment;
   }
   
   @Override
   public final void onLoaded(Measurement[] measurements) {
      // A null or empty result clears measurement, so showMeasure must handle null. Only element 0
      // is used.
      fragment.measurement = (measurements != null && measurements.length > 0)? measurements[0] : null;
      MainFragment.showMeasure(fragment);
   }
}
