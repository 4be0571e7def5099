package app.speak;

/** Speech engine modes, stored by code: VoxEngine, Fish Audio, or Fish Audio first with VoxEngine as fallback. */
public enum EngineType {
    VOX(0, "VoxEngine"),
    FISH(1, "Fish Audio"),
    FISH_FIRST(2, "Fish Audio 优先");

    public final int code;
    public final String label;

    EngineType(int code, String label) {
        this.code = code;
        this.label = label;
    }

    /** The mode stored under this code; VoxEngine for an unknown one. */
    public static EngineType findByCode(int code) {
        for (EngineType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return VOX;
    }
}
