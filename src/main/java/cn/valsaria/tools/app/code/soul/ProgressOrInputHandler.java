package cn.valsaria.tools.app.code.soul;

/** Told how much of a streamed voice is buffered, in percent. */
public interface ProgressOrInputHandler {
    void invoke(Integer percent);
}
