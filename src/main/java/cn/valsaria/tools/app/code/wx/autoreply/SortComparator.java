/*
 * A single Comparator whose ordering is chosen by the kind passed to the constructor, and each
 * kind casts both arguments to one type. Chat turns sort by ascending timestamp, map entries by
 * descending Integer value, and version records by descending code. Files sort by last-modified
 * time, newest first for kind 8 and oldest first for kind 10. Input keys sort by ascending key
 * length. Every other kind, 14 included, orders views by descending Z. Passing objects of the
 * wrong type for the kind throws ClassCastException.
 */
package cn.valsaria.tools.app.code.wx.autoreply;

import android.view.View;

import cn.valsaria.tools.agent.model.ChatTurn;
import cn.valsaria.tools.common.http.data.JsonHomeAnnouncement;
import cn.valsaria.tools.json.JsonAppVersions;
import cn.valsaria.tools.json.JsonInputKey;
import kotlin.comparisons.ComparisonsKt;

import java.io.File;
import java.util.Comparator;
import java.util.Map;

public final class SortComparator implements Comparator {
    // Selects which ordering compare() applies.
    public final int kind;

    public SortComparator(int i) {
        this.kind = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return ComparisonsKt.compareValues(((ChatTurn) obj).getTimestamp(), ((ChatTurn) obj2).getTimestamp());
            
            case 1:
                return ComparisonsKt.compareValues(((ChatTurn) obj).getTimestamp(), ((ChatTurn) obj2).getTimestamp());
            
            case 2:
                return ComparisonsKt.compareValues(((ChatTurn) obj).getTimestamp(), ((ChatTurn) obj2).getTimestamp());
            
            case 3:
                // The arguments are swapped to give descending order: for values 5 and 2, the
                // entry with 5 comes first. compareValues ranks a null lowest, so an entry with a
                // null value goes last.
                return ComparisonsKt.compareValues((Integer) ((Map.Entry) obj2).getValue(), (Integer) ((Map.Entry) obj).getValue());
            
            case 4:
                return ComparisonsKt.compareValues((Integer) ((Map.Entry) obj2).getValue(), (Integer) ((Map.Entry) obj).getValue());
            
            case 5:
                return ComparisonsKt.compareValues(((ChatTurn) obj).getTimestamp(), ((ChatTurn) obj2).getTimestamp());
            
            case 6:
                return ComparisonsKt.compareValues(((ChatTurn) obj).getTimestamp(), ((ChatTurn) obj2).getTimestamp());
            
            case 7:
                // The swapped arguments put the highest version code first.
                return ComparisonsKt.compareValues(((JsonHomeAnnouncement.VersionInfo) obj2).getCode(), ((JsonHomeAnnouncement.VersionInfo) obj).getCode());
            
            case 8:
                // Newest file first: a file modified at 2000 ms precedes one modified at 1000 ms.
                return ComparisonsKt.compareValues(((File) obj2).lastModified(), ((File) obj).lastModified());
            
            case 9:
                return ComparisonsKt.compareValues(((JsonAppVersions) obj2).getCode(), ((JsonAppVersions) obj).getCode());
            
            case 10:
                // Same key as kind 8 but with the arguments unswapped, so the oldest file comes
                // first.
                return ComparisonsKt.compareValues(((File) obj).lastModified(), ((File) obj2).lastModified());
            
            case 11:
                return ComparisonsKt.compareValues(((JsonAppVersions) obj2).getCode(), ((JsonAppVersions) obj).getCode());
            
            case 12:
                return ComparisonsKt.compareValues(((ChatTurn) obj).getTimestamp(), ((ChatTurn) obj2).getTimestamp());
            
            case 13:
                return ComparisonsKt.compareValues(((ChatTurn) obj).getTimestamp(), ((ChatTurn) obj2).getTimestamp());
            
            case 15:
                // Shorter keys come first. Keys of equal length compare as 0 and keep their
                // relative order under a stable sort.
                return ComparisonsKt.compareValues(((JsonInputKey) obj).getKey().length(), ((JsonInputKey) obj2).getKey().length());
            
            default:
                // Reached for kind 14 and for any kind outside 0 to 15. Higher Z comes first, so Z
                // 4.0 precedes Z 1.0. Equal Z gives 0, and so does a NaN Z, because both tests
                // below are false.
                View v2 = (View) obj;
                View v1 = (View) obj2;
                float floatValue2 = androidx.core.view.ViewCompat.getZ(v2);
                float floatValue = androidx.core.view.ViewCompat.getZ(v1);
                if (floatValue2 > floatValue) {
                    return -1;
                }
                if (floatValue2 < floatValue) {
                    return 1;
                }
                return 0;
            
        }
    }
}
