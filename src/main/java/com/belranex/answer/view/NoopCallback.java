/*
 * A shared zero-argument callback that does nothing and returns Unit, passed where an API requires
 * a Function0 but no action is wanted.
 */
package com.belranex.answer.view;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NoopCallback extends Lambda implements Function0 {

    public static final NoopCallback INSTANCE = new NoopCallback();

    public final void invokeVoid() {}

    public NoopCallback() {
        super(0);
    }

    @Override
    public Object invoke() {
        invokeVoid();
        return Unit.INSTANCE;
    }
}
