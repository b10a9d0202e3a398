/*
 * Wraps a list of ExtraMiddleBean read from the JSON key "xhyList". Equality and hashing delegate
 * to the list, so two wrappers are equal when their lists hold equal items in the same order. Its
 * parcel form is an item count followed by each item's own fields, which Creator reads back into a
 * new ArrayList.
 */
package com.belranex.answer.extra;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class ExtraMiddleContentBean implements Parcelable {
   public static final Parcelable.Creator<ExtraMiddleContentBean> CREATOR = new Creator();
   @SerializedName("xhyList")
   public final ArrayList<ExtraMiddleBean> xhyList;

   public final ArrayList<ExtraMiddleBean> getXhyList() {
      return this.xhyList;
   }

   public ExtraMiddleContentBean(ArrayList<ExtraMiddleBean> xhyList) {
      Intrinsics.checkNotNullParameter(xhyList, "xhyList");
      // The list is stored as given. getXhyList returns that same list, so changes made through it
      // show in this bean.
      this.xhyList = xhyList;
   }

   @Override
   public String toString() {
      return "ExtraMiddleContentBean(xhyList=" + this.xhyList + ")";
   }

   @Override
   public int hashCode() {
      ArrayList<ExtraMiddleBean> list = this.xhyList;
      return list != null ? list.hashCode() : 0;
   }

   @Override
   public boolean equals(Object o) {
      if (this != o) {
         if (o instanceof ExtraMiddleContentBean) {
            ExtraMiddleContentBean other = (ExtraMiddleContentBean)o;
            if (Intrinsics.areEqual(this.xhyList, other.xhyList)) {
               return true;
            }

            return false;
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      Intrinsics.checkNotNullParameter(parcel, "parcel");
      Collection<ExtraMiddleBean> beans = this.xhyList;

      // Items carry no terminator, so this count prefix is what tells Creator how many items to
      // read.
      parcel.writeInt(beans.size());

      Iterator<ExtraMiddleBean> iterator = beans.iterator();

      while(iterator.hasNext()) {
         ExtraMiddleBean it = iterator.next();
         it.writeToParcel(parcel, 0);
      }

   }

   public static final class Creator implements Parcelable.Creator<ExtraMiddleContentBean> {
      @Override
      public final ExtraMiddleContentBean createFromParcel(Parcel in) {
         Intrinsics.checkNotNullParameter(in, "in");
         int length = in.readInt();
         // Pre-sizes the list to the stored count. A count of zero gives an empty list and skips
         // the loop.
         ArrayList<ExtraMiddleBean> array =  new ArrayList<>(length);

         int i = 0;

         // Reads exactly length items, each through ExtraMiddleBean's Creator, in the order they
         // were written.
         for(int count = length; i != count; ++i) {
            array.add(ExtraMiddleBean.CREATOR.createFromParcel(in));
         }

         return new ExtraMiddleContentBean(array);
      }

      @Override
      public final ExtraMiddleContentBean[] newArray(int size) {
         return new ExtraMiddleContentBean[size];
      }
   }
}
