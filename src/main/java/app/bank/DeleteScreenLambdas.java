package app.bank;

import kotlin.jvm.functions.Function3;

/** Button labels of the disconnect screen: type 0 disconnects, 1 cancels (the button contents of those types). */
public final class DeleteScreenLambdas implements Function3<Object, Object, Object, Object> {
    public final BankConnectionButtonContent content;

    public DeleteScreenLambdas(int type) {
        this.content = new BankConnectionButtonContent(type);
    }

    @Override
    public Object invoke(Object rowScope, Object composer, Object changed) {
        content.invoke(rowScope, composer, changed);
        return kotlin.Unit.INSTANCE;
    }
}
