package app.bank;

import common.CommonLambdas;

import composable.LambdaHolder;

/**
 * These holders are built once when the class loads and shared by every composition, so the
 * lambdas are not reallocated on each render.
 */
public abstract class ComposableLambdas {
    public static final LambdaHolder bodyComposable;
    public static final LambdaHolder buttonComposable;
    public static final LambdaHolder footerComposable;
    public static final LambdaHolder headerComposable;

    static {
        // bodyComposable is the icon content that DeleteConfirmationContent passes to
        // ClickableIcon.
        CommonLambdas commonLambdas = new CommonLambdas(3);
        headerComposable = new LambdaHolder(-120678799, false, commonLambdas);
        CommonLambdas commonLambdas2 = new CommonLambdas(4);
        bodyComposable = new LambdaHolder(234197267, false, commonLambdas2);
        DeleteScreenLambdas deleteScreenLambdas = new DeleteScreenLambdas(0);
        buttonComposable = new LambdaHolder(-962333615, false, deleteScreenLambdas);
        DeleteScreenLambdas deleteScreenLambdas2 = new DeleteScreenLambdas(1);
        footerComposable = new LambdaHolder(1514711866, false, deleteScreenLambdas2);
    }
}
