/*
 * Holds one image URL that Gson reads from the JSON key imageUrl. Equality, hash and text form
 * depend only on that field.
 */
package cn.valsaria.tools.app.code.soul;

import com.google.gson.annotations.SerializedName;

import unnamed.FragmentEffects;
import runtime.Checks;

final class ExchangeImageData {

    @SerializedName("imageUrl")
    private String imageUrl;

    public final String getImageUrl() {
        return this.imageUrl;
    }

    @Override
    public final String toString() {
        return FragmentEffects.concatThree("ExchangeImageData(imageUrl=", this.imageUrl, ")");
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ExchangeImageData)) {
            return false;
        }
        return Checks.areEqual(this.imageUrl, ((ExchangeImageData) other).imageUrl);
    }

    @Override
    public final int hashCode() {
        String str = this.imageUrl;
        // A null URL hashes to 0.
        if (str == null) {
            return 0;
        }
        return str.hashCode();
    }
}
