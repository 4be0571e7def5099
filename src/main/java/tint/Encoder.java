package tint;

import androidx.appcompat.widget.TintInfo;

/** An image's tint list and mode, each with whether it is set. */
public final class Encoder extends TintInfo {
}
