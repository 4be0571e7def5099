package app.hook6;

import com.bumptech.glide.c;

import java.util.Set;

/** The names of the text getters a scanned host object's strings are read through (hidden strings). */
public final class EditorActionListener {
    public static final Set<String> methodNames = c.j0(c.t(new byte[]{}, new byte[]{}));

    private EditorActionListener() {
    }
}
