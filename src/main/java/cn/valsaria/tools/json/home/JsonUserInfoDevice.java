/*
 * Serializable model of a user's strings and device list, where each device can build its own
 * display label.
 */
package cn.valsaria.tools.json.home;

import android.text.TextUtils;

import com.bumptech.glide.c;

import java.io.Serializable;
import java.util.List;

public class JsonUserInfoDevice implements Serializable {
    public List<DeviceBean> device;
    public String qq;
    public String user;

    public static class DeviceBean implements Serializable {
        public int id;
        public int max;
        public String name;
        public String tag;
        public String time;
        public int user_id;

        public String getDisplayName() {
            String tagVal = this.tag;
            // A null or blank tag falls back to the name, or to a fixed string if the name is
            // empty; otherwise the tag and name are joined with fixed strings.
            if (tagVal == null || tagVal.trim().isEmpty()) {
                return !TextUtils.isEmpty(this.name) ? this.name : c.t(new byte[]{}, new byte[]{});
            }
            return this.tag + c.t(new byte[]{}, new byte[]{}) + this.name + c.t(new byte[]{}, new byte[]{});
        }
    }
}
