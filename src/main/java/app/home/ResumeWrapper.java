package app.home;

// 续体包装：处理恢复时的包装
public final class ResumeWrapper extends U2.c {
    public int label;
    public Object result;
    public final AppResources owner;

    public ResumeWrapper(AppResources owner, U2.c continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.execute(null, this);
    }
}
