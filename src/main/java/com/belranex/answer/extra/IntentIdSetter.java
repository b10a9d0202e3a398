/*
 * A Kotlin Function1 that puts its id into an Intent as the "id" string extra.
 * ExtraHomeDetailFragment.Companion passes it to ActivityUtils.startActivity, and the fragment's
 * getWeekId reads the extra back.
 */
package com.belranex.answer.extra;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class IntentIdSetter extends Lambda implements Function1 {
   public final String id;

   public final void putId(Intent intent) {
      Intrinsics.checkNotNullParameter(intent, "it");
      intent.putExtra("id", this.id);
   }

   @Override
   public Object invoke(Object value) {
      this.putId((Intent)value);
      return Unit.INSTANCE;
   }

   public IntentIdSetter(String id) {
      // Arity 1 matches Function1. invoke casts its argument to Intent and returns Unit.
      super(1);
      this.id = id;
   }
}
