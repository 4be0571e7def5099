/*
 * Serializable model of a user's login records, one entry per app and device, carrying address,
 * level, experience, usage counts and both app and host version details.
 */
package cn.valsaria.tools.json.home;

import java.io.Serializable;
import java.util.List;

public class JsonUserInfoDeviceApps implements Serializable {
    public List<LoginBean> login;
    public String qq;

    public static class LoginBean implements Serializable {
        public String addr;
        public String app;
        public String device_id;
        public int exp;
        public String exp_name;
        public int id;
        public String ip;
        public int level;
        public String level_name;
        public int login_num;
        /**
         * pre is the only field given an initial value; the other strings start null until set.
         */
        public String pre = "";
        public int use_num;
        public String use_time;
        public int user_id;
        public int version_code;
        public int version_code_host;
        public String version_name;
        public String version_name_host;
    }
}
