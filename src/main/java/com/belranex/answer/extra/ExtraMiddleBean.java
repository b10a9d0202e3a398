/*
 * One item holding an id, a photo URL and a description, mapped from the JSON keys "id",
 * "photoUrl" and "queDesc". It is value-compared over all three fields and parcels as an int
 * followed by two strings. It is the element type of ExtraMiddleContentBean's list.
 */
package com.belranex.answer.extra;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ExtraMiddleBean implements Parcelable {
   public static final Parcelable.Creator<ExtraMiddleBean> CREATOR = new Creator();
   /**
    * Has no getter; it is read only through the public field, equals, hashCode and toString.
    */
   @SerializedName("id")
   public final int id;
   @SerializedName("photoUrl")
   public final String photoUrl;
   @SerializedName("queDesc")
   public final String queDesc;

   public final String getPhotoUrl() {
      return this.photoUrl;
   }

   public final String getQueDesc() {
      return this.queDesc;
   }

   public ExtraMiddleBean(int id, String photoUrl, String queDesc) {
      Intrinsics.checkNotNullParameter(photoUrl, "photoUrl");
      Intrinsics.checkNotNullParameter(queDesc, "queDesc");
      this.id = id;
      this.photoUrl = photoUrl;
      this.queDesc = queDesc;
   }

   @Override
   public String toString() {
      return "ExtraMiddleBean(id=" + this.id + ", photoUrl=" + this.photoUrl + ", queDesc=" + this.queDesc + ")";
   }

   /**
    * Computes 31 * (31 * id + hash(photoUrl)) + hash(queDesc), counting null as 0. Example: id 1
    * with both strings null gives 961.
    */
   @Override
   public int hashCode() {
      int result = this.id;
      int partial = result * 31;
      String photoUrlValue = this.photoUrl;
      int queDescHash = 0;
      result = (partial + (photoUrlValue != null ? photoUrlValue.hashCode() : 0)) * 31;
      String queDescValue = this.queDesc;
      if (queDescValue != null) {
         queDescHash = queDescValue.hashCode();
      }

      return result + queDescHash;
   }

   @Override
   public boolean equals(Object o) {
      if (this != o) {
         if (o instanceof ExtraMiddleBean) {
            ExtraMiddleBean other = (ExtraMiddleBean)o;
            if (this.id == other.id && Intrinsics.areEqual(this.photoUrl, other.photoUrl) && Intrinsics.areEqual(this.queDesc, other.queDesc)) {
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
      // Writes id, photoUrl and queDesc in that order. Creator must read them in the same order.
      Intrinsics.checkNotNullParameter(parcel, "parcel");
      parcel.writeInt(this.id);
      parcel.writeString(this.photoUrl);
      parcel.writeString(this.queDesc);
   }

   public static final class Creator implements Parcelable.Creator<ExtraMiddleBean> {
      @Override
      public final ExtraMiddleBean createFromParcel(Parcel in) {
         Intrinsics.checkNotNullParameter(in, "in");
         // Both strings share one type, so reading them in swapped order would swap photoUrl and
         // queDesc without any error.
         return new ExtraMiddleBean(in.readInt(), in.readString(), in.readString());
      }

      @Override
      public final ExtraMiddleBean[] newArray(int size) {
         return new ExtraMiddleBean[size];
      }
   }
}
