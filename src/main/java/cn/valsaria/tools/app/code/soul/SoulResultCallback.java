package cn.valsaria.tools.app.code.soul;

import java.io.File;

/** Told a file's name and the file once it is ready. */
public interface SoulResultCallback {
    void invoke(String name, File file);
}
