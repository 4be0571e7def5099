package cn.valsaria.tools.dialog.type;

import cn.valsaria.tools.dialog.BaseUniversalDialog;

public final class LocationPickerAction implements kotlin.jvm.functions.Function0 {
   public final int kind;
   public final BaseUniversalDialog dialog;
   public final double lat;
   public final double lng;
   public final String address;

   public LocationPickerAction(BaseUniversalDialog dialog, double lat, double lng, String address, int kind) {
      super();
      this.kind = kind;
      this.dialog = dialog;
      this.lat = lat;
      this.lng = lng;
      this.address = address;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0:return GenericLocationPickerDialog.reverseGeocodeTask((GenericLocationPickerDialog) dialog, lat, lng, address);
         case 1:return LocationPickerDialog.reverseGeocodeTask((LocationPickerDialog) dialog, lat, lng, address);
         default:return SoulLocationPickerDialog.reverseGeocodeTask((SoulLocationPickerDialog) dialog, lat, lng, address);
      }
   }
}
