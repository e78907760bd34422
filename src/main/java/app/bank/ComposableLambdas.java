/*
 * Holds four composable lambdas for the bank screens, built once in the static initializer from
 * CommonLambdas and DeleteScreenLambdas instances that each select their behaviour by an integer
 * type.
 */
package app.bank;

import common.CommonLambdas;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableLambdas {
    public static final ComposableLambda bodyComposable;
    public static final ComposableLambda buttonComposable;
    public static final ComposableLambda footerComposable;
    public static final ComposableLambda headerComposable;

    static {
        // Each composableLambdaInstance call pairs a fixed key with its lambda and passes false
        // for tracking, and every caller shares the resulting instance.
        CommonLambdas commonLambdas = new CommonLambdas(3);
        headerComposable = ComposableLambdaKt.composableLambdaInstance(-120678799, false, commonLambdas);
        CommonLambdas commonLambdas2 = new CommonLambdas(4);
        bodyComposable = ComposableLambdaKt.composableLambdaInstance(234197267, false, commonLambdas2);
        // buttonComposable and footerComposable come from DeleteScreenLambdas variants 0 and 1,
        // while bodyComposable is the icon body that DeleteConfirmationContent passes to
        // ClickableIcon.
        DeleteScreenLambdas deleteScreenLambdas = new DeleteScreenLambdas(0);
        buttonComposable = ComposableLambdaKt.composableLambdaInstance(-962333615, false, deleteScreenLambdas);
        DeleteScreenLambdas deleteScreenLambdas2 = new DeleteScreenLambdas(1);
        footerComposable = ComposableLambdaKt.composableLambdaInstance(1514711866, false, deleteScreenLambdas2);
    }
}
