package cn.valsaria.tools.json.dy;

import d.ClassMetadata;

@ClassMetadata
public final class VideoGameDataChannelConfig {
}
