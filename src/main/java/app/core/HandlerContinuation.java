package app.core;

public final class HandlerContinuation extends Continuation3 {
    public int label;
    public Object extra;
    public Object result;
    public final SuspendHandler stateMachine;
    public SuspendHandler owner;

    public HandlerContinuation(SuspendHandler stateMachine, Continuation2 completion) {
        super(completion);
        this.stateMachine = stateMachine;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return stateMachine.handle(null, this);
    }
}
