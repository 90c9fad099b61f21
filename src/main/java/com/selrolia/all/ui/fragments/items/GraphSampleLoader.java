/*
 * Loads one user's measurements between two timestamps through the asynchronous base loader. When
 * they arrive, it hands them, with the requested range, to the graph fragment's static handler.
 */
package com.selrolia.all.ui.fragments.items;

import com.selrolia.all.db.AsyncMeasurementLoader;
import com.selrolia.all.db.Measurement;
import com.selrolia.all.db.UserRecord;

final class GraphSampleLoader extends AsyncMeasurementLoader {
    private GraphFragment fragment;

    GraphSampleLoader(GraphFragment fragment, UserRecord user, long startTs, long endTs) {
        super(user, startTs, endTs);
        this.fragment = fragment;
    }

    @Override
    public final void onLoaded(Measurement[] result) {
        GraphFragment.onDataLoaded(fragment, this.startTs, this.endTs, result);
    }
}
