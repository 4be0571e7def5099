package cn.valsaria.tools.dialog.type;

import android.view.View;

/** A long press on a place row of a location picker (PoiListAdapter): the place is kept among the favourites. */
public final class PoiFavoriteLongClickListener implements View.OnLongClickListener {
    public final GenericLocationPickerDialog dialog;
    public final PoiItem poi;

    public PoiFavoriteLongClickListener(GenericLocationPickerDialog dialog, PoiItem poi, int kind) {
        this.dialog = dialog;
        this.poi = poi;
    }

    @Override
    public boolean onLongClick(View view) {
        dialog.addToFavorites(poi.getLat(), poi.getLng(), poi.getAddress());
        return true;
    }
}
