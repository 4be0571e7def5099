package hook;

/** The name the WeChat hook handler reads the host's class loader under (HookModule.classLoader). */
public abstract class ZeroFiller extends HookModule {
}
